package com.elrorio.inet.smtp;

/**
 * Thrown when an SMTP command fails or the server can't be reached.
 */
public class SmtpException extends Exception {
    public SmtpException(String message) {
        super(message);
    }

    public SmtpException(String message, Throwable cause) {
        super(message, cause);
    }
}
