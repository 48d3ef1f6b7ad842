/*
 * Wraps InputStream reads so that end of stream is an EOFException instead of a -1 or a short
 * read.
 */
package com.elrorio.inet.ssh.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads that fail at the end of the stream.
 */
public final class ReadUtil {
    private ReadUtil() {
    }

    public static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    /**
     * Loops because one read may return fewer bytes than asked. An empty buffer returns without
     * reading.
     */
    public static void read(byte[] buffer, InputStream in) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int n = in.read(buffer, done, buffer.length - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
    }
}
