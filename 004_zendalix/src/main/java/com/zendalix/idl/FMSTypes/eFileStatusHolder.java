/*
 * Holder that lets an eFileStatus be returned through a CORBA out or inout parameter, delegating
 * _type, _read and _write to eFileStatusHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class eFileStatusHolder
	implements Streamable
{
	/**
	 * Stays null after the no-argument constructor until it is assigned or read.
	 */
	public eFileStatus value;
	
	public eFileStatusHolder()
	{
	}
	
	public eFileStatusHolder(eFileStatus initial )
	{
		value = initial;
	}
	
	public TypeCode _type()
	{
		return eFileStatusHelper.type();
	}
	
	public void _read( InputStream in )
	{
		value = eFileStatusHelper.read( in );
	}
	
	public void _write( OutputStream out )
	{
		eFileStatusHelper.write( out, value );
	}
}
