/*
 * Mutable Streamable wrapper holding one GetSerializedPrefsReply so the struct can be carried as
 * an out or inout argument; _type, _read and _write all forward to GetSerializedPrefsReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL definition of struct "GetSerializedPrefsReply"
 */

public final class GetSerializedPrefsReplyHolder
	implements Streamable
{
	public GetSerializedPrefsReply value;
	public GetSerializedPrefsReplyHolder ()
	{
	}
	public GetSerializedPrefsReplyHolder (final GetSerializedPrefsReply initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return GetSerializedPrefsReplyHelper.type ();
	}
	public void _read (org.omg.CORBA.portable.InputStream _in)
	{
		// Replaces value with a newly built struct.
		value = GetSerializedPrefsReplyHelper.read (_in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		GetSerializedPrefsReplyHelper.write (_out,value);
	}
}
