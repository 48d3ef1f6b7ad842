/*
 * Models the IDL enum eClientAuthMethods as four shared instances, one for each ordinal from 0 to
 * 3. from_int maps a number back to the shared instance, so values can be compared with ==, and
 * readResolve keeps that true after Java deserialization.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

final public class eClientAuthMethods implements IDLEntity {
	/**
	 * The constructor always overwrites this -1 with the ordinal passed in.
	 */
	private int value = (-1);

	final public static int _kCAM_Invalid = 0;
	public static final eClientAuthMethods kCAM_Invalid = new eClientAuthMethods(
			_kCAM_Invalid);

	final public static int _kCAM_FMPro = 1;
	public static final eClientAuthMethods kCAM_FMPro = new eClientAuthMethods(
			_kCAM_FMPro);

	final public static int _kCAM_External = 2;
	public static final eClientAuthMethods kCAM_External = new eClientAuthMethods(
			_kCAM_External);

	final public static int _kCAM_Both = 3;
	public static final eClientAuthMethods kCAM_Both = new eClientAuthMethods(
			_kCAM_Both);

	public int value() {
		return value;
	}

	/**
	 * from_int(3) returns kCAM_Both; 4, -1 or any other number outside 0 to 3 throws BAD_PARAM.
	 */
	public static eClientAuthMethods from_int(int value) {
		switch (value) {
		case _kCAM_Invalid:
			return kCAM_Invalid;
		case _kCAM_FMPro:
			return kCAM_FMPro;
		case _kCAM_External:
			return kCAM_External;
		case _kCAM_Both:
			return kCAM_Both;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Returns the constant's own name and throws BAD_PARAM for an ordinal it does not list.
	 */
	public String toString() {
		switch (value) {
		case _kCAM_Invalid:
			return "kCAM_Invalid";
		case _kCAM_FMPro:
			return "kCAM_FMPro";
		case _kCAM_External:
			return "kCAM_External";
		case _kCAM_Both:
			return "kCAM_Both";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected eClientAuthMethods(int i) {
		value = i;
	}

	/**
	 * Swaps a deserialized copy for the shared instance with the same ordinal.
	 */
	Object readResolve() throws java.io.ObjectStreamException {
		return from_int(value());
	}
}
