package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;
import com.elrorio.util.Counter;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Key factory deriving keys from a passphrase and an iv for OpenSSH keys.
 */
public class KeyFactory implements IKeyFactory {

    private static final String lengthErrorMessage = getString("");
    private static final String digestAlgorithm = getString("");
    private static final int blockSize = 16;
    private static final String charset = getString("");

    private final byte[] passphraseBytes;
    private final byte[] iv;

    /**
     * Creates a new key factory.
     *
     * @param passphrase the passphrase for the key.
     * @param iv         the initialization vector for the key.
     */
    public KeyFactory(String passphrase, byte[] iv) {
        Counter.checkNotNull((Object) passphrase);
        Counter.checkNotNull(iv);
        try {
            passphraseBytes = passphrase.getBytes(charset);
            this.iv = iv.clone();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the passphrase for the key factory.
     *
     * @return the passphrase.
     */
    public String getPassphrase() {
        try {
            return new String(passphraseBytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the initialization vector for the key factory.
     *
     * @return the iv.
     */
    public byte[] getIv() {
        return iv.clone();
    }

    /**
     * Creates a new secret key for use with the given algorithm.
     *
     * @param algorithm the algorithm name.
     * @param keyLength the desired key length.
     * @return          the secret key.
     * @throws NoSuchAlgorithmException if the digest algorithm is not available.
     */
    public Key createKey(String algorithm, int keyLength) throws NoSuchAlgorithmException {
        Counter.checkNotEmpty(algorithm);
        Counter.checkNotLessThan(keyLength, 0L, lengthErrorMessage);
        byte[] keyBytes = new byte[paddedLength(keyLength)];
        MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
        for (int index = 0; index <= (keyBytes.length - blockSize); index += blockSize) {
            md.update(passphraseBytes);
            md.update(iv);
            byte[] digest = md.digest();

            System.arraycopy(digest, 0, keyBytes, index, digest.length);

            md.update(digest, 0, digest.length);
        }

        return new SecretKeySpec(keyBytes, 0, keyLength, algorithm);
    }

    /**
     * Creates an initialization vector.
     *
     * @param length the length of the iv.
     * @return       the iv.
     */
    public byte[] createIv(int length) {
        Counter.checkNotLessThan(length, 0L, lengthErrorMessage);
        byte[] iv = new byte[length];
        System.arraycopy(this.iv, 0, iv, 0, Math.min(iv.length, this.iv.length));
        return iv;
    }

    private int paddedLength(int length) {
        int len = length > blockSize ? length : blockSize;
        int remainder = len % blockSize;
        if (remainder != 0) {
            len += blockSize - remainder;
        }
        return len;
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
                    key = 98;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
