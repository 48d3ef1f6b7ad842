package com.elrorio.inet.ssh.util.keyreader.openssh;

public class Record {
}
