/*
 * Routes each connection-layer message that the connection's reader thread receives. Channel
 * messages find their channel by the recipient number, and global replies go to the connection.
 * Channel-open requests from the server go to the handler registered for their type, and any reply
 * is sent back at once. Messages with no branch here, such as window adjust or a global request
 * from the server, are dropped.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestSuccess;
import com.elrorio.inet.ssh.transport.Message;

import java.io.IOException;

/**
 * Hands each connection-layer message that arrives to its channel, to the
 * pending global request, or to the handler of the channel type opened.
 */
public class Dispatcher {
    private final Connection connection;

    public Dispatcher(Connection connection) {
        this.connection = connection;
    }

    public void dispatch(Message message) throws IOException {
        // Data, EOF and close for an unknown number are ignored, since a channel already closed
        // locally is unregistered but may still get them.
        if (message instanceof SshMsgChannelData) {
            SshMsgChannelData m = (SshMsgChannelData) message;
            Channel c = connection.getChannel(m.getRecipientChannel());
            if (c != null) {
                c.received(m.getData());
            }
        } else if (message instanceof SshMsgChannelEof) {
            Channel c = connection.getChannel(((SshMsgChannelEof) message).getRecipientChannel());
            if (c != null) {
                // null is the channel's end-of-data marker.
                c.received(null);
            }
        } else if (message instanceof SshMsgChannelClose) {
            Channel c = connection.getChannel(((SshMsgChannelClose) message).getRecipientChannel());
            if (c != null) {
                c.remoteClosed();
            }
        } else if (message instanceof SshMsgChannelOpenConfirmation) {
            SshMsgChannelOpenConfirmation m = (SshMsgChannelOpenConfirmation) message;
            // The server's sender number becomes the channel's remote number, which is used in
            // everything sent on it later. Here and in the three branches below, the reply must
            // match a registered channel, or the channel helper throws and the reader loop in
            // Connection ends.
            channel(m.getRecipientChannel()).opened(m.getSenderChannel(), m.getMaximumPacketSize());
        } else if (message instanceof SshMsgChannelOpenFailure) {
            SshMsgChannelOpenFailure m = (SshMsgChannelOpenFailure) message;
            channel(m.getRecipientChannel()).failed(m.getDescription());
        } else if (message instanceof SshMsgChannelSuccess) {
            channel(((SshMsgChannelSuccess) message).getRecipientChannel()).replied(true);
        } else if (message instanceof SshMsgChannelFailure) {
            channel(((SshMsgChannelFailure) message).getRecipientChannel()).replied(false);
        } else if (message instanceof SshMsgRequestSuccess || message instanceof SshMsgRequestFailure) {
            // Both kinds go to the single pending global request; the connection tells them apart.
            connection.globalReply(message);
        } else if (message instanceof SshMsgChannelOpen) {
            SshMsgChannelOpen m = (SshMsgChannelOpen) message;
            ChannelRequestHandler handler = connection.getChannelHandler(m.getChannelType());
            // Without a handler the server is refused with reason 3, which RFC 4254 names
            // SSH_OPEN_UNKNOWN_CHANNEL_TYPE. The refusal is addressed to the server's own channel
            // number.
            Message reply = handler == null
                    ? new SshMsgChannelOpenFailure(m.getSenderChannel(), 3L, "unknown channel type", "")
                    : handler.handle(m, connection);
            // A null reply means the handler sends its own answer or none.
            if (reply != null) {
                connection.send(reply);
            }
        }
    }

    /**
     * Throws rather than returning null, so a reply for a missing channel does not pass unnoticed.
     */
    private Channel channel(long id) throws ConnectionException {
        Channel c = connection.getChannel(id);
        if (c == null) {
            throw new ConnectionException("No channel " + id);
        }
        return c;
    }
}
