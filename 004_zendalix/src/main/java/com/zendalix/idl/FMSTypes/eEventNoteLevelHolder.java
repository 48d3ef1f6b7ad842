/*
 * Mutable holder that lets an eEventNoteLevel travel as a CORBA out or inout argument; all three
 * Streamable methods forward to eEventNoteLevelHelper, and _read overwrites value.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class eEventNoteLevelHolder
	implements Streamable
{
	/**
	 * Null until it is set by the constructor or by _read.
	 */
	public eEventNoteLevel value;
	
	public eEventNoteLevelHolder()
	{
	}
	
	public eEventNoteLevelHolder(eEventNoteLevel initial )
	{
		value = initial;
	}
	
	public TypeCode _type()
	{
		return eEventNoteLevelHelper.type();
	}
	
	public void _read( InputStream in )
	{
		value = eEventNoteLevelHelper.read( in );
	}
	
	public void _write( OutputStream out )
	{
		eEventNoteLevelHelper.write( out, value );
	}
}
