package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the client has disconnected.
 */
public class TelnetDisconnectedEvent extends EventObject {
    public TelnetDisconnectedEvent(Object source) {
        super(source);
    }
}
