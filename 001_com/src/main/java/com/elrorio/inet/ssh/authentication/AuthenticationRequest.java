package com.elrorio.inet.ssh.authentication;

import com.elrorio.inet.ssh.transport.TransportClient;
import com.elrorio.inet.ssh.util.User;

/**
 * A user authentication method (RFC 4252): set up with the user, the
 * service and the transport, then run; the error, if any, tells why it failed.
 */
public interface AuthenticationRequest extends Runnable, Cloneable {
    Object clone();

    void setUser(User user);

    void setServiceName(String serviceName);

    void setTransportSession(TransportClient transportClient);

    Throwable getError();
}
