package com.elrorio.inet.ssh.connection;

public class ConnectionException extends Exception {
}
