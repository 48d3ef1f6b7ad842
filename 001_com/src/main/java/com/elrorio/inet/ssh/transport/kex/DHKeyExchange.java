/*
 * Performs a Diffie-Hellman key exchange over a fixed prime with generator 2, in either the client
 * or the server role. Each role generates an ephemeral key pair, trades public values through the
 * transport, derives the shared secret and hashes the session context into an exchange hash. The
 * secret, the hash and the digest then seed a KeyCreator. The client also checks the server host
 * key and, when asked, the signature over the hash, while the server signs the hash with its
 * granted key pair. Per-exchange state lives in instance fields, and the run methods are
 * synchronized so only one exchange uses them at a time.
 */
package com.elrorio.inet.ssh.transport.kex;

import com.elrorio.inet.ssh.transport.AlgorithmSuite;
import com.elrorio.inet.ssh.transport.InvalidHostKeyException;
import com.elrorio.inet.ssh.transport.KeyCreator;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.inet.ssh.transport.TransportException;
import com.elrorio.inet.ssh.transport.kex.messages.SshMsgKexDhInit;
import com.elrorio.inet.ssh.transport.kex.messages.SshMsgKexDhReply;
import com.elrorio.inet.ssh.transport.keyformat.KeyFormat;
import com.elrorio.inet.ssh.transport.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.types.SshMpint;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Counter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

public class DHKeyExchange extends KeyExchange {
    public static final String ALGORITHM;
    private static final String keyPairAlgorithm;
    private static final String digestAlgorithm;
    private static final BigInteger generator;
    private static final BigInteger prime;
    /**
     * Prime and generator bundled for the key pair generator, built once in the static
     * initializer.
     */
    private static final DHParameterSpec paramSpec;

    private KeyPair keyPair = null;
    /**
     * In both roles localPublic ends up holding the client's value (e) and remotePublic the
     * server's value (f), so the hash input keeps the same order.
     */
    private BigInteger localPublic = null;
    private BigInteger remotePublic = null;
    /**
     * In the client role this is received from the reply, in the server role it is produced by the
     * key format; either way it is hashed.
     */
    private byte[] serverHostKey = null;
    private final MessageDigest digest;
    /**
     * Already mpint-encoded, so it is appended to the hash input as-is and handed to KeyCreator.
     */
    protected byte[] sharedSecret = null;
    protected byte[] exchangeHash = null;

    /**
     * Message classes are cached in static fields by registerMessages and shared by all instances.
     */
    static Class dhInitClass;

    static Class dhReplyClass;

    private static String[] strings;

    // String constants are stored XOR-encoded
    static {
        digestAlgorithm = decode("");
        ALGORITHM = decode("");
        keyPairAlgorithm = decode("");
        // By their uses, index 0 is a charset name, 1 and 2 are class names, 3 and 5 are message
        // text, 4 is a property name and 6 holds the prime's hex digits.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        generator = BigInteger.valueOf(2L);
        prime = new BigInteger(strings[6], 16);
        paramSpec = new DHParameterSpec(prime, generator);
    }

    /**
     * XORs each char with a key chosen by its position mod 5, so index 7 uses the key for case 2
     * (26). Applying it twice returns the input, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * A missing digest algorithm surfaces as KeyExchangeException, and message registration
     * happens only after the digest is set.
     */
    public DHKeyExchange(Transport transport) throws KeyExchangeException {
        super(ALGORITHM, transport);

        try {
            digest = MessageDigest.getInstance(digestAlgorithm);
        } catch(Exception e) {
        	throw new KeyExchangeException( e );
        }
        registerMessages();
    }

