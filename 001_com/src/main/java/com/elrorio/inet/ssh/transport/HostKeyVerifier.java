package com.elrorio.inet.ssh.transport;

import java.net.InetAddress;

/**
 * Decides whether a server's host key is accepted.
 */
public interface HostKeyVerifier {
    boolean isValidKey(InetAddress address, byte[] hostKey);
}
