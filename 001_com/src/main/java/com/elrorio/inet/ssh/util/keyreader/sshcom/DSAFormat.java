/*
 * Rebuilds a DSA key pair from a record's key-pair data, which holds one length-prefixed string of
 * multiple-precision integers; the public and private specs share the same p, q and g.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

public class DSAFormat extends SSHComFormat {
    //~ Static fields/initializers .............................................

    private static final String ALGORITHM = "".intern();

    //~ Methods ................................................................

    protected String getAlgorithm() {
        return ALGORITHM;
    }

    protected KeyPairSpec restoreKeyPair(Record a_record) throws IOException {
        DataReader key = new DataReader(new ByteArrayInputStream(a_record.getKeyPairData()));
        DataReader in = new DataReader(new ByteArrayInputStream(key.readStringAsByteArray()));
        // The leading integer is read only to skip it; the rest follow in the order p, g, q, y, x,
        // which differs from the order the spec constructors take.
        in.readMpint();
        BigInteger p = in.readMpint();
        BigInteger g = in.readMpint();
        BigInteger q = in.readMpint();
        BigInteger Y = in.readMpint();
        BigInteger X = in.readMpint();
        return new KeyPairSpec(ALGORITHM, new DSAPublicKeySpec(Y, p, q, g), new DSAPrivateKeySpec(X, p, q, g));
    }
}
