/*
 * Represents the IDL enum eGuestStatus as three shared instances, kGS_Invalid (0), kGS_Normal (1)
 * and kGS_Idle (2), which can be compared with ==; from_int recovers the instance for a wire
 * integer, and readResolve does the same for Java-deserialized copies.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eGuestStatus
	implements IDLEntity
{
	private int value = -1;
	public static final int _kGS_Invalid = 0;
	public static final eGuestStatus kGS_Invalid = new eGuestStatus(_kGS_Invalid);
	public static final int _kGS_Normal = 1;
	public static final eGuestStatus kGS_Normal = new eGuestStatus(_kGS_Normal);
	public static final int _kGS_Idle = 2;
	public static final eGuestStatus kGS_Idle = new eGuestStatus(_kGS_Idle);
	
	public int value()
	{ return value; }
	
	/**
	 * Example: 2 gives kGS_Idle, and any value outside 0 to 2 throws BAD_PARAM.
	 */
	public static eGuestStatus from_int( int value )
	{
		switch (value)
		{
			case _kGS_Invalid: return kGS_Invalid;
			case _kGS_Normal: return kGS_Normal;
			case _kGS_Idle: return kGS_Idle;
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	public String toString()
	{
		switch (value)
		{
			case _kGS_Invalid: return "kGS_Invalid";
			case _kGS_Normal: return "kGS_Normal";
			case _kGS_Idle: return "kGS_Idle";
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	/**
	 * Called only by the three constant initializers shown here.
	 */
	protected eGuestStatus( int value )
	{
		this.value = value;
	}
	
	Object readResolve() throws ObjectStreamException
	{
		return from_int( value() );
	}
}
