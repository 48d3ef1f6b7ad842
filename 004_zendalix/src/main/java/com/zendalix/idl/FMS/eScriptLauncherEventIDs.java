/*
 * Maps the three integer codes of a CORBA IDL enum, 0 to 2, to shared instances. from_int picks
 * the instance for a code, value() returns the code, and toString returns the constant's name. Any
 * other code makes both from_int and toString throw BAD_PARAM. readResolve makes deserialized
 * copies resolve to those shared instances.
 */
package com.zendalix.idl.FMS;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eScriptLauncherEventIDs implements IDLEntity
{
	private        int __value = -1;
	public static final int _kScriptLID_Invalid = 0;
	public static final eScriptLauncherEventIDs kScriptLID_Invalid = new eScriptLauncherEventIDs(_kScriptLID_Invalid);
	public static final int _kScriptLID_PerformScript = 1;
	public static final eScriptLauncherEventIDs kScriptLID_PerformScript = new eScriptLauncherEventIDs(_kScriptLID_PerformScript);
	public static final int _kScriptLID_AbortScript = 2;
	public static final eScriptLauncherEventIDs kScriptLID_AbortScript = new eScriptLauncherEventIDs(_kScriptLID_AbortScript);

	public int value ()
	{
		return __value;
	}
	/**
	 * For example, from_int(2) returns kScriptLID_AbortScript, and from_int(3) throws BAD_PARAM
	 * because no member has code 3.
	 */
	public static eScriptLauncherEventIDs from_int (int value)
	{
		switch (value) {
		case _kScriptLID_Invalid:
			return kScriptLID_Invalid;
		case _kScriptLID_PerformScript:
			return kScriptLID_PerformScript;
		case _kScriptLID_AbortScript:
			return kScriptLID_AbortScript;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	public String toString()
	{
		switch (__value) {
		case _kScriptLID_Invalid:
			return "kScriptLID_Invalid";
		case _kScriptLID_PerformScript:
			return "kScriptLID_PerformScript";
		case _kScriptLID_AbortScript:
			return "kScriptLID_AbortScript";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	protected eScriptLauncherEventIDs (int value)
	{
		__value = value;
	}
	/**
	 * Runs after Java deserialization and returns the shared constant with the same code in place
	 * of the new copy.
	 */
	Object readResolve () throws ObjectStreamException
	{
		return from_int (value());
	}
}
