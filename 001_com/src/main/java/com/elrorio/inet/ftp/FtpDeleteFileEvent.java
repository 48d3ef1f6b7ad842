/*
 * Carries the deleted file's name and the folder it was in, both stored as given to the
 * constructor.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when a file was deleted.
 */
public class FtpDeleteFileEvent extends FtpEvent {
    private final String filename;
    private final String dir;

    public FtpDeleteFileEvent(Object source, String filename, String dir) {
        super(source);
        this.filename = filename;
        this.dir = dir;
    }

    public String getFilename() {
        return filename;
    }

    public String getDir() {
        return dir;
    }
}
