/*
 * An immutable set of four display flags; every field is final and there are no setters, so one
 * instance can be shared by many cells.
 */
package com.elrorio.inet.terminal;

/**
 * The display attributes of a cell (bold, underline, blink, reverse).
 */
public class CellAttributes {
    /**
     * The all-false value that getInstance returns and that new and cleared cells use, so unstyled
     * cells all hold this one object.
     */
    private static final CellAttributes NORMAL = new CellAttributes(false, false, false, false);

    private final boolean bold;
    private final boolean underline;
    private final boolean blink;
    private final boolean reverse;

    public CellAttributes(boolean bold, boolean underline, boolean blink, boolean reverse) {
        this.bold = bold;
        this.underline = underline;
        this.blink = blink;
        this.reverse = reverse;
    }

    /** Returns the normal attributes. */
    public static CellAttributes getInstance() {
        return NORMAL;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isBlink() {
        return blink;
    }

    public boolean isReverse() {
        return reverse;
    }
}
