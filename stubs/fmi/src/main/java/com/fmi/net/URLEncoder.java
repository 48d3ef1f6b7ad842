// Stand-in for the maker's com.fmi.net library (not served by any registry): hands on to
// java.net.URLEncoder.
package com.fmi.net;

import java.io.UnsupportedEncodingException;

public class URLEncoder
{
	public static String encode(String text, String encoding) throws UnsupportedEncodingException
	{
		return java.net.URLEncoder.encode(text, encoding);
	}
}
