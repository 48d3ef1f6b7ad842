/*
 * Marks a key exchange failure as a TransportException, and so also as an IOException.
 */
package com.elrorio.inet.ssh.transport.kex;

/**
 * Thrown when the key exchange fails.
 */
public class KeyExchangeException extends com.elrorio.inet.ssh.transport.TransportException {
    public KeyExchangeException(String message) {
        super(message);
    }

    /**
     * Keeps the cause and reuses its message.
     */
    public KeyExchangeException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
