// Stand-in for the maker's com.fmi.security library (not served by any registry): reads what
// EncryptedOutputStream wrote, decrypted; data that was not encrypted is read as it is.
package com.fmi.security;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public class DecryptedInputStream extends FilterInputStream
{
	private final InputStream source;
	private boolean decrypted;

	public DecryptedInputStream(InputStream in)
	{
		super(null);
		source = in;
	}

	private void decrypt() throws IOException
	{
		if (decrypted)
			return;
		decrypted = true;
		try {
			in = new ByteArrayInputStream(StreamCipher.decrypt(source.readAllBytes()));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	@Override
	public int read() throws IOException
	{
		decrypt();
		return in.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		decrypt();
		return in.read(b, off, len);
	}

	@Override
	public long skip(long n) throws IOException
	{
		decrypt();
		return in.skip(n);
	}

	@Override
	public int available() throws IOException
	{
		decrypt();
		return in.available();
	}

	@Override
	public boolean markSupported()
	{
		return false;
	}

	@Override
	public void close() throws IOException
	{
		source.close();
	}
}
