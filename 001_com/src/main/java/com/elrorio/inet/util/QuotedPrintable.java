/*
 * Converts bytes to quoted-printable text and back. encode walks the bytes once: it keeps CRLF
 * pairs as real line breaks, passes printable ASCII through and escapes everything else as "=XY".
 * It also inserts soft breaks so no line passes 75 characters. decode turns escapes back into
 * bytes and drops the soft breaks.
 */
package com.elrorio.inet.util;

import java.io.ByteArrayOutputStream;

/**
 * The quoted-printable transfer encoding (RFC 2045).
 */
public class QuotedPrintable implements Codec {
    private static final String HEX = "0123456789ABCDEF";

    public char[] encode(byte[] data) {
        StringBuffer out = new StringBuffer();
        int column = 0;
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xff;
            // Only a CR directly followed by LF counts as a hard break; a lone CR or LF is escaped
            // as an ordinary byte.
            if (b == '\r' && i + 1 < data.length && data[i + 1] == '\n') {
                out.append("\r\n");
                i++;
                column = 0;
                continue;
            }
            String piece;
            // A space or tab just before the end of the data or before a CR is escaped, because
            // trailing white space on a line may be stripped in transit.
            boolean lineEnd = i + 1 == data.length || data[i + 1] == '\r';
            if ((b >= 33 && b <= 126 && b != '=') || ((b == ' ' || b == '\t') && !lineEnd)) {
                piece = String.valueOf((char) b);
            } else {
                piece = "=" + HEX.charAt(b >> 4) + HEX.charAt(b & 15);
            }
            // The soft break comes before a piece that would pass column 75, so a three-character
            // escape is never split; for example, at column 74 an escape first forces "=\r\n".
            if (column + piece.length() > 75) {
                out.append("=\r\n");
                column = 0;
            }
            out.append(piece);
            column += piece.length();
        }
        return out.toString().toCharArray();
    }

    public byte[] decode(char[] text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length; i++) {
            char c = text[i];
            if (c != '=') {
                out.write(c);
                continue;
            }
            // An "=" followed by CR, LF or CRLF is a soft break and yields no byte; for CRLF both
            // characters are skipped.
            if (i + 1 < text.length && (text[i + 1] == '\r' || text[i + 1] == '\n')) {
                i += (text[i + 1] == '\r' && i + 2 < text.length && text[i + 2] == '\n') ? 2 : 1;
                continue;
            }
            // An escape needs two more characters, so "=A" at the end of the text throws.
            if (i + 2 >= text.length) {
                throw new Exception("Truncated quoted-printable escape");
            }
            // Character.digit also accepts lowercase hex, so "=3d" decodes to 61 just like "=3D".
            int hi = Character.digit(text[i + 1], 16);
            int lo = Character.digit(text[i + 2], 16);
            if (hi < 0 || lo < 0) {
                throw new Exception("Bad quoted-printable escape");
            }
            out.write(hi * 16 + lo);
            i += 2;
        }
        return out.toByteArray();
    }
}
