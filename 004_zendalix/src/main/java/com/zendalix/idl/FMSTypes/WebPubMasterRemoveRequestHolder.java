/*
 * Wraps a WebPubMasterRemoveRequest in a mutable value field for out or inout use; _read
 * overwrites value with a newly decoded struct, and _write and _type delegate to
 * WebPubMasterRemoveRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterRemoveRequestHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest value;

	public WebPubMasterRemoveRequestHolder()
	{
	}

	public WebPubMasterRemoveRequestHolder(com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequestHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequestHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequestHelper.write(_out, value);
	}

}
