package com.elrorio.inet.terminal;

public class ControlSequence {
}
