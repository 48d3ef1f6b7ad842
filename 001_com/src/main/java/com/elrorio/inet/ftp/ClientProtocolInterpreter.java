package com.elrorio.inet.ftp;

/**
 * Sends a command to the server and reads its reply.
 */
public interface ClientProtocolInterpreter {
    void sendCommand(String command) throws FtpException;

    String receiveReply() throws FtpException;
}
