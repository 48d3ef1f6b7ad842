package com.elrorio.inet.imap;

/**
 * Thrown when an IMAP command fails or the server can't be reached.
 */
public class ImapException extends Exception {
    public ImapException(String message) {
        super(message);
    }

    public ImapException(String message, Throwable cause) {
        super(message, cause);
    }
}
