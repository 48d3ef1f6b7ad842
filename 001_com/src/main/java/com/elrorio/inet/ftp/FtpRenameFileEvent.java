/*
 * Carries the old and new names of a renamed file and the folder it is in, all stored as given to
 * the constructor.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when a file was renamed.
 */
public class FtpRenameFileEvent extends FtpEvent {
    private final String from;
    private final String to;
    private final String dir;

    public FtpRenameFileEvent(Object source, String from, String to, String dir) {
        super(source);
        this.from = from;
        this.to = to;
        this.dir = dir;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDir() {
        return dir;
    }
}
