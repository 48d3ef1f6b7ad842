package com.elrorio.inet.sftp;

/**
 * Thrown when the server answers a request with an error or an unexpected packet.
 */
public class RequestException extends SftpException {
    private final SftpPacket request;
    private final SftpPacket response;

    public RequestException(String message, SftpPacket request, SftpPacket response) {
        super(message + " (" + request + " -> " + response + ")");
        this.request = request;
        this.response = response;
    }

    public SftpPacket getRequest() {
        return request;
    }

    public SftpPacket getResponse() {
        return response;
    }
}
