package com.elrorio.inet.ssh.util.keyreader.sshcom;

public class SSHComFormat {
}
