/*
 * Callbacks that a Telnet client calls, one per event kind; connected comes on the connecting
 * thread, the rest on its reader thread, which waits while each runs.
 */
package com.elrorio.inet.telnet;

import java.util.EventListener;

/**
 * Told of a telnet connection's state, option negotiation and data.
 */
public interface TelnetListener extends EventListener {
    void connected(TelnetConnectedEvent event);

    void disconnected(TelnetDisconnectedEvent event);

    void doOption(DoOptionEvent event);

    void dontOption(DontOptionEvent event);

    void willOption(WillOptionEvent event);

    void wontOption(WontOptionEvent event);

    void doSubOption(DoSubOptionEvent event);

    void dataReceived(TelnetDataReceivedEvent event);
}
