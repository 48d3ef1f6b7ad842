/*
 * Negotiates the algorithm set for an SSH connection from the client's and the server's
 * key-exchange init messages. For each category (key exchange, host key, and cipher, compression,
 * MAC and language in each direction), the constructor asks the client's name list for its first
 * name in common with the server's list. All ten results are computed once in the constructor and
 * then only read back through getters. A missing match makes construction fail with a
 * TransportException, except for the two language categories, which fall back to an empty string.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.transport.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.util.Counter;

import java.util.NoSuchElementException;

public class AlgorithmSuite {

	/**
	 * Both init messages are kept so callers can get back the exact lists that were negotiated
	 * from.
	 */
	private final SshMsgKexInit clientInitMsg;
	private final SshMsgKexInit serverInitMsg;

	/**
	 * Each of the ten results is set only in the constructor and is never changed afterwards.
	 */
	private final String keyExchange;
	private final String serverHostKeyFormat;
	private final String clientServerCipher;
	private final String serverClientCipher;
	private final String clientServerCompr;
	private final String serverClientCompr;
	private final String clientServerMac;
	private final String serverClientMac;
	private final String clientServerLang;
	private final String serverClientLang;

	public AlgorithmSuite(SshMsgKexInit clientInitMsg, SshMsgKexInit serverInitMsg) throws TransportException {
		Counter.checkNotNull(clientInitMsg);
		Counter.checkNotNull(serverInitMsg);

		this.clientInitMsg = clientInitMsg;
		this.serverInitMsg = serverInitMsg;

		// The single try means one failed category discards every result so far, and any
		// exception, including a NoSuchElementException from a required category, is rethrown
		// wrapped in a TransportException.
		try {
			keyExchange = negotiateKeyExchange();
			serverHostKeyFormat = negotiateServerHostKeyFormat();

			clientServerCipher = negotiateClientServerCipher();
			serverClientCipher = negotiateServerClientCipher();

			clientServerCompr  = negotiateClientServerCompr();
			serverClientCompr  = negotiateServerClientCompr();

			clientServerMac	 = negotiateClientServerMac();
			serverClientMac	 = negotiateServerClientMac();

			// The language lookups catch their own NoSuchElementException, so these two steps
			// never make the constructor fail for lack of a common name.
			clientServerLang	= negotiateClientServerLang();
			serverClientLang	= negotiateServerClientLang();
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	public SshMsgKexInit getClientInitMsg() {
		return clientInitMsg;
	}

	public SshMsgKexInit getServerInitMsg() {
		return serverInitMsg;
	}

	public String getKeyExchange() {
		return keyExchange;
	}

	public String getServerHostKeyFormat() {
		return serverHostKeyFormat;
	}

	public String getClientServerCipher() {
		return clientServerCipher;
	}

	public String getServerClientCipher() throws TransportException {
		return serverClientCipher;
	}

	public String getClientServerCompr() {
		return clientServerCompr;
	}

	public String getServerClientCompr() {
		return serverClientCompr;
	}

	public String getClientServerMac() {
		return clientServerMac;
	}

	public String getServerClientMac() {
		return serverClientMac;
	}

	public String getClientServerLang() {
		return clientServerLang;
	}

	public String getServerClientLang() {
		return serverClientLang;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Labels are taken out of index order, each followed by its value and no separator, so
		// changing the output means changing the index paired with each field.
		buffer.append(labels[3]).append(keyExchange);
		buffer.append(labels[0]).append(serverHostKeyFormat);
		buffer.append(labels[2]).append(clientServerCipher);
		buffer.append(labels[4]).append(serverClientCipher);

		buffer.append(labels[9]).append(clientServerCompr);
		buffer.append(labels[8]).append(serverClientCompr);
		buffer.append(labels[7]).append(clientServerMac);
		buffer.append(labels[6]).append(serverClientMac);
		buffer.append(labels[5]).append(clientServerLang);
		buffer.append(labels[1]).append(serverClientLang);

		return buffer.toString();
	}

	// private
	private String negotiateClientServerCipher() {
		// The client's list is always the receiver and the server's list the argument, the same
		// pattern as in every negotiate method.
		return firstCommonName(clientInitMsg.getClientServerEncryptionAlgorithms(), serverInitMsg.getClientServerEncryptionAlgorithms());
	}

	private String negotiateServerClientCipher() {
		return firstCommonName(clientInitMsg.getServerClientEncryptionAlgorithms(), serverInitMsg.getServerClientEncryptionAlgorithms());
	}

	private String negotiateClientServerCompr() {
		return firstCommonName(clientInitMsg.getClientServerCompressionAlgorithms(), serverInitMsg.getClientServerCompressionAlgorithms());
	}

	private String negotiateServerClientCompr() {
		return firstCommonName(clientInitMsg.getServerClientCompressionAlgorithms(), serverInitMsg.getServerClientCompressionAlgorithms());
	}

	private String negotiateClientServerMac() {
		return firstCommonName(clientInitMsg.getClientServerMacAlgorithms(), serverInitMsg.getClientServerMacAlgorithms());
	}

	private String negotiateServerClientMac() {
		return firstCommonName(clientInitMsg.getServerClientMacAlgorithms(), serverInitMsg.getServerClientMacAlgorithms());
	}

	private String negotiateKeyExchange() {
		return firstCommonName(clientInitMsg.getKexAlgorithms(), serverInitMsg.getKexAlgorithms());
	}

	private String negotiateServerHostKeyFormat() {
		return firstCommonName(clientInitMsg.getServerHostKeyAlgorithms(), serverInitMsg.getServerHostKeyAlgorithms());
	}

	private String negotiateClientServerLang() {
		try {
			// A missing common language is not an error here; the empty string becomes the stored
			// value.
			return firstCommonName(clientInitMsg.getClientServerLnguages(), serverInitMsg.getClientServerLnguages());
		} catch (NoSuchElementException e) {
			return "";
		}
	}

	private String negotiateServerClientLang() {
		try {
			return firstCommonName(clientInitMsg.getServerClientLanguages(), serverInitMsg.getServerClientLanguages());
		} catch (NoSuchElementException e) {
			return "";
		}
	}

	/**
	 * Every negotiation goes through this one helper, so the client-then-server argument order is
	 * kept in a single place.
	 */
	private String firstCommonName(SshNameList nameListA, SshNameList nameListB) {
		return nameListA.getFirstCommonNameFrom(nameListB);
	}

	/**
	 * Filled once by the static initializer below with ten entries, which covers every index 0 to
	 * 9 that toString uses.
	 */
	private static String[] labels;

	static {
		labels = new String[]{
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel(""),
				decodeLabel("")
		};
	}

	// XOR-decodes an obfuscated label with a repeating 5-value key
	private static String decodeLabel(String str) {
		char[] chars = str.toCharArray();
		for (int i=0, l=chars.length; i<l; i++) {
			switch (i%5) {
				case 0:
					chars[i] ^= 124;
					break;
				case 1:
					chars[i] ^= 61;
					break;
				case 2:
					chars[i] ^= 122;
					break;
				case 3:
					chars[i] ^= 58;
					break;
				default:
					chars[i] ^= 75;
			}
		}
		return new String(chars).intern();
	}
}
