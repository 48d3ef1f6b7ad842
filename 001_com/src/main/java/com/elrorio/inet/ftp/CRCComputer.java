/*
 * Feeds up to length bytes of a stream through CRC32 in 8192-byte chunks and returns the checksum.
 */
package com.elrorio.inet.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Computes the CRC-32 of the first bytes of a stream.
 */
public class CRCComputer {
    public long compute(InputStream in, int length) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        int left = length;
        // A stream that ends early stops the loop, so the CRC covers only the bytes read; a length
        // of 0 or less returns 0, and a length of 10000 asks for 8192 bytes, then the remaining
        // 1808.
        while (left > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, left));
            if (n < 0) {
                break;
            }
            crc.update(buffer, 0, n);
            left -= n;
        }
        return crc.getValue();
    }
}
