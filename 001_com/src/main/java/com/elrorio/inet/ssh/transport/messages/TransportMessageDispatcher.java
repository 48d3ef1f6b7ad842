package com.elrorio.inet.ssh.transport.messages;

/**
 * Handles the transport-layer messages; each method returns whether the message was handled.
 */
public interface TransportMessageDispatcher {
    boolean onSshMsgIgnore(SshMsgIgnore message);

    boolean onSshMsgUnknown(SshMsgUnknown message);
}
