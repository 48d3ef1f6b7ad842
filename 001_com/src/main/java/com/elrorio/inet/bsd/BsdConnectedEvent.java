/*
 * Carries the address of a new connection, together with the event source, to
 * BsdListener.connected.
 */
package com.elrorio.inet.bsd;

import java.util.EventObject;

/**
 * Fired when the client has connected.
 */
public class BsdConnectedEvent extends EventObject {
    /**
     * Stored as given, with no check for null.
     */
    private final String address;

    public BsdConnectedEvent(Object source, String address) {
        super(source);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
