package com.elrorio.inet.http;

import java.util.EventObject;

/**
 * Fired as a request is sent (type 1) or a response read (type 0): the bytes so far.
 */
public class HttpProgressEvent extends EventObject {
    private final String url;
    private final long total;
    private final int type;

    public HttpProgressEvent(Object source, String url, long total, int type) {
        super(source);
        this.url = url;
        this.total = total;
        this.type = type;
    }

    public String getURL() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }
}
