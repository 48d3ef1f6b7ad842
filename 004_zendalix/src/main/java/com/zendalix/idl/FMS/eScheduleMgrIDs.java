/*
 * Maps the ten integer codes of a CORBA IDL enum, 0 to 9, to shared instances, one constant per
 * code. from_int converts a received integer to its instance, value() gives the integer back, and
 * toString yields the constant's name. An unknown code makes both from_int and toString throw
 * BAD_PARAM. readResolve makes Java deserialization return the same shared instances, so identity
 * comparisons keep working.
 */
package com.zendalix.idl.FMS;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eScheduleMgrIDs implements IDLEntity
{
	/**
	 * Every instance created here sets this through the constructor, so -1 never survives
	 * construction.
	 */
	private        int __value = -1;
	public static final int _kSMID_Invalid = 0;
	public static final eScheduleMgrIDs kSMID_Invalid = new eScheduleMgrIDs(_kSMID_Invalid);
	public static final int _kSMID_List = 1;
	public static final eScheduleMgrIDs kSMID_List = new eScheduleMgrIDs(_kSMID_List);
	public static final int _kSMID_Create = 2;
	public static final eScheduleMgrIDs kSMID_Create = new eScheduleMgrIDs(_kSMID_Create);
	public static final int _kSMID_Dupe = 3;
	public static final eScheduleMgrIDs kSMID_Dupe = new eScheduleMgrIDs(_kSMID_Dupe);
	public static final int _kSMID_Delete = 4;
	public static final eScheduleMgrIDs kSMID_Delete = new eScheduleMgrIDs(_kSMID_Delete);
	public static final int _kSMID_Update = 5;
	public static final eScheduleMgrIDs kSMID_Update = new eScheduleMgrIDs(_kSMID_Update);
	public static final int _kSMID_Enable = 6;
	public static final eScheduleMgrIDs kSMID_Enable = new eScheduleMgrIDs(_kSMID_Enable);
	public static final int _kSMID_Disable = 7;
	public static final eScheduleMgrIDs kSMID_Disable = new eScheduleMgrIDs(_kSMID_Disable);
	public static final int _kSMID_RunNow = 8;
	public static final eScheduleMgrIDs kSMID_RunNow = new eScheduleMgrIDs(_kSMID_RunNow);
	public static final int _kSMID_Total = 9;
	public static final eScheduleMgrIDs kSMID_Total = new eScheduleMgrIDs(_kSMID_Total);

	public int value ()
	{
		return __value;
	}
	/**
	 * For example, from_int(8) gives kSMID_RunNow and from_int(9) gives kSMID_Total, while
	 * from_int(10) throws BAD_PARAM. A code outside 0 to 9 never yields an instance.
	 */
	public static eScheduleMgrIDs from_int (int value)
	{
		switch (value) {
		case _kSMID_Invalid:
			return kSMID_Invalid;
		case _kSMID_List:
			return kSMID_List;
		case _kSMID_Create:
			return kSMID_Create;
		case _kSMID_Dupe:
			return kSMID_Dupe;
		case _kSMID_Delete:
			return kSMID_Delete;
		case _kSMID_Update:
			return kSMID_Update;
		case _kSMID_Enable:
			return kSMID_Enable;
		case _kSMID_Disable:
			return kSMID_Disable;
		case _kSMID_RunNow:
			return kSMID_RunNow;
		case _kSMID_Total:
			return kSMID_Total;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	/**
	 * Returns the name that matches the stored code; a code outside 0 to 9 ends in BAD_PARAM.
	 */
	public String toString()
	{
		switch (__value) {
		case _kSMID_Invalid:
			return "kSMID_Invalid";
		case _kSMID_List:
			return "kSMID_List";
		case _kSMID_Create:
			return "kSMID_Create";
		case _kSMID_Dupe:
			return "kSMID_Dupe";
		case _kSMID_Delete:
			return "kSMID_Delete";
		case _kSMID_Update:
			return "kSMID_Update";
		case _kSMID_Enable:
			return "kSMID_Enable";
		case _kSMID_Disable:
			return "kSMID_Disable";
		case _kSMID_RunNow:
			return "kSMID_RunNow";
		case _kSMID_Total:
			return "kSMID_Total";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	/**
	 * Stores the code without checking it. Callers map integers to the shared constants through
	 * from_int instead.
	 */
	protected eScheduleMgrIDs (int value)
	{
		__value = value;
	}
	/**
	 * Runs after deserialization and swaps the freshly read copy for the shared constant with the
	 * same code.
	 */
	Object readResolve () throws ObjectStreamException
	{
		return from_int (value());
	}
}
