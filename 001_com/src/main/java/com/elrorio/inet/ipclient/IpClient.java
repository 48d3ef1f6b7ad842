/*
 * Opens one socket to the stored host and port. It dials directly, or through TimedSocket with the
 * proxy settings once a proxy host has been set. The connect timeout is fixed at construction,
 * while the proxy and read-timeout setters must run before connect to apply. The streams and
 * disconnect work on whatever socket is current, which a subclass may replace after connecting.
 */
package com.elrorio.inet.ipclient;

import com.elrorio.inet.util.TimedSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP client connection to a host and port, optionally through a proxy.
 */
public class IpClient {
    protected final String hostname;
    protected final int port;
    protected final int connectTimeout;
    /**
     * Defaults to 0, which Socket treats as no read timeout.
     */
    protected int readTimeout;
    protected String proxyHost;
    protected int proxyPort;
    protected String proxyUser;
    protected String proxyPassword;
    protected String proxyType;
    protected Socket socket;

    public IpClient(String hostname, int port, int connectTimeout) {
        this.hostname = hostname;
        this.port = port;
        this.connectTimeout = connectTimeout;
    }

    public void setProxyHost(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }

    public void setProxyAuthentication(String user, String password) {
        proxyUser = user;
        proxyPassword = password;
    }

    public void setProxyType(String type) {
        proxyType = type;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void connect() throws IOException {
        if (proxyHost != null) {
            socket = TimedSocket.getSocket(hostname, port, connectTimeout, proxyHost, proxyPort,
                    proxyUser, proxyPassword, proxyType);
        } else {
            socket = new Socket();
            socket.connect(new InetSocketAddress(hostname, port), connectTimeout);
        }
        // Applied on both paths once the socket exists; a read timeout changed later does not
        // reach an already open socket.
        socket.setSoTimeout(readTimeout);
    }

    public Socket getSocket() {
        return socket;
    }

    /** Replaces the socket, e.g. by a TLS socket layered over it. */
    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /**
     * The socket reference is kept after closing; calling connect again makes a new socket.
     */
    public void disconnect() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
