/*
 * Checks that Crypto.getInfo decrypts what it encrypts, including non-ASCII text, and returns null
 * for text not in its encrypted form. Also checks that generateHash differs on each call while
 * isValid accepts only the exact, case-sensitive password.
 */
package com.zendalix.fmslib.encryption;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CryptoTest {

	@Test
	void infoRoundTrips() {
		String enc = Crypto.getInfo("s3cret pässword", Crypto.EncryptDir.Encrypt);
		assertNotNull(enc);
		assertNotEquals("s3cret pässword", enc);
		assertEquals("s3cret pässword", Crypto.getInfo(enc, Crypto.EncryptDir.Decrypt));
		assertNull(Crypto.getInfo("no tag", Crypto.EncryptDir.Decrypt));
	}

	@Test
	void hashAcceptsOnlyTheSamePassword() {
		String hash = Crypto.generateHash("admin-pass");
		assertTrue(Crypto.isValid("admin-pass", hash));
		assertFalse(Crypto.isValid("admin-Pass", hash));
		assertNotEquals(hash, Crypto.generateHash("admin-pass"));
	}
}
