package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.eSMTPAuthType;

/**
 * User-friendly wrapper for eSMTPAuthType
 *
 */
public enum SmtpAuthType {
	/**
	 * Label keys are resource keys for locale lookup, not display text. None shares its key with
	 * SmtpSecurity.None.
	 */
	None(eSMTPAuthType.kAuthNone, "Wizards_Schedule_N/A"),
	Automatic(eSMTPAuthType.kAuthAutomatic, "Automatic"),
	Login(eSMTPAuthType.kAuthLogin, "Login"),
	Plain(eSMTPAuthType.kAuthPlain, "Common_Plain_Text"),
	DigestMD5(eSMTPAuthType.kAuthDigestMD5, "Digest MD5"),
	CramMD5(eSMTPAuthType.kAuthCramMD5, "Config_GenSet_EmailNot_SMTPAuth_MD5");

	private eSMTPAuthType type;
	private String labelKey;

	SmtpAuthType(eSMTPAuthType type, String key) {
		this.type = type;
		this.labelKey = key;
	}

	public eSMTPAuthType getType() {
		return type;
	}

	/**
	 * @return string key for locale
	 */
	public String getLabelKey() {
		return labelKey;
	}

	/**
	 * @return int value of eSMTPAuthType
	 */
	public int getId() {
		return type.value();
	}

	/**
	 * Return SmtpAuthType matching id
	 * @param id
	 * @return match enum for id, otherwise SmtpAuthType.None
	 */
	public static SmtpAuthType fromId(int id) {
		// Because of the fallback, an unmatched id cannot be told apart from a real kAuthNone.
		for (SmtpAuthType t : SmtpAuthType.values()) {
			if (t.getType().value() == id) {
				return t;
			}
		}
		return None;
	}

	/**
	 * @param type
	 * @return match enum for type, otherwise SmtpAuthType.None
	 */
	public static SmtpAuthType fromType(eSMTPAuthType type) {
		// A null type matches no constant and gives None.
		for (SmtpAuthType t : SmtpAuthType.values()) {
			if (t.getType() == type) {
				return t;
			}
		}
		return None;
	}
}
