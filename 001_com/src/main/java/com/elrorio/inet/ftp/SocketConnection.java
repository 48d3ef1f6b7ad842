/*
 * Manages one TCP connection at a time. It either dials out directly or through TimedSocket, or
 * listens on the first free port of a range and accepts a single peer. Every open call starts with
 * close, so any previous socket, listener and streams are dropped first. The linger argument and
 * the buffer-size fields set the socket options, and the fields must be set before opening to take
 * effect. Streams are created on first request and cached until close, wrapped in deflate and
 * inflate streams if compression was on by then.
 */
package com.elrorio.inet.ftp;

import com.elrorio.inet.util.TimedSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * An FTP connection over a plain TCP socket: outgoing (to the server) or
 * incoming (the server connects to a port opened here). With compression on,
 * the streams deflate and inflate (MODE Z).
 */
public class SocketConnection implements FtpConnection {
    private Socket socket;
    private ServerSocket serverSocket;
    private boolean compression;
    private int sendBufferSize = -1;
    private int receiveBufferSize = -1;
    private InputStream in;
    private OutputStream out;

    public void openOutgoing(String host, int port, int timeout, int linger) throws FtpException {
        close();
        try {
            socket = new Socket();
            // Options are applied before connecting, because a large receive buffer only affects
            // the TCP window if it is set before the connection is made.
            applyOptions(linger);
            socket.connect(new InetSocketAddress(host, port), timeout);
            // A timeout of 0 makes connect wait without limit, and reads then also block without
            // limit.
            if (timeout > 0) {
                socket.setSoTimeout(timeout);
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void openOutgoing(String host, int port, int timeout, int linger, String proxyHost, int proxyPort,
                             String proxyUser, String proxyPassword, String proxyType) throws FtpException {
        close();
        try {
            socket = TimedSocket.getSocket(host, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, proxyType);
            applyOptions(linger);
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    public void prepareIncoming(int portStart, int portEnd, int timeout) throws FtpException {
        close();
        IOException failure = null;
        // Tries each port from portStart through portEnd and keeps the first that binds. If
        // portEnd is below portStart, only portStart is tried: with 5000 and 4000, just 5000 is
        // attempted.
        for (int p = portStart; p <= Math.max(portStart, portEnd); p++) {
            try {
                serverSocket = new ServerSocket(p);
                if (timeout > 0) {
                    serverSocket.setSoTimeout(timeout);
                }
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        // Reached only when every port failed. The loop runs at least once, so failure holds the
        // exception from the last port tried.
        throw new FtpException(failure.getMessage(), failure);
    }

    /**
     * Call after prepareIncoming. accept blocks until the peer connects or the listener's timeout
     * expires, and the timeout then surfaces as an FtpException.
     */
    public void openIncoming(int timeout, int linger) throws FtpException {
        try {
            socket = serverSocket.accept();
            applyOptions(linger);
            if (timeout > 0) {
                socket.setSoTimeout(timeout);
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        } finally {
            // The listener is closed whether or not accept succeeded, so each prepareIncoming
            // yields at most one incoming connection.
            try {
                serverSocket.close();
            } catch (IOException e) {
                // the accepted socket stays
            }
        }
    }

    private void applyOptions(int linger) throws IOException {
        // A negative linger keeps the default close behaviour; 0 makes close reset the connection
        // instead of ending it gracefully.
        if (linger >= 0) {
            socket.setSoLinger(true, linger);
        }
        if (sendBufferSize > 0) {
            socket.setSendBufferSize(sendBufferSize);
        }
        if (receiveBufferSize > 0) {
            socket.setReceiveBufferSize(receiveBufferSize);
        }
    }

    public Socket getSocket() {
        return socket;
    }

    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    public boolean isOpen() {
        return socket != null && !socket.isClosed();
    }

    public void close() {
        try {
            // The output stream is closed before the socket so that a deflating stream can first
            // write its remaining compressed data.
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // closed anyway
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // closed anyway
        }
        socket = null;
        in = null;
        out = null;
    }

    public InputStream getInputStream() {
        try {
            // The compression flag is read only here, on first use. setCompression must therefore
            // precede the first stream request; a later change applies only after close clears the
            // cached streams.
            if (in == null) {
                in = compression ? new InflaterInputStream(socket.getInputStream()) : socket.getInputStream();
            }
            return in;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public OutputStream getOutputStream() {
        try {
            if (out == null) {
                out = compression ? new DeflaterOutputStream(socket.getOutputStream()) : socket.getOutputStream();
            }
            return out;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public void setSendBufferSize(int size) {
        sendBufferSize = size;
    }

    public void setReceiveBufferSize(int size) {
        receiveBufferSize = size;
    }
}
