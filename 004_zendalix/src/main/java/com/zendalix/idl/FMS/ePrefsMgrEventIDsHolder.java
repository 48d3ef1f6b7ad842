/*
 * Wraps one ePrefsMgrEventIDs in a mutable field for out and inout arguments. It hands stream
 * reads, writes and the TypeCode to ePrefsMgrEventIDsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class ePrefsMgrEventIDsHolder implements Streamable
{
	public ePrefsMgrEventIDs value;

	public ePrefsMgrEventIDsHolder ()
	{
	}
	public ePrefsMgrEventIDsHolder (ePrefsMgrEventIDs initial)
	{
		value = initial;
	}
	public TypeCode _type ()
	{
		return ePrefsMgrEventIDsHelper.type();
	}
	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = ePrefsMgrEventIDsHelper.read (in);
	}
	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		ePrefsMgrEventIDsHelper.write (out, value);
	}
}
