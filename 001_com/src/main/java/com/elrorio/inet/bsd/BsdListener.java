package com.elrorio.inet.bsd;

import java.util.EventListener;

/**
 * Told of the connection and the data of a BSD remote command.
 */
public interface BsdListener extends EventListener {
    void connected(BsdConnectedEvent event);

    void disconnected(BsdDisconnectedEvent event);

    void bytesReceived(BsdBytesReceivedEvent event);

    void bytesTransmitted(BsdBytesTransmittedEvent event);
}
