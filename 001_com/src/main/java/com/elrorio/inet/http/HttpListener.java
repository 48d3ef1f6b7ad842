package com.elrorio.inet.http;

import java.util.EventListener;

/**
 * Told when an HTTP client connects, makes progress and disconnects.
 */
public interface HttpListener extends EventListener {
    void connected(HttpConnectedEvent event);

    void progress(HttpProgressEvent event);

    void disconnected(HttpDisconnectedEvent event);
}
