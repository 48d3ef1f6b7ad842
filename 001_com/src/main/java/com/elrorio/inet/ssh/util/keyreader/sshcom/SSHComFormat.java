/*
 * Reads SSH.com key files in three steps. parse splits the headers from the base64 body and checks
 * the magic. The record is decrypted when it reports itself encrypted. The subclass then turns the
 * record into a KeyPairSpec for its algorithm. Any exception other than FormatException is reduced
 * to a FormatException carrying its message.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;
import com.elrorio.util.Counter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyPair;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SSH.com (SECSH) private key file: "----" framed, "Name: value" headers,
 * then base64 of magic 0x3f6ff9eb, length, key type, cipher and key data.
 */
public abstract class SSHComFormat implements KeyPairFormat {
    private static final int MAGIC = 0x3f6ff9eb;
    private final CipherFactory cipherFactory = new CipherFactory();

    // The file ciphers' names are hidden in this library (see OpenSSHFormat): none is added here.

    protected abstract String getAlgorithm();

    /**
     * Subclasses build the public and private key specs from the decrypted record.
     */
    protected abstract KeyPairSpec restoreKeyPair(Record record) throws IOException;

    public KeyPair restoreKeyPair(byte[] content, String passphrase) throws FormatException {
        Counter.checkNotNull(content);
        try {
            // The content is read as US-ASCII text, since the file is armoured.
            Record record = parse(new String(content, "US-ASCII"));
            if (record.isEncrypted()) {
                record = record.decrypt(cipherFactory, new KeyFactory(passphrase));
            }
            return restoreKeyPair(record).toKeyPair();
        } catch (FormatException e) {
            throw e;
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
    }

    private Record parse(String text) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(text));
        Map comments = new LinkedHashMap();
        StringBuffer body = new StringBuffer();
        String line;
        String pending = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Lines are trimmed first, and any line starting with four dashes is a frame line and
            // is dropped.
            if (line.startsWith("----")) {
                continue;
            }
            // A pending header, one whose last line ended in a backslash, takes the next line
            // whole.
            if (pending != null) {
                pending = pending + line;
            } else if (line.indexOf(": ") > 0 && body.length() == 0) {
                pending = line;
            } else {
                body.append(line);
                continue;
            }
            // A trailing backslash is removed and the header waits for the next line; otherwise
            // the header is split at its first ": ". "Subject: ab\" followed by "cd" gives Subject
            // = abcd.
            if (pending.endsWith("\\")) {
                pending = pending.substring(0, pending.length() - 1);
            } else {
                int colon = pending.indexOf(": ");
                comments.put(pending.substring(0, colon), pending.substring(colon + 2));
                pending = null;
            }
        }
        // The MIME decoder skips characters outside the base64 alphabet, so the body lines can be
        // joined with nothing between them.
        DataReader in = new DataReader(new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(body.toString())));
        // The first int must be the magic. The next int is a length, read and not checked.
        if (in.readInt() != MAGIC) {
            throw new FormatException("Not an SSH.com key file");
        }
        in.readInt();
        String keyType = in.readString();
        String cipher = in.readString();
        byte[] data = in.readStringAsByteArray();
        return new Record(keyType, cipher, comments, data);
    }
}
