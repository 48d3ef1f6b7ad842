// Stand-in for the maker's com.fmi.net library (not served by any registry): only the members
// that the project calls, handing on to java.util.Base64.
package com.fmi.net;

import java.io.ByteArrayOutputStream;

public class Base64
{
	/** Encodes the bytes as standard Base64 text with padding. */
	public static String encode(byte[] data)
	{
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Decodes Base64 text. Padded blocks may follow each other (two encoded values joined),
	 * and white space is skipped.
	 */
	public static byte[] decode(String text)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder block = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c))
				continue;
			block.append(c);
			if (c == '=' && (i + 1 >= text.length() || text.charAt(i + 1) != '=') && block.length() % 4 == 0) {
				out.writeBytes(java.util.Base64.getDecoder().decode(block.toString()));
				block.setLength(0);
			}
		}
		if (block.length() > 0)
			out.writeBytes(java.util.Base64.getDecoder().decode(block.toString()));
		return out.toByteArray();
	}
}
