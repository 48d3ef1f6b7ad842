/*
 * Wraps one ExternalAuthReply in a mutable value field so it can serve as a CORBA out or inout
 * parameter, delegating all marshalling to ExternalAuthReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ExternalAuthReplyHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.ExternalAuthReply value;

	public ExternalAuthReplyHolder ()
	{
	}

	public ExternalAuthReplyHolder (final com.zendalix.idl.FMSTypes.ExternalAuthReply initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return com.zendalix.idl.FMSTypes.ExternalAuthReplyHelper.type ();
	}

	public void _read (final org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.ExternalAuthReplyHelper.read (_in);
	}

	/**
	 * value must be non-null here, because the helper reads each of its fields.
	 */
	public void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.ExternalAuthReplyHelper.write (_out, value);
	}

}
