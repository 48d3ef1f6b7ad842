package com.elrorio.inet.ssh.types;

public class SshUint32 {
}
