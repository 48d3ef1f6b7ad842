/*
 * Wraps a WebPubMasterProcInfoReply in a mutable value field so it can act as an out or inout
 * argument; _read replaces value with a freshly decoded struct, _write encodes the current value,
 * and _type, like both of these, defers to the helper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcInfoReplyHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply value;

	public WebPubMasterProcInfoReplyHolder()
	{
	}

	public WebPubMasterProcInfoReplyHolder(com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReplyHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReplyHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReplyHelper.write(_out, value);
	}

}
