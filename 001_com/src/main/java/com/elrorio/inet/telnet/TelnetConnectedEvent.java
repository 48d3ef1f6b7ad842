package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the client has connected.
 */
public class TelnetConnectedEvent extends EventObject {
    public TelnetConnectedEvent(Object source) {
        super(source);
    }
}
