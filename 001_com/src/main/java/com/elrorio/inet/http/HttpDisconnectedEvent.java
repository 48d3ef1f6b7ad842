/*
 * Carries the URL the client disconnected from, with the client as event source, for the
 * disconnected callback of listeners.
 */
package com.elrorio.inet.http;

import java.util.EventObject;

/**
 * Fired when the client has disconnected.
 */
public class HttpDisconnectedEvent extends EventObject {
    private final String url;

    public HttpDisconnectedEvent(Object source, String url) {
        super(source);
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
