/*
 * Marshals eWebPubEngStatus as a 32-bit long code. It caches an enum TypeCode built on the first
 * type() call, with its four names listed in code order. insert and extract route an Any through
 * the same write and read.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

final public class eWebPubEngStatusHelper
{
	private static TypeCode _type = null;
	public static TypeCode type()
	{
		if (_type == null)
		{
			ORB orb = ORB.init();
			_type = orb.create_enum_tc(id(), "eWebPubEngStatus",new String[] { "kWPE_Unknown","kWPE_Running","kWPE_Zombie","kWPE_Unavailable" });
		}
		return _type;
	}

	public static void insert (Any any, eWebPubEngStatus s)
	{
		any.type(type());
		write (any.create_output_stream(),s);
	}

	public static eWebPubEngStatus extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/eWebPubEngStatus:1.0";
	}

	/**
	 * A decoded 3 becomes kWPE_Unavailable, and anything outside 0 to 3 throws BAD_PARAM.
	 */
	public static eWebPubEngStatus read(InputStream in )
	{
		return eWebPubEngStatus.from_int(in.read_long());
	}

	public static void write (OutputStream out , eWebPubEngStatus s)
	{
		out.write_long(s.value());
	}
}
