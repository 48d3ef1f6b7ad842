package com.elrorio.inet.terminal.events;

public interface TerminalEvent {
}
