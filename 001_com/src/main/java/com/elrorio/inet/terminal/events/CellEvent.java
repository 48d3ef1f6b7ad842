package com.elrorio.inet.terminal.events;

public class CellEvent {
}
