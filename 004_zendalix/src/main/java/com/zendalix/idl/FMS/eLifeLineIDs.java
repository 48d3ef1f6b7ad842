/*
 * Represents a CORBA IDL enum with three shared instances, one for each integer code. from_int
 * turns a wire integer into its instance and value() gives the integer back, while toString gives
 * the constant's name; both reject unknown codes by throwing BAD_PARAM. readResolve makes
 * deserialization return the same shared instances, so callers can compare values with ==.
 */
package com.zendalix.idl.FMS;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eLifeLineIDs implements IDLEntity
{
	/**
	 * The -1 start value is replaced by the constructor argument in every instance built here.
	 */
	private        int __value = -1;
	public static final int _kLLID_Invalid = 0;
	public static final eLifeLineIDs kLLID_Invalid = new eLifeLineIDs(_kLLID_Invalid);
	public static final int _kLLID_GetReport = 1;
	public static final eLifeLineIDs kLLID_GetReport = new eLifeLineIDs(_kLLID_GetReport);
	public static final int _kLLID_Total = 2;
	public static final eLifeLineIDs kLLID_Total = new eLifeLineIDs(_kLLID_Total);

	public int value ()
	{
		return __value;
	}
	public static eLifeLineIDs from_int (int value)
	{
		switch (value) {
		case _kLLID_Invalid:
			return kLLID_Invalid;
		case _kLLID_GetReport:
			return kLLID_GetReport;
		case _kLLID_Total:
			return kLLID_Total;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	public String toString()
	{
		switch (__value) {
		case _kLLID_Invalid:
			return "kLLID_Invalid";
		case _kLLID_GetReport:
			return "kLLID_GetReport";
		case _kLLID_Total:
			return "kLLID_Total";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	protected eLifeLineIDs (int value)
	{
		__value = value;
	}
	Object readResolve () throws ObjectStreamException
	{
		return from_int (value());
	}
}
