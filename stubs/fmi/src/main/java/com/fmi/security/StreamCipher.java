// Stand-in for the maker's com.fmi.security library (not served by any registry): the cipher
// that EncryptedOutputStream and DecryptedInputStream share, handing on to javax.crypto
// (AES/CBC with a random IV; the text form is a header line, then Base64 of IV and data).
package com.fmi.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StreamCipher
{
	static final byte[] HEADER = "#FMI-ENCRYPTED-1\n".getBytes(StandardCharsets.US_ASCII);
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_BYTES = 16;

	private StreamCipher()
	{
	}

	private static SecretKeySpec key() throws GeneralSecurityException
	{
		byte[] digest = MessageDigest.getInstance("SHA-256")
				.digest("com.fmi.security stand-in stream key".getBytes(StandardCharsets.US_ASCII));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	static byte[] encrypt(byte[] plain) throws GeneralSecurityException
	{
		byte[] iv = new byte[IV_BYTES];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
		byte[] data = cipher.doFinal(plain);
		byte[] ivAndData = Arrays.copyOf(iv, IV_BYTES + data.length);
		System.arraycopy(data, 0, ivAndData, IV_BYTES, data.length);
		byte[] text = java.util.Base64.getMimeEncoder().encode(ivAndData);
		byte[] out = Arrays.copyOf(HEADER, HEADER.length + text.length);
		System.arraycopy(text, 0, out, HEADER.length, text.length);
		return out;
	}

	/** Decrypts what encrypt() wrote; anything without the header is handed back as it is. */
	static byte[] decrypt(byte[] in) throws GeneralSecurityException
	{
		if (in.length < HEADER.length || !Arrays.equals(HEADER, Arrays.copyOf(in, HEADER.length)))
			return in;
		byte[] ivAndData = java.util.Base64.getMimeDecoder().decode(Arrays.copyOfRange(in, HEADER.length, in.length));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(ivAndData, 0, IV_BYTES));
		return cipher.doFinal(ivAndData, IV_BYTES, ivAndData.length - IV_BYTES);
	}
}
