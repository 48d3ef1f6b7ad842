/*
 * Maps integer upgrade codes to constants and back; getType yields INVALID for any code but 0, 1
 * or 2.
 */
package com.zendalix.fmslib.datatype;

public enum UpgradeType {
	
	INVALID(-1),
	NONE(0),
	PRODUCT(1),
	FEATURE(2);
	
	private int type;

	UpgradeType(int t) {
		type = t;
	}

	public int value() {
		return type;
	}

	public static UpgradeType getType(int t) {
		switch(t) {
		case 0:
			return NONE;
		case 1:
			return PRODUCT;
		case 2:
			return FEATURE;
		default:
			return INVALID;
		}
	}

}
