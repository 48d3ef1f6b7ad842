/*
 * Carries the name of the host the client connected to, for its listeners.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when the client has connected.
 */
public class FtpConnectedEvent extends FtpEvent {
    private final String host;

    public FtpConnectedEvent(Object source, String host) {
        super(source);
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
