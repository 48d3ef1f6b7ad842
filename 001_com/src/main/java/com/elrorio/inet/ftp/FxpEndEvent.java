/*
 * Extends EventObject directly rather than FtpEvent, so it cannot be passed to
 * FtpListener.ftpEvent; EventObject keeps the source Ftp, and this class keeps the destination Ftp
 * and the file name.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

/**
 * Fired when a server-to-server transfer ends.
 */
public class FxpEndEvent extends EventObject {
    private final Ftp destination;
    private final String fileName;

    public FxpEndEvent(Ftp source, Ftp destination, String fileName) {
        super(source);
        this.destination = destination;
        this.fileName = fileName;
    }

    public Ftp getDestination() {
        return destination;
    }

    public String getFileName() {
        return fileName;
    }
}
