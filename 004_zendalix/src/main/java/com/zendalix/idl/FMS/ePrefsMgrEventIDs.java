/*
 * Maps the eight integer codes of a CORBA IDL enum, 0 to 7, to shared instances, one per code.
 * from_int gives the instance for a wire integer and value() returns the code. toString gives the
 * constant's name, and both it and from_int throw BAD_PARAM for any other code. readResolve keeps
 * deserialized copies identical to the shared constants.
 */
package com.zendalix.idl.FMS;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class ePrefsMgrEventIDs implements IDLEntity
{
	/**
	 * The -1 start value is overwritten by the constructor for every instance.
	 */
	private        int __value = -1;
	public static final int _kPID_Invalid = 0;
	public static final ePrefsMgrEventIDs kPID_Invalid = new ePrefsMgrEventIDs(_kPID_Invalid);
	public static final int _kPID_Get = 1;
	public static final ePrefsMgrEventIDs kPID_Get = new ePrefsMgrEventIDs(_kPID_Get);
	public static final int _kPID_Set = 2;
	public static final ePrefsMgrEventIDs kPID_Set = new ePrefsMgrEventIDs(_kPID_Set);
	public static final int _kPID_Delete = 3;
	public static final ePrefsMgrEventIDs kPID_Delete = new ePrefsMgrEventIDs(_kPID_Delete);
	public static final int _kPID_Reload = 4;
	public static final ePrefsMgrEventIDs kPID_Reload = new ePrefsMgrEventIDs(_kPID_Reload);
	public static final int _kPID_Update = 5;
	public static final ePrefsMgrEventIDs kPID_Update = new ePrefsMgrEventIDs(_kPID_Update);
	public static final int _kPID_GetSerializedPrefs = 6;
	public static final ePrefsMgrEventIDs kPID_GetSerializedPrefs = new ePrefsMgrEventIDs(_kPID_GetSerializedPrefs);
	public static final int _kPID_Total = 7;
	public static final ePrefsMgrEventIDs kPID_Total = new ePrefsMgrEventIDs(_kPID_Total);

	public int value ()
	{
		return __value;
	}
	/**
	 * For example, from_int(6) returns kPID_GetSerializedPrefs, and from_int(8) or from_int(-1)
	 * throws BAD_PARAM. The helper's read depends on this to reject unknown wire codes.
	 */
	public static ePrefsMgrEventIDs from_int (int value)
	{
		switch (value) {
		case _kPID_Invalid:
			return kPID_Invalid;
		case _kPID_Get:
			return kPID_Get;
		case _kPID_Set:
			return kPID_Set;
		case _kPID_Delete:
			return kPID_Delete;
		case _kPID_Reload:
			return kPID_Reload;
		case _kPID_Update:
			return kPID_Update;
		case _kPID_GetSerializedPrefs:
			return kPID_GetSerializedPrefs;
		case _kPID_Total:
			return kPID_Total;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	/**
	 * Returns the constant's own name. Only a code outside 0 to 7 reaches the default branch.
	 */
	public String toString()
	{
		switch (__value) {
		case _kPID_Invalid:
			return "kPID_Invalid";
		case _kPID_Get:
			return "kPID_Get";
		case _kPID_Set:
			return "kPID_Set";
		case _kPID_Delete:
			return "kPID_Delete";
		case _kPID_Reload:
			return "kPID_Reload";
		case _kPID_Update:
			return "kPID_Update";
		case _kPID_GetSerializedPrefs:
			return "kPID_GetSerializedPrefs";
		case _kPID_Total:
			return "kPID_Total";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	protected ePrefsMgrEventIDs (int value)
	{
		__value = value;
	}
	/**
	 * Java serialization calls this after reading an object. It replaces the new copy with the
	 * shared constant that has the same code, so == comparisons keep working after a round trip.
	 */
	Object readResolve () throws ObjectStreamException
	{
		return from_int (value());
	}
}
