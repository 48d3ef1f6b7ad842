/*
 * Converts eStartClientStats to and from CORBA form. On the wire a value is a 32-bit long holding
 * its value() code. type() builds an enum TypeCode under the repository id from id() and caches
 * it. insert and extract move a value into or out of an Any through the same write and read
 * methods.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eStartClientStatsHelper
{
	private static TypeCode _type = null;
	public static TypeCode type()
	{
		if (_type == null)
		{
			ORB orb = ORB.init();
			// Entry n of this name array describes code n, so the names must stay in the same
			// order as the numeric constants.
			_type = orb.create_enum_tc(id(), "eStartClientStats",new String[] { "kOnlyReportClientStats","kReportAndLogClient","kReportTopCalls","kLogClientAndReportTop","kLogTopCalls","kLogClientAndTop_INVALID","kReportAndLogTop","kLogAndReportClientAndTop" });
		}
		return _type;
	}

	public static void insert (Any any, eStartClientStats s)
	{
		any.type(type());
		write (any.create_output_stream(),s);
	}

	public static eStartClientStats extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/eStartClientStats:1.0";
	}

	public static eStartClientStats read(InputStream in )
	{
		return eStartClientStats.from_int(in.read_long());
	}

	public static void write (OutputStream out , eStartClientStats s)
	{
		out.write_long(s.value());
	}
}
