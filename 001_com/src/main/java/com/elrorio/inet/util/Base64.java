package com.elrorio.inet.util;

public class Base64 {
}
