package com.elrorio.inet.ssh.transport;

import com.elrorio.util.Level;
import com.elrorio.util.Logger;

import java.io.PrintStream;

/**
 * The logger of the SSH layers.
 */
public class SshLogger extends Logger {
    public SshLogger(Level level, PrintStream stream) {
        super(level, stream);
    }
}
