/*
 * Represents the IDL enum ePluginTypes as three shared instances, kPT_Invalid (0), kPT_User (1)
 * and kPT_FMCompxDBC (2), which can be compared with ==; from_int maps a wire integer to its
 * instance, and readResolve keeps that identity across Java serialization.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class ePluginTypes
	implements IDLEntity
{
	/**
	 * Overwritten by the constructor, so the -1 default never appears in a shared constant.
	 */
	private int value = -1;
	public static final int _kPT_Invalid = 0;
	public static final ePluginTypes kPT_Invalid = new ePluginTypes(_kPT_Invalid);
	public static final int _kPT_User = 1;
	public static final ePluginTypes kPT_User = new ePluginTypes(_kPT_User);
	public static final int _kPT_FMCompxDBC = 2;
	public static final ePluginTypes kPT_FMCompxDBC = new ePluginTypes(_kPT_FMCompxDBC);
	
	public int value()
	{ return value; }
	
	/**
	 * Example: 1 returns kPT_User, while 3 throws BAD_PARAM.
	 */
	public static ePluginTypes from_int( int value )
	{
		switch (value)
		{
			case _kPT_Invalid: return kPT_Invalid;
			case _kPT_User: return kPT_User;
			case _kPT_FMCompxDBC: return kPT_FMCompxDBC;
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	public String toString()
	{
		switch (value)
		{
			case _kPT_Invalid: return "kPT_Invalid";
			case _kPT_User: return "kPT_User";
			case _kPT_FMCompxDBC: return "kPT_FMCompxDBC";
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	protected ePluginTypes( int value )
	{
		this.value = value;
	}
	
	Object readResolve() throws ObjectStreamException
	{
		return from_int( value() );
	}
}
