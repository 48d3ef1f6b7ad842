package com.elrorio.inet.ssh.util.keyreader;

import java.security.Key;

/**
 * Makes the cipher key and IV that protect a key file, from its passphrase.
 */
public interface IKeyFactory {
    String getPassphrase();

    Key createKey(String algorithm, int keyLength) throws Exception;

    byte[] createIv(int length);
}
