/*
 * Represents the Diffie-Hellman key exchange init message, type 30, which carries the client's
 * public value e. readFrom decodes e as an SSH mpint and builds the message. writeTo lets the
 * superclass write first, then appends e in the same mpint encoding.
 */
package com.elrorio.inet.ssh.transport.kex.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshMpint;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class SshMsgKexDhInit extends Message {
	public static final int TYPE = 30;

	private static String label = "".intern();

	private final BigInteger e;

	/**
	 * Decodes only e and never reads a type byte, so the stream must already be positioned at e.
	 */
	public static SshMsgKexDhInit readFrom(InputStream in) throws IOException {
		Counter.checkNotNull(in);

		BigInteger e = SshMpint.readBigIntegerFrom(in);

		return new SshMsgKexDhInit(e);
	}

	public SshMsgKexDhInit(BigInteger e) {
		super(TYPE);
		Counter.checkNotNull(e);
		this.e = e;
	}

	public BigInteger getE() {
		return e;
	}

	public void writeTo(OutputStream out) throws IOException {
		super.writeTo(out);
		SshMpint.writeBigIntegerTo(e, out);
	}

	public String toString() {
		return new StringBuffer().append(label).append(e).toString();
	}

}
