package com.elrorio.inet.ftp;

/**
 * Thrown when an FTP command fails or the server can't be reached.
 */
public class FtpException extends Exception {
    public FtpException(String message) {
        super(message);
    }

    public FtpException(String message, Throwable cause) {
        super(message, cause);
    }
}
