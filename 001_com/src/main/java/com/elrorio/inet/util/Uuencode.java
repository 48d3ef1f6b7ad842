/*
 * Encodes bytes as uuencode body lines and decodes them again. encode cuts the data into lines of
 * 45 bytes, writes each line's byte count as a length character, packs each group of three bytes
 * into four 6-bit characters, and ends with a "`" line. decode reads each line's count and unpacks
 * groups until that many bytes are written.
 */
package com.elrorio.inet.util;

import java.io.ByteArrayOutputStream;

/**
 * The uuencode body format: lines of up to 45 bytes, each led by its length
 * character, ended by a "`" line. Decoding skips "begin" and "end" lines.
 */
public class Uuencode implements Codec {

    private static char enc(int v) {
        // Zero maps to '`' rather than a space; any other value v from 1 to 63 becomes v + 32, so
        // a count of 45 becomes 'M'.
        return v == 0 ? '`' : (char) (v + 32);
    }

    public char[] encode(byte[] data) {
        StringBuffer out = new StringBuffer();
        for (int start = 0; start < data.length; start += 45) {
            int n = Math.min(45, data.length - start);
            out.append(enc(n));
            for (int i = 0; i < n; i += 3) {
                int b0 = data[start + i] & 0xff;
                // Missing bytes of the last group are padded with zero, so a one-byte tail still
                // produces four characters.
                int b1 = i + 1 < n ? data[start + i + 1] & 0xff : 0;
                int b2 = i + 2 < n ? data[start + i + 2] & 0xff : 0;
                out.append(enc(b0 >> 2)).append(enc(((b0 << 4) | (b1 >> 4)) & 63))
                   .append(enc(((b1 << 2) | (b2 >> 6)) & 63)).append(enc(b2 & 63));
            }
            out.append('\n');
        }
        out.append("`\n");
        return out.toString().toCharArray();
    }

    public byte[] decode(char[] text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String[] lines = new String(text).split("\r?\n");
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            if (line.length() == 0 || line.startsWith("begin ") || line.equals("end")) {
                continue;
            }
            // The "& 63" makes '`' (96) decode to 0, the same as a space, so the closing "`" line
            // has a count of 0 and adds nothing.
            int n = (line.charAt(0) - 32) & 63;
            int p = 1;
            for (int done = 0; done < n; done += 3, p += 4) {
                if (p + 3 >= line.length() + (line.length() - p < 4 ? 0 : 0) && p + 3 > line.length() - 1) {
                    throw new Exception("Truncated uuencoded line");
                }
                int c0 = (line.charAt(p) - 32) & 63;
                int c1 = (line.charAt(p + 1) - 32) & 63;
                int c2 = (line.charAt(p + 2) - 32) & 63;
                int c3 = (line.charAt(p + 3) - 32) & 63;
                out.write((c0 << 2) | (c1 >> 4));
                // The count limits the output: for n = 4 the first group writes 3 bytes and the
                // second only 1, so padding never reaches the result.
                if (done + 1 < n) {
                    out.write(((c1 << 4) | (c2 >> 2)) & 0xff);
                }
                if (done + 2 < n) {
                    out.write(((c2 << 6) | c3) & 0xff);
                }
            }
        }
        return out.toByteArray();
    }
}
