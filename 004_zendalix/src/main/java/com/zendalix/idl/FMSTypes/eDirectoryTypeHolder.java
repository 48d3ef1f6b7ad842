/*
 * Mutable box for an eDirectoryType used as a CORBA out or inout parameter; _type, _read and
 * _write delegate to eDirectoryTypeHelper, so _read replaces value with the shared constant
 * decoded from the stream.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class eDirectoryTypeHolder
	implements Streamable
{
	public eDirectoryType value;
	
	public eDirectoryTypeHolder()
	{
	}
	
	public eDirectoryTypeHolder(eDirectoryType initial )
	{
		value = initial;
	}
	
	public TypeCode _type()
	{
		return eDirectoryTypeHelper.type();
	}
	
	public void _read( InputStream in )
	{
		value = eDirectoryTypeHelper.read( in );
	}
	
	public void _write( OutputStream out )
	{
		eDirectoryTypeHelper.write( out, value );
	}
}
