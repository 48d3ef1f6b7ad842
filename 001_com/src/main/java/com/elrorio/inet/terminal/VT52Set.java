package com.elrorio.inet.terminal;

/**
 * The VT52 compatibility mode: the control characters alone.
 */
public class VT52Set extends AbstractCommandSet {
    private static final VT52Set INSTANCE = new VT52Set();

    public static VT52Set getInstance() {
        return INSTANCE;
    }

    private VT52Set() {
    }
}
