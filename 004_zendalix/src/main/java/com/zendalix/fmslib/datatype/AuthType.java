/*
 * Lists authentication modes, each with a numeric value, a display label returned by toString()
 * and a short key string. fromValue() and fromKey() scan the constants in declaration order and
 * return Invalid when none matches.
 */
package com.zendalix.fmslib.datatype;

public enum AuthType {

	Invalid(0, "Invalid", ""),
	None(1, "None", "None"), Password(2, "Password", "Key"), LocalAccounts(3, "LocalAccounts", "Local"),
	DomainAccounts(4, "DomainAccounts", "Domain"), NoRemote(5, "NoRemote", "NoRemote"),
	NotReady(6, "NotReady", "NotReady");

	/**
	 * Plain int copies of each constant's value that can serve as switch case labels. They must
	 * stay equal to the numbers passed to the constructors above.
	 */
	public static final int _Invalid = 0;

	public static final int _None = 1;

	public static final int _Password = 2;

	public static final int _LocalAccounts = 3;

	public static final int _DomainAccounts = 4;

	public static final int _NoRemote = 5;

	public static final int _NotReady = 6;

	private int value;

	private String label;

	private String key;

	AuthType(int value, String label, String key) {
		this.value = value;
		this.label = label;
		this.key = key;
	}

	public int value() {
		return value;
	}

	public String getKey() {
		return key;
	}

	public static AuthType fromValue(int val) {
		for (AuthType a : values()) {
			if (a.value == val)
				return a;
		}
		return Invalid;
	}

	/**
	 * Matching is case-sensitive. A null key yields Invalid, because equals(null) is false for
	 * every key.
	 */
	public static AuthType fromKey(String key) {
		for (AuthType a : values()) {
			if (a.key.equals(key))
				return a;
		}
		return Invalid;
	}

	@Override
	public String toString() {
		return label;
	}

}
