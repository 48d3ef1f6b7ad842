package com.elrorio.inet.ssh;

/**
 * A terminal mode sent with a pty request (RFC 4254, 8).
 */
public abstract class TerminalMode {
}
