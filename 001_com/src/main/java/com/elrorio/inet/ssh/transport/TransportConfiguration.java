package com.elrorio.inet.ssh.transport;

public class TransportConfiguration {
}
