package com.elrorio.inet.telnet;

/**
 * Thrown when a telnet connection can't be made.
 */
public class TelnetException extends Exception {
    public TelnetException(String message, Throwable cause) {
        super(message, cause);
    }
}
