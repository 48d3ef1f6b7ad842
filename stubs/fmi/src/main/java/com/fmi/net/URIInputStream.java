// Stand-in for the maker's com.fmi.net library (not served by any registry): reads the resource
// that a URI names.
package com.fmi.net;

import java.io.FilterInputStream;
import java.io.IOException;

public class URIInputStream extends FilterInputStream
{
	public URIInputStream(URI uri) throws IOException
	{
		super(uri.open());
	}
}
