/*
 * Models the IDL enum eAuthResults as a fixed set of shared instances, one for each ordinal from 0
 * to 5. Each int constant is paired with an instance holding that number, and from_int maps a
 * number back to the shared instance, so values can be compared with ==. readResolve keeps that
 * true after Java deserialization.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

final public class eAuthResults implements IDLEntity {
	/**
	 * The constructor always overwrites this -1 with the ordinal passed in.
	 */
	private int value = (-1);

	final public static int _kAR_Invalid = 0;
	public static final eAuthResults kAR_Invalid = new eAuthResults(
			_kAR_Invalid);

	final public static int _kAR_AccessDenied = 1;
	public static final eAuthResults kAR_AccessDenied = new eAuthResults(
			_kAR_AccessDenied);

	final public static int _kAR_AccessGranted = 2;
	public static final eAuthResults kAR_AccessGranted = new eAuthResults(
			_kAR_AccessGranted);

	final public static int _kAR_Continue = 3;
	public static final eAuthResults kAR_Continue = new eAuthResults(
			_kAR_Continue);

	final public static int _kAR_NoRemote = 4;
	public static final eAuthResults kAR_NoRemote = new eAuthResults(
			_kAR_NoRemote);

	final public static int _kAR_InvalidUser = 5;
	public static final eAuthResults kAR_InvalidUser = new eAuthResults(
			_kAR_InvalidUser);

	public int value() {
		return value;
	}

	/**
	 * from_int(2) returns kAR_AccessGranted; any number outside 0 to 5, such as 6 or -1, throws
	 * BAD_PARAM, and the helper's read depends on this to reject unknown values.
	 */
	public static eAuthResults from_int(int value) {
		switch (value) {
		case _kAR_Invalid:
			return kAR_Invalid;
		case _kAR_AccessDenied:
			return kAR_AccessDenied;
		case _kAR_AccessGranted:
			return kAR_AccessGranted;
		case _kAR_Continue:
			return kAR_Continue;
		case _kAR_NoRemote:
			return kAR_NoRemote;
		case _kAR_InvalidUser:
			return kAR_InvalidUser;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Returns the constant's own name and throws BAD_PARAM for an ordinal it does not list.
	 */
	public String toString() {
		switch (value) {
		case _kAR_Invalid:
			return "kAR_Invalid";
		case _kAR_AccessDenied:
			return "kAR_AccessDenied";
		case _kAR_AccessGranted:
			return "kAR_AccessGranted";
		case _kAR_Continue:
			return "kAR_Continue";
		case _kAR_NoRemote:
			return "kAR_NoRemote";
		case _kAR_InvalidUser:
			return "kAR_InvalidUser";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected eAuthResults(int i) {
		value = i;
	}

	/**
	 * Swaps a deserialized copy for the shared instance with the same ordinal, so == comparisons
	 * still hold.
	 */
	Object readResolve() throws java.io.ObjectStreamException {
		return from_int(value());
	}
}
