package com.elrorio.inet.util;

/**
 * The base64 transfer encoding (RFC 2045); decoding skips line breaks.
 */
public class Base64 implements Codec {
    public char[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
    }

    public byte[] decode(char[] text) {
        return java.util.Base64.getMimeDecoder().decode(new String(text));
    }
}
