package com.elrorio.inet.ssh.transport;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * Derives the session keys from the shared secret K and the exchange hash H
 (mpint encoded)
 * (RFC 4253, 7.2): HASH(K || H || letter || session_id), extended as needed.
 */
public class KeyCreator {
    private final byte[] sharedSecret;
    private final byte[] exchangeHash;
    private final MessageDigest digest;

    public KeyCreator(byte[] sharedSecret, byte[] exchangeHash, MessageDigest digest) {
        this.sharedSecret = sharedSecret;
        this.exchangeHash = exchangeHash;
        this.digest = digest;
    }

    public byte[] getExchangeHash() {
        return exchangeHash;
    }

    /** Returns a key of the given length for the letter ('A' to 'F'). */
    public byte[] createKey(char letter, byte[] sessionId, int length) throws IOException {
        byte[] kBytes = sharedSecret;
        digest.reset();
        digest.update(kBytes);
        digest.update(exchangeHash);
        digest.update((byte) letter);
        digest.update(sessionId);
        byte[] key = digest.digest();
        while (key.length < length) {
            digest.reset();
            digest.update(kBytes);
            digest.update(exchangeHash);
            digest.update(key);
            byte[] more = digest.digest();
            byte[] longer = new byte[key.length + more.length];
            System.arraycopy(key, 0, longer, 0, key.length);
            System.arraycopy(more, 0, longer, key.length, more.length);
            key = longer;
        }
        byte[] result = new byte[length];
        System.arraycopy(key, 0, result, 0, length);
        return result;
    }
}
