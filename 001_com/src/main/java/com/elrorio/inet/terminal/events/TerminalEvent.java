package com.elrorio.inet.terminal.events;

import com.elrorio.inet.terminal.TerminalListener;

/**
 * An event of a terminal, handed to the listener's method for its kind.
 */
public interface TerminalEvent {
    void accept(TerminalListener listener);
}
