/*
 * A connection with separate input and output byte streams that can be closed and asked whether it
 * is closed.
 */
package com.elrorio.inet.util.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A two-way byte stream connection.
 */
public interface Connection {
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void close();

    boolean isClosed();
}
