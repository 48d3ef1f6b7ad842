package com.elrorio.inet.ssh.types;

public class SshMpint {
}
