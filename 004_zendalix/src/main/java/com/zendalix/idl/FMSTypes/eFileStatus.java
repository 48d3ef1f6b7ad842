/*
 * Represents the IDL enum eFileStatus as eleven shared instances numbered 0 to 10, which can be
 * compared with ==. from_int converts a wire integer into its instance, toString gives the member
 * name, and readResolve maps a deserialized copy back onto the shared constant, so identity checks
 * keep working after Java serialization.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eFileStatus
	implements IDLEntity
{
	/**
	 * Defaults to -1 before the constructor sets it; the constants carry 0 through 10.
	 */
	private int value = -1;
	public static final int _kFS_Invalid = 0;
	public static final eFileStatus kFS_Invalid = new eFileStatus(_kFS_Invalid);
	public static final int _kFS_Opening = 1;
	public static final eFileStatus kFS_Opening = new eFileStatus(_kFS_Opening);
	public static final int _kFS_Normal = 2;
	public static final eFileStatus kFS_Normal = new eFileStatus(_kFS_Normal);
	public static final int _kFS_Pausing = 3;
	public static final eFileStatus kFS_Pausing = new eFileStatus(_kFS_Pausing);
	public static final int _kFS_Paused = 4;
	public static final eFileStatus kFS_Paused = new eFileStatus(_kFS_Paused);
	public static final int _kFS_Resuming = 5;
	public static final eFileStatus kFS_Resuming = new eFileStatus(_kFS_Resuming);
	public static final int _kFS_Closing = 6;
	public static final eFileStatus kFS_Closing = new eFileStatus(_kFS_Closing);
	public static final int _kFS_Closed = 7;
	public static final eFileStatus kFS_Closed = new eFileStatus(_kFS_Closed);
	public static final int _kFS_Exclusive = 8;
	public static final eFileStatus kFS_Exclusive = new eFileStatus(_kFS_Exclusive);
	public static final int _kFS_Verifying = 9;
	public static final eFileStatus kFS_Verifying = new eFileStatus(_kFS_Verifying);
	/**
	 * kFS_Total is an ordinary member with value 10: from_int accepts it and the helper's TypeCode
	 * lists it, so it can arrive over the wire like any other status.
	 */
	public static final int _kFS_Total = 10;
	public static final eFileStatus kFS_Total = new eFileStatus(_kFS_Total);
	
	public int value()
	{ return value; }
	
	/**
	 * Example: a received 4 yields kFS_Paused, and 11 throws BAD_PARAM.
	 */
	public static eFileStatus from_int( int value )
	{
		switch (value)
		{
			case _kFS_Invalid: return kFS_Invalid;
			case _kFS_Opening: return kFS_Opening;
			case _kFS_Normal: return kFS_Normal;
			case _kFS_Pausing: return kFS_Pausing;
			case _kFS_Paused: return kFS_Paused;
			case _kFS_Resuming: return kFS_Resuming;
			case _kFS_Closing: return kFS_Closing;
			case _kFS_Closed: return kFS_Closed;
			case _kFS_Exclusive: return kFS_Exclusive;
			case _kFS_Verifying: return kFS_Verifying;
			case _kFS_Total: return kFS_Total;
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	/**
	 * Switches on the stored int, so kFS_Verifying (9) prints as kFS_Verifying.
	 */
	public String toString()
	{
		switch (value)
		{
			case _kFS_Invalid: return "kFS_Invalid";
			case _kFS_Opening: return "kFS_Opening";
			case _kFS_Normal: return "kFS_Normal";
			case _kFS_Pausing: return "kFS_Pausing";
			case _kFS_Paused: return "kFS_Paused";
			case _kFS_Resuming: return "kFS_Resuming";
			case _kFS_Closing: return "kFS_Closing";
			case _kFS_Closed: return "kFS_Closed";
			case _kFS_Exclusive: return "kFS_Exclusive";
			case _kFS_Verifying: return "kFS_Verifying";
			case _kFS_Total: return "kFS_Total";
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	/**
	 * The constructor is protected but the class is final, so new instances can come only from
	 * code in this package; from_int never calls it and hands out the shared constants instead.
	 */
	protected eFileStatus( int value )
	{
		this.value = value;
	}
	
	Object readResolve() throws ObjectStreamException
	{
		return from_int( value() );
	}
}
