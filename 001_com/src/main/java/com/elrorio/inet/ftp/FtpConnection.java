/*
 * Declares a connection of the client: openOutgoing connects to a host and port, and a second form
 * adds proxy host, port, credentials and type, while prepareIncoming and openIncoming take a port
 * range and timeouts for a connection the peer opens; the data streams in this package read its
 * streams and then call close.
 */
package com.elrorio.inet.ftp;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A control or data connection of an FTP client.
 */
public interface FtpConnection {
    void openOutgoing(String host, int port, int timeout, int linger) throws FtpException;

    void openOutgoing(String host, int port, int timeout, int linger, String proxyHost, int proxyPort,
                      String proxyUser, String proxyPassword, String proxyType) throws FtpException;

    void prepareIncoming(int portStart, int portEnd, int timeout) throws FtpException;

    void openIncoming(int timeout, int linger) throws FtpException;

    boolean isOpen();

    void close();

    InputStream getInputStream();

    OutputStream getOutputStream();

    void setCompression(boolean compression);

    void setSendBufferSize(int size);

    void setReceiveBufferSize(int size);
}
