package com.elrorio.inet.ssh.util;

import com.elrorio.inet.util.ConnectionParameters;

/**
 * The SSH server and login through which a tunnelled connection goes.
 */
public class SshParameters {
    private final String host;
    private final int port;
    private final User user;

    public SshParameters(String host, int port, User user) {
        this.host = host;
        this.port = port;
        this.user = user;
    }

    public ConnectionParameters getConnectionParameters() {
        return new ConnectionParameters(host, port);
    }

    public User getUser() {
        return user;
    }
}