    /**
     * Registers ids 30 and 31 with the transport, loading each class by name on first use and
     * caching it.
     */
    private void registerMessages() {
        boolean flag = KeyExchange.enabled;
        Class initClass = dhInitClass;
        if (!flag && initClass == null) {
            initClass = loadClass(strings[1]);
            dhInitClass = initClass;
        }
        transport.registerMessage(30, initClass);
        Class replyClass = dhReplyClass;
        if (!flag && replyClass == null) {
            replyClass = loadClass(strings[2]);
            dhReplyClass = replyClass;
        }
        transport.registerMessage(31, replyClass);
    }

    /**
     * The secret must be computed before the hash, because computeExchangeHash reads sharedSecret.
     * A reply of any other type aborts with KeyExchangeException.
     */
    public synchronized KeyCreator runClient(boolean recognizedClient, KeyFormat keyFormat) throws IOException {
        boolean flag = KeyExchange.enabled;
        generateKeyPair();
        localPublic = ((DHPublicKey)keyPair.getPublic()).getY();
        transport.sendMessage(new SshMsgKexDhInit(localPublic));
        Message message = transport.receiveMessage();
        checkReplyMessage(message);
        SshMsgKexDhReply dhMessage = (SshMsgKexDhReply)message;
        remotePublic = dhMessage.getF();
        computeSharedSecret(remotePublic);
        serverHostKey = dhMessage.getServerHostKey();
        // The host key is checked before the signature, so a rejected key aborts the exchange
        // first.
        verifyHostKey();
        computeExchangeHash();
        // When recognizedClient is false, the reply's signature is not checked.
        if(recognizedClient) {
            keyFormat.verifySignature(keyFormat.getSignatureFrom(dhMessage.getSignature()), exchangeHash, keyFormat.getKeyFrom(serverHostKey));
        }
        KeyCreator keyGen = new KeyCreator(sharedSecret, exchangeHash, digest);
        if (Counter.value != 0) {
            KeyExchange.enabled = !flag;
        }
        return keyGen;
    }

    /**
     * Asks the transport's verifier about the key for the socket's remote address; a rejection
     * raises InvalidHostKeyException.
     */
    private void verifyHostKey() throws TransportException {
        String errorMessage = strings[3];
        if (!transport.getHostKeyVerifier().isValidKey(transport.getSocket().getInetAddress(), serverHostKey))
            throw new InvalidHostKeyException(errorMessage);
    }

    /**
     * The server's own public value serves as f and the client's init supplies e. The host key is
     * formatted before hashing because it is part of the hash input, and the hash is signed before
     * the reply is sent.
     */
    public synchronized KeyCreator runServer(KeyPair grantedKeyPair, KeyFormat keyFormat) throws IOException {
        boolean flag = KeyExchange.enabled;
        generateKeyPair();
        remotePublic = ((DHPublicKey) keyPair.getPublic()).getY();
        Message message = transport.receiveMessage();
        checkInitMessage(message);
        SshMsgKexDhInit dhMessage = (SshMsgKexDhInit) message;
        localPublic = dhMessage.getE();
        computeSharedSecret(localPublic);
        serverHostKey = keyFormat.format(grantedKeyPair.getPublic());
        computeExchangeHash();
        byte[] signature = keyFormat.sign(exchangeHash, grantedKeyPair.getPrivate());
        message = new SshMsgKexDhReply(serverHostKey, remotePublic, signature);
        transport.sendMessage(message);
        KeyCreator keyGen = new KeyCreator(sharedSecret, exchangeHash, digest);
        if (flag) {
            Counter.value++;
        }
        return keyGen;
    }

