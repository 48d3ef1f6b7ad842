/*
 * Represents the IDL enum eLicenseNotificationType as eight shared instances numbered 0 to 7,
 * which can be compared with ==. from_int turns a wire integer into its instance, toString returns
 * the member name, and readResolve replaces a Java-deserialized copy with the matching shared
 * constant.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eLicenseNotificationType
	implements IDLEntity
{
	/**
	 * The -1 default is replaced in the constructor; the constants use 0 through 7 with no gaps.
	 */
	private int value = -1;
	public static final int _kLNT_WillExpire = 0;
	public static final eLicenseNotificationType kLNT_WillExpire = new eLicenseNotificationType(_kLNT_WillExpire);
	public static final int _kLNT_HasExpired = 1;
	public static final eLicenseNotificationType kLNT_HasExpired = new eLicenseNotificationType(_kLNT_HasExpired);
	public static final int _kLNT_HasConflict = 2;
	public static final eLicenseNotificationType kLNT_HasConflict = new eLicenseNotificationType(_kLNT_HasConflict);
	public static final int _kLNT_IsInvalid = 3;
	public static final eLicenseNotificationType kLNT_IsInvalid = new eLicenseNotificationType(_kLNT_IsInvalid);
	public static final int _kLNT_Normal = 4;
	public static final eLicenseNotificationType kLNT_Normal = new eLicenseNotificationType(_kLNT_Normal);
	public static final int _kLNT_KSExpired = 5;
	public static final eLicenseNotificationType kLNT_KSExpired = new eLicenseNotificationType(_kLNT_KSExpired);
	public static final int _kLNT_KSKilled = 6;
	public static final eLicenseNotificationType kLNT_KSKilled = new eLicenseNotificationType(_kLNT_KSKilled);
	public static final int _kLNT_KSUnknown = 7;
	public static final eLicenseNotificationType kLNT_KSUnknown = new eLicenseNotificationType(_kLNT_KSUnknown);
	
	public int value()
	{ return value; }
	
	/**
	 * Example: 4 yields kLNT_Normal and 5 yields kLNT_KSExpired, while 8 or any negative number
	 * throws BAD_PARAM, so a number outside 0 to 7 produces an exception rather than a value.
	 */
	public static eLicenseNotificationType from_int( int value )
	{
		switch (value)
		{
			case _kLNT_WillExpire: return kLNT_WillExpire;
			case _kLNT_HasExpired: return kLNT_HasExpired;
			case _kLNT_HasConflict: return kLNT_HasConflict;
			case _kLNT_IsInvalid: return kLNT_IsInvalid;
			case _kLNT_Normal: return kLNT_Normal;
			case _kLNT_KSExpired: return kLNT_KSExpired;
			case _kLNT_KSKilled: return kLNT_KSKilled;
			case _kLNT_KSUnknown: return kLNT_KSUnknown;
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	/**
	 * Example: kLNT_HasConflict.toString() returns "kLNT_HasConflict", the same text the helper's
	 * TypeCode lists at index 2.
	 */
	public String toString()
	{
		switch (value)
		{
			case _kLNT_WillExpire: return "kLNT_WillExpire";
			case _kLNT_HasExpired: return "kLNT_HasExpired";
			case _kLNT_HasConflict: return "kLNT_HasConflict";
			case _kLNT_IsInvalid: return "kLNT_IsInvalid";
			case _kLNT_Normal: return "kLNT_Normal";
			case _kLNT_KSExpired: return "kLNT_KSExpired";
			case _kLNT_KSKilled: return "kLNT_KSKilled";
			case _kLNT_KSUnknown: return "kLNT_KSUnknown";
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	protected eLicenseNotificationType( int value )
	{
		this.value = value;
	}
	
	/**
	 * Without this, Java deserialization would produce a second object with the same number that
	 * fails == checks against the constants.
	 */
	Object readResolve() throws ObjectStreamException
	{
		return from_int( value() );
	}
}
