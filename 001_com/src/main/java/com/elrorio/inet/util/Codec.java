package com.elrorio.inet.util;

/**
 * A transfer encoding: bytes to text and back.
 */
public interface Codec {
    char[] encode(byte[] data);

    byte[] decode(char[] text) throws Exception;
}
