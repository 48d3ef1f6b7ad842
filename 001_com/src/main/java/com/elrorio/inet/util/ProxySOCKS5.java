package com.elrorio.inet.util;

public class ProxySOCKS5 {
}
