package com.elrorio.inet.ssh;

public class SshReader {
}
