/*
 * Holds one eLifeLineIDs in a mutable public field so it can be passed as an out or inout
 * argument. Stream reads, writes and the TypeCode all come from eLifeLineIDsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eLifeLineIDsHolder implements Streamable
{
	public eLifeLineIDs value;

	public eLifeLineIDsHolder ()
	{
	}
	public eLifeLineIDsHolder (eLifeLineIDs initial)
	{
		value = initial;
	}
	public TypeCode _type ()
	{
		return eLifeLineIDsHelper.type();
	}
	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = eLifeLineIDsHelper.read (in);
	}
	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		eLifeLineIDsHelper.write (out, value);
	}
}
