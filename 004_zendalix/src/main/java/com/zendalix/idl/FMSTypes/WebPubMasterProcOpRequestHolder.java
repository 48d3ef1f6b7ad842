/*
 * Wraps a WebPubMasterProcOpRequest in a mutable value field for out or inout use; _read
 * overwrites value with a newly decoded struct, and _write and _type delegate to
 * WebPubMasterProcOpRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcOpRequestHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest value;

	public WebPubMasterProcOpRequestHolder()
	{
	}

	public WebPubMasterProcOpRequestHolder(com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequestHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequestHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequestHelper.write(_out, value);
	}

}
