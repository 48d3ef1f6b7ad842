package com.elrorio.inet.util;

public interface Codec {
}
