package com.elrorio.inet.ssh.util;

public class SshParameters {
}
