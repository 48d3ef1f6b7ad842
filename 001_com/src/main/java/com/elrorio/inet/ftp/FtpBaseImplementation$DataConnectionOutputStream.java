/*
 * Passes writes and flushes straight through to the data connection's output stream, which is
 * taken once at construction; close flushes, shuts the connection and then reads the server's
 * reply through the owning implementation.
 */
package com.elrorio.inet.ftp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to a data connection; closing it closes the connection and reads the server's reply.
 */
class FtpBaseImplementation$DataConnectionOutputStream extends OutputStream {
    private final FtpBaseImplementation implementation;
    private final FtpConnection connection;
    private final OutputStream out;

    FtpBaseImplementation$DataConnectionOutputStream(FtpBaseImplementation implementation, FtpConnection connection) {
        this.implementation = implementation;
        this.connection = connection;
        out = connection.getOutputStream();
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void flush() throws IOException {
        out.flush();
    }

    /**
     * The finally block closes the connection and reads the reply even when flush throws; if
     * readResponse then fails as well, its IOException replaces the flush error, because an
     * exception thrown in finally wins.
     */
    public void close() throws IOException {
        try {
            out.flush();
        } finally {
            connection.close();
            try {
                implementation.readResponse();
            } catch (FtpException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
    }
}
