package com.elrorio.inet.ssh.util.keyreader;

public class CipherFactory {
}
