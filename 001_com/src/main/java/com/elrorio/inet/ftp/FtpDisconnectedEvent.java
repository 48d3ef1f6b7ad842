/*
 * Carries the name of the host the client disconnected from, for its listeners.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when the client has disconnected.
 */
public class FtpDisconnectedEvent extends FtpEvent {
    private final String host;

    public FtpDisconnectedEvent(Object source, String host) {
        super(source);
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
