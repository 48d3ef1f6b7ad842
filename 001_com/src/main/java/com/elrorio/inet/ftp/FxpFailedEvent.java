/*
 * Like FxpEndEvent, it extends EventObject rather than FtpEvent; besides the two Ftp ends and the
 * file name, it keeps the Exception that made the transfer fail, which getCause returns.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

/**
 * Fired when a server-to-server transfer fails.
 */
public class FxpFailedEvent extends EventObject {
    private final Ftp destination;
    private final String fileName;
    private final Exception cause;

    public FxpFailedEvent(Ftp source, Ftp destination, String fileName, Exception cause) {
        super(source);
        this.destination = destination;
        this.fileName = fileName;
        this.cause = cause;
    }

    public Ftp getDestination() {
        return destination;
    }

    public String getFileName() {
        return fileName;
    }

    public Exception getCause() {
        return cause;
    }
}
