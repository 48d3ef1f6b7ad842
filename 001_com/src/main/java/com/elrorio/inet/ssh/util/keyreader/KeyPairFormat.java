package com.elrorio.inet.ssh.util.keyreader;

public interface KeyPairFormat {
}
