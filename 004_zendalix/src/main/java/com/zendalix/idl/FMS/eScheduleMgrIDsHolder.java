/*
 * Holds one eScheduleMgrIDs in a mutable public field for out and inout arguments. Reading,
 * writing and the TypeCode are all delegated to eScheduleMgrIDsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eScheduleMgrIDsHolder implements Streamable
{
	public eScheduleMgrIDs value;

	public eScheduleMgrIDsHolder ()
	{
	}
	public eScheduleMgrIDsHolder (eScheduleMgrIDs initial)
	{
		value = initial;
	}
	public TypeCode _type ()
	{
		return eScheduleMgrIDsHelper.type();
	}
	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = eScheduleMgrIDsHelper.read (in);
	}
	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		eScheduleMgrIDsHelper.write (out, value);
	}
}
