package com.elrorio.inet.ssh.transport;

public class TransportException extends Exception {
}
