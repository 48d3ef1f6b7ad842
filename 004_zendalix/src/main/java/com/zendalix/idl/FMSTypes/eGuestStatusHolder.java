/*
 * Mutable holder that lets an eGuestStatus travel as a CORBA out or inout argument, with _type,
 * _read and _write forwarded to eGuestStatusHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class eGuestStatusHolder
	implements Streamable
{
	/**
	 * Null until it is set by the constructor or by _read.
	 */
	public eGuestStatus value;
	
	public eGuestStatusHolder()
	{
	}
	
	public eGuestStatusHolder(eGuestStatus initial )
	{
		value = initial;
	}
	
	public TypeCode _type()
	{
		return eGuestStatusHelper.type();
	}
	
	public void _read( InputStream in )
	{
		value = eGuestStatusHelper.read( in );
	}
	
	public void _write( OutputStream out )
	{
		eGuestStatusHelper.write( out, value );
	}
}
