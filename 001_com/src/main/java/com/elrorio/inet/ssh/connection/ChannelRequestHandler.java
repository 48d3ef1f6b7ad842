package com.elrorio.inet.ssh.connection;

public interface ChannelRequestHandler {
}
