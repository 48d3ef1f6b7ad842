/*
 * Pairs each IDL SMTP security value with a locale label key, and converts back from an id, an IDL
 * value or a set of flags. Each lookup that finds no match falls back to None.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.eSMTPSecurity;

/**
 * User-friendly wrapper for eSMTPSecurity
 *
 */
public enum SmtpSecurity {
	None(eSMTPSecurity.kSecurityNone, "Wizards_Schedule_N/A"),
	SSL(eSMTPSecurity.kSecuritySSL, "Wizards_ConfigDir_UseSSL"),
	TLS(eSMTPSecurity.kSecurityTLS, "Wizards_ConfigDir_UseTLS"),
	SSLWV(eSMTPSecurity.kSecuritySSLWithServerVerification, "Wizards_ConfigDir_UseSSLWV"),
	TLSWV(eSMTPSecurity.kSecurityTLSWithServerVerification, "Wizards_ConfigDir_UseTLSWV");

	private eSMTPSecurity type;
	private String labelKey;

	SmtpSecurity(eSMTPSecurity type, String key) {
		this.type = type;
		this.labelKey = key;
	}

	public eSMTPSecurity getType() {
		return type;
	}

	/**
	 * @return string key for locale
	 */
	public String getLabelKey() {
		return labelKey;
	}

	public int getId() {
		return type.value();
	}

	public static SmtpSecurity fromId(int id) {
		// Linear scan over the constants, comparing the integer id.
		for (SmtpSecurity t : SmtpSecurity.values()) {
			if (t.getType().value() == id) {
				return t;
			}
		}
		return None;
	}

	public static SmtpSecurity fromType(eSMTPSecurity type) {
		for (SmtpSecurity t : SmtpSecurity.values()) {
			if (t.getType() == type) {
				return t;
			}
		}
		return None;
	}

	public static SmtpSecurity fromSSLTLSWV(boolean ssl, boolean tls, boolean notVerification) {
		// TLS wins over SSL when both flags are set, and notVerification false selects the
		// verifying variant. For example, ssl true, tls true and notVerification true gives TLS.
		if (!ssl && !tls) {
			return None;
		} else if (tls && !notVerification) {
			return TLSWV;
		} else if (tls) {
			return TLS;
		} else if (ssl && !notVerification) {
			return SSLWV;
		} else if (ssl) {
			return SSL;
		}
		return None;
	}
}
