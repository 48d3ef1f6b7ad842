/*
 * Carries the URL the client connected to, with the client as event source, for the connected
 * callback of listeners.
 */
package com.elrorio.inet.http;

import java.util.EventObject;

/**
 * Fired when the client has connected.
 */
public class HttpConnectedEvent extends EventObject {
    private final String url;

    public HttpConnectedEvent(Object source, String url) {
        super(source);
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
