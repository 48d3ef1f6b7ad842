package com.elrorio.inet.telnet;

import java.util.EventObject;

/**
 * Fired when the server sends DO for an option.
 */
public class DoOptionEvent extends EventObject {
    private final TelnetOption option;

    public DoOptionEvent(Object source, TelnetOption option) {
        super(source);
        this.option = option;
    }

    public TelnetOption getOption() {
        return option;
    }
}
