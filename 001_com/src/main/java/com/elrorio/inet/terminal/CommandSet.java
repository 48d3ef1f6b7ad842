package com.elrorio.inet.terminal;

import com.elrorio.inet.terminal.commands.ControlCommand;

/**
 * The control characters and sequences a terminal understands.
 */
public interface CommandSet {
    boolean isControlChar(char c);

    ControlCommand getCommand(String canonicalForm);
}
