/*
 * Carries the name of the deleted folder and the folder it was in, both stored as given.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when a folder was deleted.
 */
public class FtpDeleteDirEvent extends FtpEvent {
    private final String name;
    private final String dir;

    public FtpDeleteDirEvent(Object source, String name, String dir) {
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
