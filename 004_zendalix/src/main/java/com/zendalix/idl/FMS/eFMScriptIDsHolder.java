/*
 * Mutable box holding one eFMScriptIDs for CORBA out and inout parameters, streamed through
 * eFMScriptIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eFMScriptIDsHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMS.eFMScriptIDs value;
	public eFMScriptIDsHolder()
	{
	}
	public eFMScriptIDsHolder(com.zendalix.idl.FMS.eFMScriptIDs initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return com.zendalix.idl.FMS.eFMScriptIDsHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream input)
	{
		// Replaces the held value with the instance decoded from the stream.
		value = com.zendalix.idl.FMS.eFMScriptIDsHelper.read(input);
	}
	public void _write(org.omg.CORBA.portable.OutputStream output)
	{
		com.zendalix.idl.FMS.eFMScriptIDsHelper.write(output, value);
	}
}
