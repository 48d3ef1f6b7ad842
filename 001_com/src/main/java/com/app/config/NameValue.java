/*
 * Pairs a name with a value and keeps the given references as they are, so null is accepted.
 * toString joins them with two fixed strings decoded when the class loads.
 */
package com.app.config;

public class NameValue {

	private String name;
	private String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	private static String[] strings;
	static {

		strings = new String[]{
			decodeString("".toCharArray()),
			decodeString("".toCharArray())
		};

	}
	public String toString() {
		// The order is strings[1], name, strings[0], value, the reverse of the array order.
		return new StringBuffer(strings[1]).append(name).append(strings[0]).append(value).toString();
	}

	/**
	 * Uses an in-place XOR with keys 100, 102, 94, 102 and 23 cycling by index; for example, index
	 * 6 uses 102.
	 */
	private static String decodeString(char[] enc) {
		for (int i = 0; i < enc.length; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 100;
					break;
				case 1:
					k = 102;
					break;
				case 2:
					k = 94;
					break;
				case 3:
					k = 102;
					break;
				default:
					k = 23;
					break;
			}
			enc[i] = (char) (enc[i] ^ k);
		}
		return new String(enc).intern();
	}
}
