/*
 * Holds one screen position: a character, its attributes and a tab stop flag, starting as a blank
 * with the normal attributes.
 */
package com.elrorio.inet.terminal;

/**
 * One character position of the screen.
 */
public class Cell {
    private char value = ' ';
    private CellAttributes attributes = CellAttributes.getInstance();
    private boolean tabstop;

    public Cell() {
    }

    /**
     * Copies all three fields; the attributes object is shared, which works because CellAttributes
     * has only final fields.
     */
    public Cell(Cell other) {
        value = other.value;
        attributes = other.attributes;
        tabstop = other.tabstop;
    }

    public char getValue() {
        return value;
    }

    public void setValue(char value) {
        this.value = value;
    }

    public CellAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(CellAttributes attributes) {
        this.attributes = attributes;
    }

    public boolean isTabstop() {
        return tabstop;
    }

    public void setTabstop(boolean tabstop) {
        this.tabstop = tabstop;
    }

    /** Blanks the character and resets its attributes; the tab stop stays. */
    void clear() {
        value = ' ';
        // Puts back the one shared normal attributes object rather than creating a new one.
        attributes = CellAttributes.getInstance();
    }
}
