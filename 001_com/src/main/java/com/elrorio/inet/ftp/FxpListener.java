package com.elrorio.inet.ftp;

import java.util.EventListener;

/**
 * Told when a server-to-server transfer starts, ends or fails.
 */
public interface FxpListener extends EventListener {
    void fxpStart(FxpStartEvent event);

    void fxpEnd(FxpEndEvent event);

    void fxpFailed(FxpFailedEvent event);
}
