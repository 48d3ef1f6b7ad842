package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the server sends WONT for an option.
 */
public class WontOptionEvent extends EventObject {
    private final TelnetOption option;

    public WontOptionEvent(Object source, TelnetOption option) {
        super(source);
        this.option = option;
    }

    public TelnetOption getOption() {
        return option;
    }
}