    /**
     * When enabled is false, a non-blank system property names the provider; a blank or absent
     * property falls back to the default provider.
     */
    private void generateKeyPair() throws KeyExchangeException {
        boolean flag = KeyExchange.enabled;
        try {
            KeyPairGenerator generator = null;
            String provider = System.getProperties().getProperty(strings[4]);
            if (!flag) {
                if(provider != null) {
                    provider = provider.trim();
                    if(provider.length() == 0) {
                        generator = KeyPairGenerator.getInstance(keyPairAlgorithm);
                    } else {
                        generator = KeyPairGenerator.getInstance(keyPairAlgorithm, provider);
                    }
                } else {
                    generator = KeyPairGenerator.getInstance(keyPairAlgorithm);
                }
            } else {
                generator = KeyPairGenerator.getInstance(provider);
            }

            generator.initialize(paramSpec);
            // Regenerates until 1 < Y < prime, so for example a Y of 1 is drawn again.
            do {
                keyPair = generator.genKeyPair();
            } while (((DHPublicKey) keyPair.getPublic()).getY().compareTo( BigInteger.ONE ) <= 0 ||
                    ((DHPublicKey) keyPair.getPublic()).getY().compareTo(prime) >= 0);
        } catch (Exception e) {
            throw new KeyExchangeException(e);
        }
    }

    private void checkReplyMessage(Message message) throws KeyExchangeException {
        if (message instanceof SshMsgKexDhReply)
            return;
        // The error text ends with the type of the unexpected message.
        throw new KeyExchangeException(strings[5] + message.getType());
    }

    private void checkInitMessage(Message message) throws KeyExchangeException {
        if (message instanceof SshMsgKexDhInit)
            return;
        throw new KeyExchangeException(strings[5] + message.getType());
    }

    private void computeSharedSecret(BigInteger theirPublicKey) throws KeyExchangeException {
        // Accepts only values from 2 to p-2. For example, 1 would give a secret of 1 for any
        // exponent, and p-1 gives only 1 or p-1.
        if (theirPublicKey == null || theirPublicKey.compareTo(BigInteger.ONE) <= 0 ||
                theirPublicKey.compareTo(prime.subtract(BigInteger.ONE)) >= 0) {
            throw new KeyExchangeException("DH public value out of range");
        }
        BigInteger k = theirPublicKey.modPow(((DHPrivateKey)keyPair.getPrivate()).getX(), prime);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Stores K as an mpint, the form both the hash and KeyCreator receive.
            SshMpint.writeBigIntegerTo(k, bos);
            sharedSecret = bos.toByteArray();
        } catch(IOException e) {
        	throw new KeyExchangeException( e );
        }
    }

    /**
     * Builds the hash input in a fixed order: the two version strings, the two KEXINIT payloads,
     * the host key, e, f and the secret. Strings are length-prefixed and the public values are
     * written as mpints.
     */
    private void computeExchangeHash() throws KeyExchangeException {
        ByteArrayOutputStream hashBuffer = new ByteArrayOutputStream();
        AlgorithmSuite algorithms = transport.getCurrentSuite();
        try {
            // Version strings are encoded using the charset named in strings[0].
            SshString.writeByteArrayTo(transport.getClientVersion().toString().getBytes(strings[0]),hashBuffer);
            SshString.writeByteArrayTo(transport.getServerVersion().toString().getBytes(strings[0]),hashBuffer);
            // Both KEXINIT messages are serialized again from the current suite via writeTo.
            SshString.writeByteArrayTo(serializeInit(algorithms.getClientInitMsg()),hashBuffer);
            SshString.writeByteArrayTo(serializeInit(algorithms.getServerInitMsg()),hashBuffer);
            SshString.writeByteArrayTo(serverHostKey,hashBuffer);
            SshMpint.writeBigIntegerTo(localPublic,hashBuffer);
            SshMpint.writeBigIntegerTo(remotePublic,hashBuffer);
            hashBuffer.write(sharedSecret);
            // The reset clears any state left in the shared digest before hashing.
            digest.reset();
            exchangeHash = digest.digest(hashBuffer.toByteArray());
        } catch(IOException e) {
        	throw new KeyExchangeException( e );
        }
    }

    private byte[] serializeInit(SshMsgKexInit init) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        init.writeTo(out);
        return out.toByteArray();
    }

    /**
     * A missing class becomes NoClassDefFoundError with the original message, which is unchecked,
     * so callers declare nothing.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage() ); }
    }
}
