/*
 * Represents the Diffie-Hellman key exchange reply, type 31, which carries the server host key
 * blob, the server's public value f and a signature. readFrom decodes the three fields in wire
 * order: string, mpint, string. writeTo emits them in that same order after the superclass's
 * output, so the two methods must be changed together. The byte arrays are stored and returned as
 * given.
 */
package com.elrorio.inet.ssh.transport.kex.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshMpint;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class SshMsgKexDhReply extends Message {
	public static final int TYPE = 31;
	public static boolean toggle;
	private static String[] strings = new String[]{"".intern(), "".intern()};
	private final byte[] serverHostKey;
	private final BigInteger f;
	private final byte[] signature;

	public static SshMsgKexDhReply readFrom(InputStream in) throws IOException {
		Counter.checkNotNull(in);

		// The fields sit back to back with no tags, so reading them in any other order would
		// misparse every later field.
		byte[] serverHostKey = SshString.readByteArrayFrom(in);
		BigInteger f = SshMpint.readBigIntegerFrom(in);
		byte[] signature = SshString.readByteArrayFrom(in);

		return new SshMsgKexDhReply(serverHostKey, f, signature);
	}

	public SshMsgKexDhReply(byte[] serverHostKey, BigInteger f, byte[] signature) {
		super(TYPE);

		boolean t = toggle;
		Counter.checkNotNull(serverHostKey);
		Counter.checkNotNull(f);
		Counter.checkNotNull(signature);
		this.serverHostKey = serverHostKey;
		this.f = f;
		this.signature = signature;
		if (t) {
			Counter.count++;
		}
	}

	public byte[] getServerHostKey() {
		return serverHostKey;
	}

	public BigInteger getF() {
		return f;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void writeTo(OutputStream out) throws IOException {
		super.writeTo(out);
		SshString.writeByteArrayTo(serverHostKey, out);
		SshMpint.writeBigIntegerTo(f, out);
		SshString.writeByteArrayTo(signature, out);
	}

	/**
	 * Only f appears in the text; the host key and signature bytes are left out.
	 */
	public String toString() {
		boolean t = toggle;
		final StringBuffer buffer = new StringBuffer();
		buffer.append(strings[1]);
		buffer.append(strings[0]).append(f);
		String s = buffer.toString();
		if (Counter.count != 0) {
			toggle = !t;
		}
		return s;
	}
}
