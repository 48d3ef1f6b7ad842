package com.elrorio.inet.ssh.util.keyreader;

/**
 * Thrown when a key file can't be read.
 */
public class FormatException extends java.io.IOException {
    public FormatException(String message) {
        super(message);
    }
}
