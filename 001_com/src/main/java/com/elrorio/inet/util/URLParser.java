package com.elrorio.inet.util;

public class URLParser {
}
