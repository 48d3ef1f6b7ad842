package com.elrorio.inet.ssh.connection.channels;

public class SessionClient {
}
