/*
 * Carries a transfer's file and path with an int byte count and long done and total values, all
 * stored exactly as given; this class does no arithmetic on the three numbers.
 */
package com.elrorio.inet.ftp;

/**
 * Fired as a transfer goes on.
 */
public class FtpProgressEvent extends FtpEvent {
    private final String file;
    private final String path;
    private final int bytes;
    private final long done;
    private final long total;

    public FtpProgressEvent(Object source, String file, String path, int bytes, long done, long total) {
        super(source);
        this.file = file;
        this.path = path;
        this.bytes = bytes;
        this.done = done;
        this.total = total;
    }

    public String getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public int getBytes() {
        return bytes;
    }

    public long getDone() {
        return done;
    }

    public long getTotal() {
        return total;
    }
}
