package com.elrorio.inet.ssh.transport.messages;

/**
 * A transport-layer message that hands itself to the dispatcher's method for its kind.
 */
public interface TransportDispatchable {
    boolean accept(TransportMessageDispatcher dispatcher);
}
