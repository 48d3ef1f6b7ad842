package com.elrorio.inet.ssh.transport.keyformat;

public class KeyFormat {
}
