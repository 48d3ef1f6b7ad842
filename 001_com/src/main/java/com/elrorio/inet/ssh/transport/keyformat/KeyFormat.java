package com.elrorio.inet.ssh.transport.keyformat;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A public key algorithm of SSH: its key and signature blobs (RFC 4253, 6.6).
 */
public abstract class KeyFormat {
    /** Read by the package's control flow; stays off. */
    public static boolean toggle;

    private final String algorithm;

    protected KeyFormat(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public abstract PublicKey getKeyFrom(byte[] key) throws KeyFormatException;

    public abstract byte[] format(PublicKey key) throws KeyFormatException;

    public abstract byte[] getSignatureFrom(byte[] signature) throws KeyFormatException;

    public abstract byte[] sign(byte[] message, PrivateKey key) throws KeyFormatException;

    public abstract void verifySignature(byte[] signature, byte[] message, PublicKey key) throws KeyFormatException;

    public abstract KeyPair generateKeyPair() throws KeyFormatException;
}
