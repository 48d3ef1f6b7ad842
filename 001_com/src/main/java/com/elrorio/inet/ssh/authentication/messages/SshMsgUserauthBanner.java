package com.elrorio.inet.ssh.authentication.messages;

public class SshMsgUserauthBanner {
}
