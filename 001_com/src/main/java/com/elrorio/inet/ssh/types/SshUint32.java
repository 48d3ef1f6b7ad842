/*
 * Reads and writes four-byte big-endian unsigned values, as a long to keep the full range or as an
 * int holding the same bits.
 */
package com.elrorio.inet.ssh.types;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH uint32 type: four bytes, most significant first (RFC 4251).
 */
public final class SshUint32 {
    private SshUint32() {
    }

    public static long readValue(InputStream in) throws IOException {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            // Shifting into a long keeps values of 2^31 and above positive: FF FF FF FF reads as
            // 4294967295.
            value = (value << 8) | b;
        }
        return value;
    }

    public static long readLongFrom(InputStream in) throws IOException {
        return readValue(in);
    }

    public static int readIntFrom(InputStream in) throws IOException {
        // The cast keeps the bits, so 4294967295 becomes -1.
        return (int) readValue(in);
    }

    public static void writeValue(long value, OutputStream out) throws IOException {
        // Only the low 32 bits are written, most significant byte first.
        out.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    public static void writeLongTo(long value, OutputStream out) throws IOException {
        writeValue(value, out);
    }

    public static void writeIntTo(int value, OutputStream out) throws IOException {
        // The mask turns a negative int into its unsigned value, so -1 is written as FF FF FF FF.
        writeValue(value & 0xffffffffL, out);
    }
}
