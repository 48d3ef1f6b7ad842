package com.elrorio.inet.util;

public class ProxyHTTP {
}
