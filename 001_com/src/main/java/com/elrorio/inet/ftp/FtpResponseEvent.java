/*
 * Carries the text of one server response the client read, for its listeners.
 */
package com.elrorio.inet.ftp;

/**
 * Fired for each response read.
 */
public class FtpResponseEvent extends FtpEvent {
    private final String response;

    public FtpResponseEvent(Object source, String response) {
        super(source);
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
