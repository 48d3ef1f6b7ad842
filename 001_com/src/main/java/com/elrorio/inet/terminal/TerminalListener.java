package com.elrorio.inet.terminal;

import com.elrorio.inet.terminal.events.CellEvent;
import com.elrorio.inet.terminal.events.CommandEvent;
import com.elrorio.inet.terminal.events.ExceptionEvent;

import java.util.Observer;

/**
 * Observes a terminal: told of each cell written, command run and exception.
 */
public interface TerminalListener extends Observer {
    void onExceptionEvent(ExceptionEvent event);

    void onCellEvent(CellEvent event);

    void onCommandEvent(CommandEvent event);
}
