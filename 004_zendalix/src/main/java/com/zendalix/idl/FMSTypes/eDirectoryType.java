/*
 * Models the IDL enum eDirectoryType as a final class with two shared instances, k_Normal (0) and
 * k_NoHardLinkSupport (1), that can be compared with ==; from_int turns a wire integer back into
 * one of them, and readResolve keeps that identity across Java serialization.
 */
package com.zendalix.idl.FMSTypes;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eDirectoryType
	implements IDLEntity
{
	private int value = -1;
	public static final int _k_Normal = 0;
	public static final eDirectoryType k_Normal = new eDirectoryType(_k_Normal);
	public static final int _k_NoHardLinkSupport = 1;
	public static final eDirectoryType k_NoHardLinkSupport = new eDirectoryType(_k_NoHardLinkSupport);
	
	public int value()
	{ return value; }
	
	public static eDirectoryType from_int( int value )
	{
		switch (value)
		{
			case _k_Normal: return k_Normal;
			case _k_NoHardLinkSupport: return k_NoHardLinkSupport;
			// Integers other than 0 or 1 raise BAD_PARAM rather than creating a new instance.
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	public String toString()
	{
		switch (value)
		{
			case _k_Normal: return "k_Normal";
			case _k_NoHardLinkSupport: return "k_NoHardLinkSupport";
			default: throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	protected eDirectoryType( int value )
	{
		this.value = value;
	}
	
	Object readResolve() throws ObjectStreamException
	{
		return from_int( value() );
	}
}
