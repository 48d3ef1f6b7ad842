/*
 * Passes reads straight through to the data connection's input stream, which is taken once at
 * construction; close then shuts the connection and reads the server's reply through the owning
 * implementation.
 */
package com.elrorio.inet.ftp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads from a data connection; closing it closes the connection and reads the server's reply.
 */
class FtpBaseImplementation$DataConnectionInputStream extends InputStream {
    private final FtpBaseImplementation implementation;
    private final FtpConnection connection;
    private final InputStream in;

    FtpBaseImplementation$DataConnectionInputStream(FtpBaseImplementation implementation, FtpConnection connection) {
        this.implementation = implementation;
        this.connection = connection;
        in = connection.getInputStream();
    }

    public int read() throws IOException {
        return in.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    /**
     * The connection is closed before readResponse runs, and an FtpException from the reply is
     * rewrapped as an IOException with the same message and cause, to fit the InputStream
     * signature.
     */
    public void close() throws IOException {
        connection.close();
        try {
            implementation.readResponse();
        } catch (FtpException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
