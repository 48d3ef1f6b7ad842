package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the server sends DO A SUB-NEGOTIATION FOR for an option.
 */
public class DoSubOptionEvent extends EventObject {
    private final TelnetOption option;

    public DoSubOptionEvent(Object source, TelnetOption option) {
        super(source);
        this.option = option;
    }

    public TelnetOption getOption() {
        return option;
    }
}
