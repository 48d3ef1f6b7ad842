/*
 * Represents the IDL enum eEventNoteLevel as three shared instances numbered 0 to 2, which can be
 * compared with == rather than equals; from_int maps a wire integer to its instance, and
 * readResolve swaps a deserialized copy for that same instance.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eEventNoteLevel
	implements IDLEntity
{
	/**
	 * The -1 initializer is overwritten by the constructor, so every shared constant holds 0, 1 or
	 * 2.
	 */
	private int value = -1;
	public static final int _kENL_None = 0;
	public static final eEventNoteLevel kENL_None = new eEventNoteLevel(_kENL_None);
	public static final int _kENL_ErrorOnly = 1;
	public static final eEventNoteLevel kENL_ErrorOnly = new eEventNoteLevel(_kENL_ErrorOnly);
	public static final int _kENL_ErrorAndWarning = 2;
	public static final eEventNoteLevel kENL_ErrorAndWarning = new eEventNoteLevel(_kENL_ErrorAndWarning);
	
	public int value()
	{ return value; }
	
	/**
	 * Example: 2 returns kENL_ErrorAndWarning, while 3 or -1 throw BAD_PARAM.
	 */
	public static eEventNoteLevel from_int( int value )
	{
		switch (value)
		{
			case _kENL_None: return kENL_None;
			case _kENL_ErrorOnly: return kENL_ErrorOnly;
			case _kENL_ErrorAndWarning: return kENL_ErrorAndWarning;
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	public String toString()
	{
		switch (value)
		{
			case _kENL_None: return "kENL_None";
			case _kENL_ErrorOnly: return "kENL_ErrorOnly";
			case _kENL_ErrorAndWarning: return "kENL_ErrorAndWarning";
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	protected eEventNoteLevel( int value )
	{
		this.value = value;
	}
	
	Object readResolve() throws ObjectStreamException
	{
		return from_int( value() );
	}
}
