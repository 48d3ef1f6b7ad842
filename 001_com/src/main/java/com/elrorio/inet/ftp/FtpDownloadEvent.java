/*
 * Carries the name and folder of a downloaded file with two long values, size and time, stored
 * exactly as given; this class sets no unit for either.
 */
package com.elrorio.inet.ftp;

/**
 * Fired when a file was downloaded.
 */
public class FtpDownloadEvent extends FtpEvent {
    private final String filename;
    private final String dir;
    private final long size;
    private final long time;

    public FtpDownloadEvent(Object source, String filename, String dir, long size, long time) {
        super(source);
        this.filename = filename;
        this.dir = dir;
        this.size = size;
        this.time = time;
    }

    public String getFilename() {
        return filename;
    }

    public String getDir() {
        return dir;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
