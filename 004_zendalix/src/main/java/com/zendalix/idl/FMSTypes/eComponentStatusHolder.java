/*
 * Wraps an eComponentStatus in a mutable Streamable box so it can be passed as a CORBA out or
 * inout argument; _type, _read and _write all delegate to eComponentStatusHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class eComponentStatusHolder
	implements Streamable
{
	public eComponentStatus value;
	
	public eComponentStatusHolder()
	{
	}
	
	public eComponentStatusHolder(eComponentStatus initial )
	{
		value = initial;
	}
	
	public TypeCode _type()
	{
		return eComponentStatusHelper.type();
	}
	
	public void _read( InputStream in )
	{
		value = eComponentStatusHelper.read( in );
	}
	
	public void _write( OutputStream out )
	{
		eComponentStatusHelper.write( out, value );
	}
}
