/*
 * Derives symmetric keys from a passphrase by chained hashing and hands out zero-filled IVs.
 * createKey hashes the passphrase followed by all key bytes produced so far, appends each digest
 * block, then cuts the buffer to the requested length; the stored passphrase bytes are the only
 * state and are reused by every call.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;
import com.elrorio.util.Counter;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

public class KeyFactory implements IKeyFactory {
    //~ Instance fields ........................................................

    private final byte[] passphrase;

    //~ Constructors ...........................................................

    public KeyFactory(String password) {
        Counter.checkNotNull(password);
        try {
            this.passphrase = password.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    //~ Methods ................................................................

    public String getPassphrase() {
        try {
            return new String(this.passphrase, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public Key createKey(String a_algorithm, int a_length) {
        try {
            MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
            // The buffer is rounded up to whole digest blocks so each pass of the loop fills
            // exactly one block; a length of 24 gives a 32-byte buffer and two passes.
            byte[] r = new byte[paddedKeyLength(a_length)];
            int di = 0;
            // Each pass feeds the passphrase and then the di bytes already produced, and digest()
            // resets for the next pass, so block two is the hash of passphrase plus block one.
            while (di <= r.length - DIGEST_LENGTH) {
                digest.update(this.passphrase);
                digest.update(r, 0, di);
                System.arraycopy(digest.digest(), 0, r, di, DIGEST_LENGTH);
                di += DIGEST_LENGTH;
            }
            // Only the first a_length bytes form the key; any failure, such as SecretKeySpec
            // rejecting a negative length, is rethrown as RuntimeException keeping only the
            // message.
            return new SecretKeySpec(r, 0, a_length, a_algorithm);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public byte[] createIv(int a_size) {
        Counter.checkMinimum(a_size, 0L, INVALID_SIZE);
        return new byte[a_size];
    }

    private int paddedKeyLength(int a_length) {
        // Lengths under one block are raised to one block, then rounded up to a multiple of it: 10
        // gives 16, 16 stays 16, 33 gives 48.
        int keyLength = a_length > DIGEST_LENGTH ? a_length : DIGEST_LENGTH;
        int m = keyLength % DIGEST_LENGTH;
        return (m == 0) ? keyLength : keyLength + (DIGEST_LENGTH - m);
    }

    //~ Static fields/initializers .............................................

    private static final String DIGEST_ALGORITHM = "".intern();
    private static final int DIGEST_LENGTH = 16;
    private static final String CHARSET = "".intern();
    private static String INVALID_SIZE = "".intern();
}
