package com.elrorio.inet.ssh;

/**
 * The ECHO terminal mode: whether input is echoed.
 */
public class EchoMode extends TerminalMode {
    private final boolean enabled;

    public EchoMode(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
