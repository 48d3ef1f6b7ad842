/*
 * Adapts FtpBaseImplementation to ClientProtocolInterpreter by forwarding commands and reply reads
 * to it.
 */
package com.elrorio.inet.ftp;

/**
 * Runs requests over the control connection of an FtpBaseImplementation.
 */
class FtpProtocolInterpreter implements ClientProtocolInterpreter {
    private final FtpBaseImplementation implementation;

    FtpProtocolInterpreter(FtpBaseImplementation implementation) {
        this.implementation = implementation;
    }

    public void sendCommand(String command) throws FtpException {
        implementation.sendCommand(command);
    }

    public String receiveReply() throws FtpException {
        // readResponse runs before getResponse, so the text returned is taken after this reply has
        // been read.
        implementation.readResponse();
        return implementation.getResponse();
    }
}
