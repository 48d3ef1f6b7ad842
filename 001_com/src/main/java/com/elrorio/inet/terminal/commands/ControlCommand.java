package com.elrorio.inet.terminal.commands;

public interface ControlCommand {
}
