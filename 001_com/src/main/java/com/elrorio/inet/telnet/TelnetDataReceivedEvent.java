package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired with the data the server sent (telnet commands taken out).
 */
public class TelnetDataReceivedEvent extends EventObject {
    private final String data;

    public TelnetDataReceivedEvent(Object source, String data) {
        super(source);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
