/*
 * Checks matching against patterns precomputed from an address list: listed IPv4 and IPv6 entries
 * pass, even with an IPv6 zone suffix, and so does loopback in both forms, but an empty list
 * refuses everything.
 */
package com.zendalix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The console's IP allow-list. */
class IPv6UtilsTest {

	@Test
	void listedAddressesAndLoopbackAreAllowed() {
		List<Pattern> list = IPv6Utils.precalculate(new String[] { "192.168.1.10", "fe80::1" });
		assertTrue(IPv6Utils.isAddressAllowed(list, "192.168.1.10"));
		assertTrue(IPv6Utils.isAddressAllowed(list, "fe80::1%2"));
		assertTrue(IPv6Utils.isAddressAllowed(list, "127.0.0.1"));
		assertTrue(IPv6Utils.isAddressAllowed(list, "0:0:0:0:0:0:0:1"));
		assertFalse(IPv6Utils.isAddressAllowed(list, "192.168.2.10"));
		// A string that merely contains a listed address is refused.
		assertFalse(IPv6Utils.isAddressAllowed(list, "10.192.168.1.10"));
	}

	@Test
	void emptyListAllowsNothing() {
		assertFalse(IPv6Utils.isAddressAllowed(IPv6Utils.precalculate(new String[0]), "127.0.0.1"));
	}
}
