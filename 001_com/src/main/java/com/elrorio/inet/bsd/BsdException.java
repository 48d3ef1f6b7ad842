package com.elrorio.inet.bsd;

/**
 * Thrown when a BSD remote command fails.
 */
public class BsdException extends Exception {
    public BsdException(String message) {
        super(message);
    }
}
