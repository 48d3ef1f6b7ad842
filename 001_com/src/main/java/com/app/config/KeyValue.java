/*
 * Holds a key and its value as private copies made with new String. Both are exposed through
 * getters, and toString wraps them in two fixed strings decoded when the class loads.
 */
package com.app.config;

public class KeyValue {

	private String key;
	private String value;


	public KeyValue(String key, String value) {
		// Copying throws NullPointerException for a null key or value.
		this.key = new String(key);
		this.value = new String(value);
	}

	public String getKey() {
		return key;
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
		return new String((new StringBuffer(strings[0])).append(key).append(strings[1]).append(value).toString());
	}

	/**
	 * XORs each char in place with a key that cycles every five indices; for example, index 7 uses
	 * 60.
	 */
	private static String decodeString(char[] enc) {
		for (int i = 0; i < enc.length; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 29;
					break;
				case 1:
					k = 44;
					break;
				case 2:
					k = 60;
					break;
				case 3:
					k = 4;
					break;
				default:
					k = 20;
					break;
			}
			enc[i] = (char) (enc[i] ^ k);
		}
		return new String(enc).intern();
	}
}
