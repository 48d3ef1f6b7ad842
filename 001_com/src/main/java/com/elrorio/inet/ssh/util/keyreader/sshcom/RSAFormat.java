/*
 * Rebuilds an RSA key pair from a record's key-pair data, which is one length-prefixed string
 * holding multiple-precision integers in the order e, d, n. The modulus n goes into both specs,
 * paired with e for the public one and d for the private one.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RSAFormat extends SSHComFormat {
    //~ Static fields/initializers .............................................

    private static final String ALGORITHM = "".intern();

    //~ Methods ................................................................

    protected String getAlgorithm() {
        return ALGORITHM;
    }

    protected KeyPairSpec restoreKeyPair(Record a_record) throws IOException {
        DataReader key = new DataReader(new ByteArrayInputStream(a_record.getKeyPairData()));
        // The outer reader only strips the string length; the integers come from the extracted
        // bytes, and anything after n is ignored.
        DataReader in = new DataReader(new ByteArrayInputStream(key.readStringAsByteArray()));
        BigInteger e = in.readMpint();
        BigInteger d = in.readMpint();
        BigInteger n = in.readMpint();
        return new KeyPairSpec(ALGORITHM, new RSAPublicKeySpec(n, e), new RSAPrivateKeySpec(n, d));
    }
}
