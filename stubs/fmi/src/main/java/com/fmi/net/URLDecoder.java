// Stand-in for the maker's com.fmi.net library (not served by any registry): hands on to
// java.net.URLDecoder.
package com.fmi.net;

import java.io.UnsupportedEncodingException;

public class URLDecoder
{
	public static String decode(String text, String encoding) throws UnsupportedEncodingException
	{
		return java.net.URLDecoder.decode(text, encoding);
	}
}
