/*
 * Carries the name of the folder that was made and the folder it was made in, both stored as
 * given.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when a folder was made.
 */
public class FtpCreateDirEvent extends FtpEvent {
    private final String name;
    private final String dir;

    public FtpCreateDirEvent(Object source, String name, String dir) {
        super(source);
        this.name = name;
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }
}
