/*
 * Wraps one GuestConnection as a CORBA Streamable. _type, _read and _write each delegate to
 * GuestConnectionHelper, so the ORB can fill or send value.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GuestConnectionHolder
	implements Streamable
{
	public GuestConnection value;

	public GuestConnectionHolder()
	{
	}

	public GuestConnectionHolder(GuestConnection initial)
	{
		value = initial;
	}

	@Override
	public TypeCode _type()
	{
		return com.zendalix.idl.FMSTypes.GuestConnectionHelper.type();
	}

	@Override
	public void _read(InputStream istream)
	{
		// Replaces value with a newly read instance rather than updating the old one.
		value = GuestConnectionHelper.read(istream);
	}

	@Override
	public void _write(OutputStream ostream)
	{
		GuestConnectionHelper.write(ostream,value);
	}

}
