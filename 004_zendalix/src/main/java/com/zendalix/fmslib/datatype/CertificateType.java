/*
 * Enumerates certificate states as codes 0 to 7. value() returns the code, and getType() maps a
 * code back to its constant.
 */
package com.zendalix.fmslib.datatype;

/**
 * Certificate types supported by FileMaker Server.
 */
public enum CertificateType {

	DEFAULT_FM(0),

	SIGNED_BY_OLD_FMCA(1),

	REVOKED(2),

	SELF_SIGNED(3),

	SIGNED_BY_UNCERTIFIED_CA(4),

	SIGNED_BY_CERTIFIED_CA(5),

	EXPIRED(6),

	UNKNOWN(7);

	private int type;

	CertificateType(int t) {
		type = t;
	}

	public int value() {
		return type;
	}

	public static CertificateType getType(int t) {
		switch (t) {
			case 0: return (DEFAULT_FM);
			case 1: return (SIGNED_BY_OLD_FMCA);
			case 2: return (REVOKED);
			case 3: return (SELF_SIGNED);
			case 4: return (SIGNED_BY_UNCERTIFIED_CA);
			case 5: return (SIGNED_BY_CERTIFIED_CA);
			case 6: return (EXPIRED);
			// Codes outside 0 to 6, such as 7, -1 or 42, land here. UNKNOWN is therefore both the
			// constant for 7 and the fallback.
			default: return (UNKNOWN);
		}
	}

}
