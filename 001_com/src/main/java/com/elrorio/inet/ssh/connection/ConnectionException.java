package com.elrorio.inet.ssh.connection;

/**
 * Thrown when a channel or request of the SSH connection fails.
 */
public class ConnectionException extends java.io.IOException {
    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
