package com.elrorio.inet.ssh.connection;

public class Connection {
}
