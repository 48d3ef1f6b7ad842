/*
 * Holds one eScriptLauncherEventIDs in a mutable public field for out and inout arguments.
 * Streaming and the TypeCode come from eScriptLauncherEventIDsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eScriptLauncherEventIDsHolder implements Streamable
{
	public eScriptLauncherEventIDs value;

	public eScriptLauncherEventIDsHolder ()
	{
	}
	public eScriptLauncherEventIDsHolder (eScriptLauncherEventIDs initial)
	{
		value = initial;
	}
	public TypeCode _type ()
	{
		return eScriptLauncherEventIDsHelper.type();
	}
	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = eScriptLauncherEventIDsHelper.read (in);
	}
	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		// The value must be set first, since write calls value() on it to get the integer code.
		eScriptLauncherEventIDsHelper.write (out, value);
	}
}
