package com.elrorio.inet.ssh.util.keyreader;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.spec.KeySpec;

/**
 * The algorithm and the public and private key specs read from a key file.
 */
public class KeyPairSpec {
    private final String algorithm;
    private final KeySpec publicSpec;
    private final KeySpec privateSpec;

    public KeyPairSpec(String algorithm, KeySpec publicSpec, KeySpec privateSpec) {
        this.algorithm = algorithm;
        this.publicSpec = publicSpec;
        this.privateSpec = privateSpec;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /** Makes the key pair; the Java key algorithm follows from the spec classes. */
    public KeyPair toKeyPair() throws GeneralSecurityException {
        String javaAlgorithm = publicSpec instanceof java.security.spec.RSAPublicKeySpec ? "RSA" : "DSA";
        KeyFactory factory = KeyFactory.getInstance(javaAlgorithm);
        return new KeyPair(factory.generatePublic(publicSpec), factory.generatePrivate(privateSpec));
    }
}
