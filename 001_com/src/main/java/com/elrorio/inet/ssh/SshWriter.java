package com.elrorio.inet.ssh;

public class SshWriter {
}
