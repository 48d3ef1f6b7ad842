package com.elrorio.inet.ssh.transport.messages;

public class SshMsgKexInit {
}
