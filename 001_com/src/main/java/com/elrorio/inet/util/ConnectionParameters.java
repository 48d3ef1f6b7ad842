/*
 * An immutable host and port pair; toString joins them with a colon, so localhost and 23 give
 * localhost:23.
 */
package com.elrorio.inet.util;

/**
 * A host and a port to connect to.
 */
public class ConnectionParameters {
    private final String host;
    private final int port;

    public ConnectionParameters(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String toString() {
        return host + ":" + port;
    }
}
