package com.elrorio.inet.ssh.transport.kex;

public class KeyExchangeException extends Exception {
}
