package com.elrorio.inet.terminal;

/**
 * Maps received characters to the characters shown.
 */
public interface CharacterSet {
    char encode(char c);
}
