package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the server sends DONT for an option.
 */
public class DontOptionEvent extends EventObject {
    private final TelnetOption option;

    public DontOptionEvent(Object source, TelnetOption option) {
        super(source);
        this.option = option;
    }

    public TelnetOption getOption() {
        return option;
    }
}
