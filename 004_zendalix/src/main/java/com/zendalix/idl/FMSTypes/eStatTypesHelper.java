/*
 * Marshals eStatTypes as a 32-bit long code and lazily builds and caches its enum TypeCode from
 * id() and the ordered name list. insert and extract wrap the same write and read calls around an
 * Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eStatTypesHelper
{
	private static TypeCode _type = null;
	public static TypeCode type()
	{
		if (_type == null)
		{
			ORB orb = ORB.init();
			_type = orb.create_enum_tc(id(), "eStatTypes",new String[] { "kInvalid","kCacheHit","kCacheDirty","kNumClientsPro","kNumClientsGo","kNumClientsXDBC","kNumClientsIWP","kNumClientsCWP","kNumFiles","kDiskRead","kDiskWrite","kNetIn","kNetOut","kRemoteCallsDone","kRemoteCallsRunning","kElapsed","kSlept","kWaitIO" });
		}
		return _type;
	}

	public static void insert (Any any, eStatTypes s)
	{
		any.type(type());
		write (any.create_output_stream(),s);
	}

	public static eStatTypes extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/eStatTypes:1.0";
	}

	/**
	 * For example, read_long() returning 11 yields kNetIn. Any value outside 0 to 17 makes
	 * from_int throw BAD_PARAM.
	 */
	public static eStatTypes read(InputStream in )
	{
		return eStatTypes.from_int(in.read_long());
	}

	public static void write (OutputStream out , eStatTypes s)
	{
		// s must be non-null, because value() is called on it.
		out.write_long(s.value());
	}
}
