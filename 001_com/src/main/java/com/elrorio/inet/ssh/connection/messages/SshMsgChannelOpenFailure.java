package com.elrorio.inet.ssh.connection.messages;

public class SshMsgChannelOpenFailure {
}
