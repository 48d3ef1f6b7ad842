package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;

/**
 * A terminal control function: run it on a terminal, or send it to the host.
 */
public interface ControlCommand {
    void execute(int[] params, Terminal terminal);

    void send(int[] params, Terminal terminal);
}
