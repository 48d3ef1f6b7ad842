package com.elrorio.inet.ssh.util.keyreader;

import java.security.KeyPair;

/**
 * A key file format: reads a key pair from the file's content.
 */
public interface KeyPairFormat {
    KeyPair restoreKeyPair(byte[] content, String passphrase) throws FormatException;
}
