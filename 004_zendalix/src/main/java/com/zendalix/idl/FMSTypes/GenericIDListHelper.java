/*
 * Marshals an int array alias as a length-prefixed sequence. write puts the element count and then
 * the elements. read takes the count, checks it against what the stream reports as available, and
 * then reads that many values. insert and extract wrap these calls with an Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 *	Generated from IDL definition of alias "GenericIDList"
 */

public final class GenericIDListHelper
{
	private static TypeCode _type = null;

	public static void insert(final org.omg.CORBA.Any any, final int[] s)
	{
		any.type (type ());
		write (any.create_output_stream (),s);
	}

	public static int[] extract(final org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}

	public static TypeCode type ()
	{
		if (_type == null)
		{
			// The alias wraps an unbounded sequence, with bound 0, of a primitive element type.
			_type = org.omg.CORBA.ORB.init().create_alias_tc(com.zendalix.idl.FMSTypes.GenericIDListHelper.id(),"GenericIDList",ORB.init().create_sequence_tc(0,ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5))));
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:FMSTypes/GenericIDList:1.0";
	}

	public static int[] read(final org.omg.CORBA.portable.InputStream _in)
	{
		int[] _result;
		final int _l_result5 = _in.read_long();
		try
		{
			final int rem = _in.available();
			// A count of 100 with only 40 available throws MARSHAL, while a reported availability
			// of 0 skips the check.
			if (rem > 0 && _l_result5 > rem)
			{
				throw new org.omg.CORBA.MARSHAL("Sequence length too large. "
						+ "Only " + rem + " available and trying to assign "
						+ _l_result5);
			}
		}
		catch (final java.io.IOException ex)
		{
		}
		_result = new int[_l_result5];
		_in.read_ulong_array(_result,0,_result.length);

		return _result;
	}

	public static void write(final org.omg.CORBA.portable.OutputStream _out, final int[] _s)
	{
		_out.write_long(_s.length);
		_out.write_ulong_array(_s,0,_s.length);
	}

}
