package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the server sends WILL for an option.
 */
public class WillOptionEvent extends EventObject {
    private final TelnetOption option;

    public WillOptionEvent(Object source, TelnetOption option) {
        super(source);
        this.option = option;
    }

    public TelnetOption getOption() {
        return option;
    }
}
