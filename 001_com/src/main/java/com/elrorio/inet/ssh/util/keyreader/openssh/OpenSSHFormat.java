/*
 * Reads a PEM-style key file for one algorithm into a KeyPair. The bytes become lines, and the
 * first and last lines must be a header and footer built from getAlgorithm(). The header values
 * give a cipher name and a hex IV, and the remaining lines are Base64-decoded into a Record. An
 * encrypted Record is decrypted with a key derived from the passphrase and that IV. A subclass
 * then builds the key specs from the plain Record.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;
import com.elrorio.inet.util.Base64;
import com.elrorio.util.Counter;
import com.elrorio.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

/**
 * OpenSSH PEM file format.
 */
public abstract class OpenSSHFormat implements KeyPairFormat {

    /**
     * Four shared constants: [0] and [1] register the cipher, [2] is the parse error message, and
     * [3] is the default IV algorithm.
     */
    private static final String[] strings;

    private static final String headerPrefix;
    private static final String footerPrefix;
    private static final String headerSuffix;
    private static final String blankLine = "";
    private static final String cipherHeaderKey;
    private static final String ivHeaderKey;

    private static final String blankEntry = "";

    private final Base64 base64 = new Base64();
    private final CipherFactory cipherFactory = new CipherFactory();
    private static final String charset;

    protected OpenSSHFormat() {
        // The static block has run by now, so strings is filled. Each instance gets its own
        // registry with this one cipher.
        cipherFactory.add(strings[0], strings[1], 24);
    }

    /**
     * {@inheritDoc}
     */
    public KeyPair restoreKeyPair(byte[] pemContent, String passphrase) throws FormatException {
        Counter.checkNotNull(pemContent);
        Counter.checkNotNull((Object) passphrase);
        // Malformed input surfaces here as IllegalArgumentException, not FormatException, because
        // this call sits outside the try.
        Record openSSHRecord = parseRecord(pemContent);
        try {
            if (openSSHRecord.isEncrypted()) {
                KeyFactory keyFactory = new KeyFactory(passphrase, openSSHRecord.getIv());
                // decrypt returns a new Record, which replaces the reference; unencrypted records
                // skip key derivation entirely.
                openSSHRecord = openSSHRecord.decrypt(cipherFactory, keyFactory);
            }
            return restoreKeyPair(openSSHRecord).toKeyPair();
        } catch (IOException ex) {
            throw new FormatException(ex.getMessage());
        } catch (GeneralSecurityException ex) {
            throw new FormatException(ex.getMessage());
        }
    }

    /**
     * Returns the algorithm name.
     *
     * @return the algorithm name.
     */
    protected abstract String getAlgorithm();

    /**
     * Creates a key pair spec from the open SSH record.
     *
     * @param openSSHRecord the open SSH record.
     * @return              the key pair spec.
     * @throws IOException on error.
     */
    protected abstract KeyPairSpec restoreKeyPair(Record openSSHRecord) throws IOException;

    /**
     * Any failure, including a null first line, an empty body or bad hex, becomes one
     * IllegalArgumentException carrying strings[2], and the original message is dropped.
     */
    private Record parseRecord(byte[] pemContent) {
        try {
            String pemString = new String(pemContent, charset);
            String[] lines = readLines(pemString);
            String[] split = StringUtil.split(findValue(cipherHeaderKey, lines), blankEntry, false);
            String cipherName = split.length < 2 ? blankEntry : split[0];

            split = StringUtil.split(findValue(ivHeaderKey, lines), blankEntry, false);
            // A header value with fewer than two parts falls back to the default IV algorithm and
            // an empty IV.
            String ivAlgorithm = split.length < 2 ? strings[3] : split[0];
            // "0A1B" gives {0x0A, 0x1B}. An odd-length string runs past the end in substring and
            // throws, which parseRecord catches.
            byte[] iv = split.length >= 2 ? hexToBytes(split[1].trim()) : new byte[0];
            byte[] data = decodeBody(lines);
            return new Record(getAlgorithm(), cipherName, ivAlgorithm, iv, data);
        } catch (Exception e) {
            throw new IllegalArgumentException(strings[2]);
        }
    }

    private String[] readLines(String pemString) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(pemString));
        // On empty input readLine returns null, so startsWith throws and parseRecord turns that
        // into its error.
        Counter.checkArgument(reader.readLine().startsWith(headerPrefix + getAlgorithm() + headerSuffix), strings[2]);
        List lines = new ArrayList();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            lines.add(line);
        }
        // The footer must be the very last line: a trailing line after it fails the check, and a
        // file with only a header makes remove(-1) throw.
        String lastLine = (String)lines.remove(lines.size() - 1);
        Counter.checkArgument(lastLine.startsWith(footerPrefix + getAlgorithm() + headerSuffix), strings[2]);
        return (String[])lines.toArray(new String[lines.size()]);
    }

    /**
     * The first line with the prefix wins, and the value after the key is trimmed. A missing key
     * yields blankEntry.
     */
    private String findValue(String key, String[] lines) {
        for (int index = 0; index < lines.length; index++) {
            if (lines[index].startsWith(key)) {
                return lines[index].substring(key.length()).trim();
            }
        }
        return blankEntry;
    }

    private byte[] hexToBytes(String s) {
        byte[] data = new byte[s.length() / 2];
        for (int index = 0; index < s.length(); index += 2) {
            data[index / 2] = (byte)Integer.parseInt(s.substring(index, index + 2), 16);
        }
        return data;
    }

    private byte[] decodeBody(String[] lines) {
        StringBuffer sb = new StringBuffer();
        int index = 0;
        // skip the header lines
        while ((index < lines.length) && (lines[index].indexOf(blankLine) >= 0)) {
            index++;
        }
        // The remaining lines are joined with no separator, so Base64 text wrapped over several
        // lines decodes as one block.
        while (index < lines.length) {
            sb.append(lines[index]);
            index++;
        }
        return base64.decode(sb.toString().toCharArray());
    }

    /**
     * Instances hold no configurable state, so any two of the same concrete subclass are equal,
     * while different subclasses are not.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return getClass().equals(obj.getClass());
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String getString(String s) {
        char[] chars = s.toCharArray();
        // Each character is XORed with a key picked by index modulo 5; index 6 uses case 1, key
        // 58.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Runs once at class initialization, before any constructor, so that strings and the
        // header keys are set before parsing.
        headerPrefix = getString("");
        charset = getString("");
        ivHeaderKey = getString("");
        footerPrefix = getString("");
        headerSuffix = getString("");
        cipherHeaderKey = getString("");
        String[] values = new String[4];
        values[0] = getString("");
        values[1] = getString("");
        values[2] = getString("");
        values[3] = getString("");
        strings = values;
    }
}
