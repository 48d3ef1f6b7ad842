/*
 * Reads and writes single SSH bytes. Reading gives 0 to 255 and throws EOFException at end of
 * stream.
 */
package com.elrorio.inet.ssh.types;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH byte type (RFC 4251).
 */
public final class SshByte {
    private SshByte() {
    }

    public static int readValue(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    /**
     * Only the low 8 bits of value are written, so 256 writes 0 and -1 writes 255.
     */
    public static void writeValue(int value, OutputStream out) throws IOException {
        out.write(value);
    }

    public static void writeIntTo(int value, OutputStream out) throws IOException {
        out.write(value);
    }
}
