package com.elrorio.inet.terminal;

public interface TerminalListener {
}
