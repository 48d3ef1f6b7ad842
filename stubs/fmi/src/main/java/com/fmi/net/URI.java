// Stand-in for the maker's com.fmi.net library (not served by any registry): a resource address
// as text ("file://" followed by a path, or any URL that java.net.URL opens).
package com.fmi.net;

import java.io.IOException;
import java.io.InputStream;

public class URI
{
	private final String text;

	public URI(String text)
	{
		this.text = text;
	}

	/** Opens the resource; a "file://" address is read from the local file system as written. */
	InputStream open() throws IOException
	{
		if (text.startsWith("file://"))
			return new java.io.FileInputStream(text.substring("file://".length()));
		return new java.net.URL(text).openStream();
	}

	@Override
	public String toString()
	{
		return text;
	}
}
