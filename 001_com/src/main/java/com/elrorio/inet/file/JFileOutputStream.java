/*
 * Adapts a JRandomAccessFile, opened once in the constructor, to the OutputStream contract: every
 * write and close goes straight to it, with no buffering in this class.
 */
package com.elrorio.inet.file;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a JFile from its start, creating or truncating it.
 */
public class JFileOutputStream extends OutputStream {
    private final JRandomAccessFile file;

    public JFileOutputStream(JFile file) throws IOException {
        try {
            // Any exception other than IOException from opening is wrapped in an IOException with
            // the same message and cause, so callers see one exception type; an IOException passes
            // through unchanged.
            this.file = file.getRandomAccessFile(
                new JFileOpenFlags(JFileOpenFlags.WRITE | JFileOpenFlags.CREATE | JFileOpenFlags.TRUNCATE),
                new JAcl.Mask(JAcl.Mask.WRITE_DATA));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void write(int b) throws IOException {
        file.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        file.write(b, off, len);
    }

    public void close() throws IOException {
        file.close();
    }
}
