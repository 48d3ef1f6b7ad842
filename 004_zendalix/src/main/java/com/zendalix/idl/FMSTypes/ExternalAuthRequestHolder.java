/*
 * Wraps one ExternalAuthRequest in a mutable value field for CORBA out or inout parameters,
 * delegating TypeCode lookup and marshalling to ExternalAuthRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ExternalAuthRequestHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.ExternalAuthRequest value;

	public ExternalAuthRequestHolder ()
	{
	}

	public ExternalAuthRequestHolder (final com.zendalix.idl.FMSTypes.ExternalAuthRequest initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return com.zendalix.idl.FMSTypes.ExternalAuthRequestHelper.type ();
	}

	public void _read (final org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.ExternalAuthRequestHelper.read (_in);
	}

	/**
	 * value must be set first, because the helper dereferences each of its fields.
	 */
	public void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.ExternalAuthRequestHelper.write (_out, value);
	}

}
