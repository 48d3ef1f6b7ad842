/*
 * Turns a key file cipher name into an initialized JCE Cipher. add records the transformation and
 * key length for a name. createDecipher and createEncipher look them up, then get the key and IV
 * from the given IKeyFactory and set the mode.
 */
package com.elrorio.inet.ssh.util.keyreader;

import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Makes the ciphers that protect key files: each file algorithm name is
 * mapped to a JCE transformation and a key length.
 */
public class CipherFactory {
    /**
     * add always fills both maps together, so a name in one is in the other. Adding a name again
     * replaces both entries.
     */
    private final Map transformations = new HashMap();
    private final Map keyLengths = new HashMap();

    public void add(String name, String transformation, int keyLength) {
        transformations.put(name, transformation);
        keyLengths.put(name, Integer.valueOf(keyLength));
    }

    public Cipher createDecipher(String name, IKeyFactory keyFactory) throws Exception {
        return create(name, keyFactory, Cipher.DECRYPT_MODE);
    }

    public Cipher createEncipher(String name, IKeyFactory keyFactory) throws Exception {
        return create(name, keyFactory, Cipher.ENCRYPT_MODE);
    }

    private Cipher create(String name, IKeyFactory keyFactory, int mode) throws Exception {
        String transformation = (String) transformations.get(name);
        // Names never added are refused with FormatException before any JCE lookup.
        if (transformation == null) {
            throw new FormatException("Unknown key file cipher: " + name);
        }
        Cipher cipher = Cipher.getInstance(transformation);
        // The key algorithm is the transformation up to its first slash: "AES/CBC/NoPadding" gives
        // "AES", and a name without a slash is used whole.
        String keyAlgorithm = transformation.indexOf('/') < 0 ? transformation : transformation.substring(0, transformation.indexOf('/'));
        cipher.init(mode, keyFactory.createKey(keyAlgorithm, ((Integer) keyLengths.get(name)).intValue()),
                new IvParameterSpec(keyFactory.createIv(cipher.getBlockSize())));
        return cipher;
    }
}
