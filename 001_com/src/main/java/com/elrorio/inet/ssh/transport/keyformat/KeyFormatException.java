package com.elrorio.inet.ssh.transport.keyformat;

/**
 * Thrown when a key or signature can't be read or made.
 */
public class KeyFormatException extends java.io.IOException {
    public KeyFormatException(String message) {
        super(message);
    }

    public KeyFormatException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
