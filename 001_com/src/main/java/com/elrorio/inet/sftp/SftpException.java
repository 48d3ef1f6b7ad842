package com.elrorio.inet.sftp;

/**
 * Thrown when an SFTP request fails.
 */
public class SftpException extends java.io.IOException {
    public SftpException(String message) {
        super(message);
    }

    public SftpException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Returns the exception that caused this one, or this one. */
    public Exception getException() {
        return getCause() instanceof Exception ? (Exception) getCause() : this;
    }
}
