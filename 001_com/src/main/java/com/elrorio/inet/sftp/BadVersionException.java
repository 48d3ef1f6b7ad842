package com.elrorio.inet.sftp;

/**
 * Thrown when the server speaks an SFTP version the client doesn't.
 */
public class BadVersionException extends SftpException {
    public BadVersionException(int clientVersion, int serverVersion) {
        super("SFTP version " + serverVersion + " of the server, " + clientVersion + " of the client");
    }
}
