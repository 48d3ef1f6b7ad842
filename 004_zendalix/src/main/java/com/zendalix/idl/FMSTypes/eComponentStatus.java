/*
 * Models the IDL enum eComponentStatus as nine shared instances, one for each ordinal from 0 to 8.
 * Each int constant is paired with an instance holding that number, and from_int maps a number
 * back to the shared instance, so values can be compared with ==. readResolve keeps that true when
 * Java deserialization rebuilds an instance. eComponentStatusHelper sends these ordinals on the
 * stream, so renumbering a constant changes what is sent.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

final public class eComponentStatus implements IDLEntity {
	/**
	 * The constructor always overwrites this -1 with the ordinal passed in.
	 */
	private int value = (-1);

	final public static int _kCS_Invalid = 0;
	public static final eComponentStatus kCS_Invalid = new eComponentStatus(
			_kCS_Invalid);

	final public static int _kCS_Loaded = 1;
	public static final eComponentStatus kCS_Loaded = new eComponentStatus(
			_kCS_Loaded);

	final public static int _kCS_Initializing = 2;
	public static final eComponentStatus kCS_Initializing = new eComponentStatus(
			_kCS_Initializing);

	final public static int _kCS_Starting = 3;
	public static final eComponentStatus kCS_Starting = new eComponentStatus(
			_kCS_Starting);

	final public static int _kCS_ServicingRequests = 4;
	public static final eComponentStatus kCS_ServicingRequests = new eComponentStatus(
			_kCS_ServicingRequests);

	final public static int _kCS_Suspended = 5;
	public static final eComponentStatus kCS_Suspended = new eComponentStatus(
			_kCS_Suspended);

	final public static int _kCS_Stopping = 6;
	public static final eComponentStatus kCS_Stopping = new eComponentStatus(
			_kCS_Stopping);

	final public static int _kCS_Stopped = 7;
	public static final eComponentStatus kCS_Stopped = new eComponentStatus(
			_kCS_Stopped);

	final public static int _kCS_Unloaded = 8;
	public static final eComponentStatus kCS_Unloaded = new eComponentStatus(
			_kCS_Unloaded);

	public int value() {
		return value;
	}

	/**
	 * from_int(4) returns kCS_ServicingRequests and from_int(8) returns kCS_Unloaded; 9, -1 or any
	 * other number outside 0 to 8 throws BAD_PARAM, and eComponentStatusHelper.read depends on
	 * this to reject unknown values.
	 */
	public static eComponentStatus from_int(int value) {
		switch (value) {
		case _kCS_Invalid:
			return kCS_Invalid;
		case _kCS_Loaded:
			return kCS_Loaded;
		case _kCS_Initializing:
			return kCS_Initializing;
		case _kCS_Starting:
			return kCS_Starting;
		case _kCS_ServicingRequests:
			return kCS_ServicingRequests;
		case _kCS_Suspended:
			return kCS_Suspended;
		case _kCS_Stopping:
			return kCS_Stopping;
		case _kCS_Stopped:
			return kCS_Stopped;
		case _kCS_Unloaded:
			return kCS_Unloaded;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Returns the constant's own name and throws BAD_PARAM for an ordinal it does not list.
	 */
	public String toString() {
		switch (value) {
		case _kCS_Invalid:
			return "kCS_Invalid";
		case _kCS_Loaded:
			return "kCS_Loaded";
		case _kCS_Initializing:
			return "kCS_Initializing";
		case _kCS_Starting:
			return "kCS_Starting";
		case _kCS_ServicingRequests:
			return "kCS_ServicingRequests";
		case _kCS_Suspended:
			return "kCS_Suspended";
		case _kCS_Stopping:
			return "kCS_Stopping";
		case _kCS_Stopped:
			return "kCS_Stopped";
		case _kCS_Unloaded:
			return "kCS_Unloaded";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * The constructor is protected and the class is final, so only code in this class or package
	 * can create further instances.
	 */
	protected eComponentStatus(int i) {
		value = i;
	}

	/**
	 * Swaps a deserialized copy for the shared instance with the same ordinal, so identity checks
	 * still hold.
	 */
	Object readResolve() throws java.io.ObjectStreamException {
		return from_int(value());
	}
}
