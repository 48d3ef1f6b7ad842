package com.elrorio.inet.ftp;

/**
 * Thrown when the control connection to the server breaks.
 */
public class FtpConnectionLostException extends FtpException {
    public FtpConnectionLostException(String message, Throwable cause) {
        super(message, cause);
    }
}
