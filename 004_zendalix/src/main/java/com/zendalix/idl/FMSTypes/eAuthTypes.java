/*
 * Models the IDL enum eAuthTypes as seven shared instances, one for each ordinal from 0 to 6. Each
 * int constant is paired with an instance holding that number, and from_int maps a number back to
 * the shared instance, so values can be compared with ==. readResolve keeps that true when an
 * instance is rebuilt by Java deserialization.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

final public class eAuthTypes implements IDLEntity {
	/**
	 * The constructor always overwrites this -1 with the ordinal passed in.
	 */
	private int value = (-1);

	final public static int _kAT_Invalid = 0;
	public static final eAuthTypes kAT_Invalid = new eAuthTypes(_kAT_Invalid);

	final public static int _kAT_None = 1;
	public static final eAuthTypes kAT_None = new eAuthTypes(_kAT_None);

	final public static int _kAT_Password = 2;
	public static final eAuthTypes kAT_Password = new eAuthTypes(_kAT_Password);

	final public static int _kAT_LocalAccounts = 3;
	public static final eAuthTypes kAT_LocalAccounts = new eAuthTypes(
			_kAT_LocalAccounts);

	final public static int _kAT_DomainAccounts = 4;
	public static final eAuthTypes kAT_DomainAccounts = new eAuthTypes(
			_kAT_DomainAccounts);

	final public static int _kAT_NoRemote = 5;
	public static final eAuthTypes kAT_NoRemote = new eAuthTypes(
			_kAT_NoRemote);

	final public static int _kAT_NotReady = 6;
	public static final eAuthTypes kAT_NotReady = new eAuthTypes(_kAT_NotReady);

	public int value() {
		return value;
	}

	/**
	 * from_int(4) returns kAT_DomainAccounts; 7, -1 or any other number outside 0 to 6 throws
	 * BAD_PARAM, and eAuthTypesHelper.read depends on this to reject unknown values.
	 */
	public static eAuthTypes from_int(int value) {
		switch (value) {
		case _kAT_Invalid:
			return kAT_Invalid;
		case _kAT_None:
			return kAT_None;
		case _kAT_Password:
			return kAT_Password;
		case _kAT_LocalAccounts:
			return kAT_LocalAccounts;
		case _kAT_DomainAccounts:
			return kAT_DomainAccounts;
		case _kAT_NoRemote:
			return kAT_NoRemote;
		case _kAT_NotReady:
			return kAT_NotReady;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Returns the constant's own name and throws BAD_PARAM for an ordinal it does not list.
	 */
	public String toString() {
		switch (value) {
		case _kAT_Invalid:
			return "kAT_Invalid";
		case _kAT_None:
			return "kAT_None";
		case _kAT_Password:
			return "kAT_Password";
		case _kAT_LocalAccounts:
			return "kAT_LocalAccounts";
		case _kAT_DomainAccounts:
			return "kAT_DomainAccounts";
		case _kAT_NoRemote:
			return "kAT_NoRemote";
		case _kAT_NotReady:
			return "kAT_NotReady";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected eAuthTypes(int i) {
		value = i;
	}

	/**
	 * Swaps a deserialized copy for the shared instance with the same ordinal.
	 */
	Object readResolve() throws java.io.ObjectStreamException {
		return from_int(value());
	}
}
