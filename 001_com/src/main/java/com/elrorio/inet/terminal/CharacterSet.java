package com.elrorio.inet.terminal;

public interface CharacterSet {
}
