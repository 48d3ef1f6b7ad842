package com.elrorio.inet.ssh.transport;

public class InvalidHostKeyException extends Exception {
}
