// Stand-in for the maker's com.fmi.security library (not served by any registry): collects what
// is written and, on close, writes it encrypted (as text) to the stream it wraps.
package com.fmi.security;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public class EncryptedOutputStream extends FilterOutputStream
{
	private final ByteArrayOutputStream plain = new ByteArrayOutputStream();
	private boolean closed;

	public EncryptedOutputStream(OutputStream out)
	{
		super(out);
	}

	@Override
	public void write(int b) throws IOException
	{
		plain.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		plain.write(b, off, len);
	}

	@Override
	public void flush()
	{
	}

	@Override
	public void close() throws IOException
	{
		if (closed)
			return;
		closed = true;
		try {
			out.write(StreamCipher.encrypt(plain.toByteArray()));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		out.close();
	}
}
