/*
 * Marshals eWebPubEngEntity as a 32-bit long code. It caches an enum TypeCode built on the first
 * type() call from id() and the two names in code order. insert and extract apply write and read
 * to an Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eWebPubEngEntityHelper
{
	private static TypeCode _type = null;
	public static TypeCode type()
	{
		if (_type == null)
		{
			ORB orb = ORB.init();
			_type = orb.create_enum_tc(id(), "eWebPubEngEntity",new String[] { "kWPE_CWPC","kWPE_JWPC" });
		}
		return _type;
	}

	public static void insert (Any any, eWebPubEngEntity s)
	{
		any.type(type());
		write (any.create_output_stream(),s);
	}

	public static eWebPubEngEntity extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/eWebPubEngEntity:1.0";
	}

	public static eWebPubEngEntity read(InputStream in )
	{
		return eWebPubEngEntity.from_int(in.read_long());
	}

	public static void write (OutputStream out , eWebPubEngEntity s)
	{
		// s must be non-null, because its value() is read directly.
		out.write_long(s.value());
	}
}
