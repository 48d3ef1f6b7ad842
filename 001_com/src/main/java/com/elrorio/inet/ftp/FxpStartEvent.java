/*
 * Carries the source client as the event source, plus the destination client and the file name,
 * for listeners told that a server-to-server transfer has begun.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

/**
 * Fired when a server-to-server transfer starts.
 */
public class FxpStartEvent extends EventObject {
    private final Ftp destination;
    private final String fileName;

    public FxpStartEvent(Ftp source, Ftp destination, String fileName) {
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
