package com.elrorio.inet.util;

public class YEncHeader {
}
