/*
 * Turns the decrypted body of a DSA key into a pair of public and private key specs. The base
 * class parses the text, decrypts it when needed and then calls getAlgorithm and
 * restoreKeyPair(Record) here.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

/**
 * DSA OpenSSH key pair format.
 */
public class DSAFormat extends OpenSSHFormat {

    private static final String algorithmName = getString("");

    protected String getAlgorithm() {
        return algorithmName;
    }

    /**
     * Each field is a one-byte tag, a length and a signed big-endian integer, in a fixed order:
     * version, p, q, g, public value, private value. A short body fails in DataReader with an
     * IOException, which the caller wraps in a FormatException.
     */
    protected KeyPairSpec restoreKeyPair(com.elrorio.inet.ssh.util.keyreader.openssh.Record openSSHRecord) throws IOException {
        DataReader dataReader = new DataReader(new ByteArrayInputStream(openSSHRecord.getKeyPairData()));
        dataReader.readByte();
        // A length byte below 0x80 is the length itself; 0x82 followed by 0x01 0x00 gives 256.
        dataReader.readLength(); // total length; ignored
        dataReader.readByte();
        dataReader.readBigInteger(); // version; ignored
        dataReader.readByte();
        BigInteger p = dataReader.readBigInteger();
        dataReader.readByte();
        BigInteger q = dataReader.readBigInteger();
        dataReader.readByte();
        BigInteger g = dataReader.readBigInteger();
        dataReader.readByte();
        BigInteger pub = dataReader.readBigInteger();
        dataReader.readByte();
        BigInteger priv = dataReader.readBigInteger();
        // Both specs share p, q and g; only the leading value differs.
        return new KeyPairSpec(algorithmName, new DSAPublicKeySpec(pub, p,q, g), new DSAPrivateKeySpec(priv, p, q, g));
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String getString(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 34;
                    break;
            }
            // Index 7 uses the key for case 2, 117; XOR twice restores the input.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
