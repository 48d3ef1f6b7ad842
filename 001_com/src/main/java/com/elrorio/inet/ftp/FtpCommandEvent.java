/*
 * Carries the text of a command the client sent, as a listener event.
 */
package com.elrorio.inet.ftp;

/**
 * Fired for each command sent.
 */
public class FtpCommandEvent extends FtpEvent {
    private final String command;

    public FtpCommandEvent(Object source, String command) {
        super(source);
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
