/*
 * Checks the error enum's code table: no two constants share a code, each code maps back through
 * fromValue, only None reports ok, code 42 maps to InternalError, and a constant survives
 * conversion to event-error data and back.
 */
package com.zendalix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FMSErrorTest {

	@Test
	void everyCodeIsUniqueAndMapsBack() {
		Set<Integer> codes = new HashSet<Integer>();
		for (FMSError e : FMSError.values()) {
			// Set.add returns false on a repeated code, which fails the test with the constant's
			// name.
			assertTrue(codes.add(e.getErrorCode()), "duplicate code " + e);
			assertSame(e, FMSError.fromValue(e.getErrorCode()));
		}
	}

	@Test
	void onlyNoneIsOk() {
		for (FMSError e : FMSError.values())
			assertEquals(e == FMSError.None, e.ok());
	}

	@Test
	void unknownCodeIsAnInternalError() {
		assertSame(FMSError.InternalError, FMSError.fromValue(42));
	}

	@Test
	void errorDataCarriesTheCode() {
		assertSame(FMSError.FileLocked, DataConverter.fromEventError(DataConverter.toEventError(FMSError.FileLocked)));
	}
}
