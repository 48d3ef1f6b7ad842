/*
 * Pairs one terminal mode class with its numeric opcode and turns that mode into bytes on a stream
 * and back. Subclasses supply the code, the class and the two conversions, and can check a mode's
 * type before storing it.
 */
package com.elrorio.inet.ssh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads one terminal mode: its opcode and uint32 value.
 */
public abstract class TerminalModeAssembler {
    public abstract int getModeCode();

    public abstract Class getModeClass();

    public abstract void storeMode(TerminalMode mode, OutputStream out) throws IOException;

    public abstract TerminalMode restoreMode(InputStream in) throws IOException;

    protected void assertIsSupported(TerminalMode mode) {
        if (mode == null || !getModeClass().isInstance(mode)) {
            throw new IllegalArgumentException("Unsupported terminal mode: " + mode);
        }
    }
}
