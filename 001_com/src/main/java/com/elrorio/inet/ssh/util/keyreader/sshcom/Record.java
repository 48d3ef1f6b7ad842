/*
 * Holds one parsed key entry: the key algorithm name, the name of the cipher over the key data, a
 * map of comments and the key data bytes. The constructor copies the map and array, getKeyPairData
 * returns a copy, and decrypt and encrypt build new records rather than altering this one. A
 * record is unencrypted when its cipher name equals NO_ENCRYPTION, ignoring case.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;
import com.elrorio.util.Counter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Record {

    //~ Static fields/initializers .............................................

    public static final String NO_ENCRYPTION = "".intern();


    //~ Instance fields ........................................................

    private final String algorithm;
    private final String encryptionAlgorithm;
    /**
     * Kept as a raw map; getComment casts each value to String, so a non-String value fails there
     * with ClassCastException.
     */
    private final Map comments;
    private final byte[] keyPairData;

    //~ Constructors ...........................................................

    public Record(String a_algorithm, String a_encryptionAlgorithm, Map a_comments, byte[] a_keyPairData) {
        Counter.checkNotNull(a_algorithm);
        Counter.checkNotNull(a_encryptionAlgorithm);
        Counter.checkNotNull(a_comments);
        Counter.checkNotNull(a_keyPairData);

        this.algorithm = a_algorithm;
        this.encryptionAlgorithm = a_encryptionAlgorithm;
        // Copying keeps later changes to the caller's map or array out of this record; the map
        // copy is shallow, so keys and values are shared.
        this.comments = new HashMap(a_comments);
        this.keyPairData = a_keyPairData.clone();
    }

    //~ Methods ................................................................

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isEncrypted() {
        return !this.encryptionAlgorithm.equalsIgnoreCase(NO_ENCRYPTION);
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public String getComment(String a_key) {
        return (String) this.comments.get(a_key);
    }

    /**
     * The iterator runs over the internal map's live key set, so its remove() deletes comments
     * from this record.
     */
    public Iterator comments() {
        return this.comments.keySet().iterator();
    }

    public byte[] getKeyPairData() {
        return keyPairData.clone();
    }

    public Record decrypt(CipherFactory a_cipherFactory, IKeyFactory a_keyFactory) throws FormatException {
        Counter.checkNotNull(a_cipherFactory);
        Counter.checkNotNull(a_keyFactory);
        if (isEncrypted()) {
            try {
                // The whole key data goes through one doFinal call, and any exception from
                // creating or running the decipher becomes a FormatException with only the
                // message.
                byte[] d = a_cipherFactory.createDecipher(this.encryptionAlgorithm, a_keyFactory).doFinal(this.keyPairData);
                // The result is marked NO_ENCRYPTION, so calling decrypt on it again returns it
                // unchanged.
                return new Record(this.algorithm, NO_ENCRYPTION, this.comments, d);
            } catch (Exception e) {
                throw new FormatException(e.getMessage());
            }
        } else {
            return this;
        }
    }

    public Record encrypt(String a_algorithm, CipherFactory a_cipherFactory, IKeyFactory a_keyFactory) throws FormatException {
        Counter.checkNotEmpty(a_algorithm);
        Counter.checkNotNull(a_cipherFactory);
        Counter.checkNotNull(a_keyFactory);
        try {
            // The current bytes are enciphered as they are, whether or not this record is already
            // encrypted.
            byte[] d = a_cipherFactory.createEncipher(a_algorithm, a_keyFactory).doFinal(this.keyPairData);
            return new Record(this.algorithm, a_algorithm, this.comments, d);
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
    }

    public String toString() {
        return new StringBuffer().append(this.algorithm).append(MESSAGES_SUFFIX).append(isEncrypted() ? MESSAGES_ENCRYPTED : MESSAGES_NOT_ENCRYPTED).toString();
    }

    //~ Static fields/initializers .............................................

    private static String MESSAGES_NOT_ENCRYPTED = "".intern();
    private static String MESSAGES_ENCRYPTED = "".intern();
    private static String MESSAGES_SUFFIX = "".intern();
}
