package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.transport.Message;

/**
 * Answers the server's requests to open a channel of one type.
 */
public interface ChannelRequestHandler {
    /** Returns the reply to send, or null if the handler sends none itself. */
    Message handle(SshMsgChannelOpen message, Connection connection);
}
