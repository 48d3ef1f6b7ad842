/*
 * Carries the address of a finished connection, together with the event source, to
 * BsdListener.disconnected.
 */
package com.elrorio.inet.bsd;

import java.util.EventObject;

/**
 * Fired when the client has disconnected.
 */
public class BsdDisconnectedEvent extends EventObject {
    /**
     * Stored as given, with no check for null.
     */
    private final String address;

    public BsdDisconnectedEvent(Object source, String address) {
        super(source);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
