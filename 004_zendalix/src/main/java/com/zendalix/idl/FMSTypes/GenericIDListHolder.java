/*
 * Holds an int array for GenericIDList out and inout parameters, with type, read and write handed
 * to GenericIDListHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL definition of alias "GenericIDList"
 */

public final class GenericIDListHolder
	implements Streamable
{
	//instance variable
	public int[] value;

	public GenericIDListHolder()
	{
	}

	public GenericIDListHolder(final int[] initial)
	{
		this.value = initial;
	}

	public TypeCode _type()
	{
		return GenericIDListHelper.type();
	}

	public void _read(final org.omg.CORBA.portable.InputStream _in)
	{
		// Replaces the array reference rather than filling the existing array.
		this.value = GenericIDListHelper.read(_in);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream _out)
	{
		GenericIDListHelper.write(_out, this.value);
	}

}
