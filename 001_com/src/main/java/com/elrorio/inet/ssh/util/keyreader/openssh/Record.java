/*
 * Holds one parsed key file. decrypt leaves this record as it is and returns a new one holding the
 * deciphered key data.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;

/**
 * The parts of an OpenSSH PEM key file: algorithm, cipher, IV and the (possibly encrypted) key data.
 */
public class Record {
    private final String algorithm;
    private final String cipherName;
    private final String ivAlgorithm;
    private final byte[] iv;
    private final byte[] keyPairData;

    public Record(String algorithm, String cipherName, String ivAlgorithm, byte[] iv, byte[] keyPairData) {
        this.algorithm = algorithm;
        this.cipherName = cipherName;
        this.ivAlgorithm = ivAlgorithm;
        this.iv = iv;
        this.keyPairData = keyPairData;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * An empty IV marks a plain record, which is why decrypt gives its result a zero-length IV.
     */
    public boolean isEncrypted() {
        return iv.length > 0;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getKeyPairData() {
        return keyPairData;
    }

    /** Returns the record with its key data deciphered. */
    public Record decrypt(CipherFactory cipherFactory, KeyFactory keyFactory) throws FormatException {
        try {
            // The cipher is looked up by ivAlgorithm, not cipherName, and runs over all of the key
            // data in one doFinal.
            byte[] plain = cipherFactory.createDecipher(ivAlgorithm, keyFactory).doFinal(keyPairData);
            return new Record(algorithm, cipherName, ivAlgorithm, new byte[0], plain);
        } catch (FormatException e) {
            // A FormatException passes unchanged. Any other failure, such as an exception from
            // doFinal, becomes a FormatException that keeps only the message.
            throw e;
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
    }
}
