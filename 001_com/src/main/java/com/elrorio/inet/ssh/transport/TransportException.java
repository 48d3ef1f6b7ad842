/*
 * Reports a transport failure as an IOException, so it passes through the transport's I/O throws
 * clauses.
 */
package com.elrorio.inet.ssh.transport;

/**
 * Thrown when the SSH transport fails.
 */
public class TransportException extends java.io.IOException {
    public TransportException(String message) {
        super(message);
    }

    /**
     * Reuses the cause's message as its own.
     */
    public TransportException(Exception cause) {
        super(cause.getMessage(), cause);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
