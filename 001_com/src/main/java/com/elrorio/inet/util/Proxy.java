package com.elrorio.inet.util;

import java.net.Socket;
import javax.net.SocketFactory;

/**
 * A proxy through which a socket to a target host is opened.
 */
public interface Proxy {
    /** Connects through the proxy to host:port (factory null for plain sockets). */
    void connect(SocketFactory factory, String host, int port, int timeout) throws Exception;

    Socket getSocket();
}
