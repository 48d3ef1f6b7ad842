package com.elrorio.inet.util;

/**
 * Finds the codec for a MIME transfer encoding name or an RFC 2047 encoding letter.
 */
public final class CodecFactory {
    private CodecFactory() {
    }

    /** Returns the codec, or null for an identity or unknown encoding. */
    public static Codec getCodec(String encoding) {
        if (encoding == null) {
            return null;
        }
        String e = encoding.trim().toLowerCase();
        if (e.equals("b") || e.equals("base64")) {
            return new Base64();
        }
        if (e.equals("q") || e.equals("quoted-printable")) {
            return new QuotedPrintable();
        }
        if (e.equals("x-uuencode") || e.equals("uuencode") || e.equals("x-uue")) {
            return new Uuencode();
        }
        if (e.equals("x-yenc") || e.equals("yenc")) {
            return new YEnc();
        }
        return null;
    }
}
