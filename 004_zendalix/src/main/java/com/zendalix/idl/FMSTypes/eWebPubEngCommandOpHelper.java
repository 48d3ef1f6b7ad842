/*
 * Reads and writes eWebPubEngCommandOp as a 32-bit long code, and builds its two-member enum
 * TypeCode on first use, then caches it. insert and extract route an Any through the same write
 * and read.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eWebPubEngCommandOpHelper
{
	private static TypeCode _type = null;
	public static TypeCode type()
	{
		if (_type == null)
		{
			ORB orb = ORB.init();
			// The name at position n must describe code n, so "kWPECmdOp_Invalid" comes first for
			// code 0.
			_type = orb.create_enum_tc(id(), "eWebPubEngCommandOp",new String[] { "kWPECmdOp_Invalid","kWPECmdOp_WorkerAdd" });
		}
		return _type;
	}

	public static void insert (Any any, eWebPubEngCommandOp s)
	{
		any.type(type());
		write (any.create_output_stream(),s);
	}

	public static eWebPubEngCommandOp extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/eWebPubEngCommandOp:1.0";
	}

	public static eWebPubEngCommandOp read(InputStream in )
	{
		return eWebPubEngCommandOp.from_int(in.read_long());
	}

	public static void write (OutputStream out , eWebPubEngCommandOp s)
	{
		out.write_long(s.value());
	}
}
