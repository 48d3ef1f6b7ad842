package com.elrorio.inet.ssh.transport;

/**
 * Thrown when the server's host key is not accepted.
 */
public class InvalidHostKeyException extends TransportException {
    public InvalidHostKeyException(String message) {
        super(message);
    }
}
