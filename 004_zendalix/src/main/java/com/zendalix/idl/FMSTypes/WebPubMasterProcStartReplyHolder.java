/*
 * Wraps a WebPubMasterProcStartReply in a mutable value field for out or inout use; _read replaces
 * value with a newly decoded struct, and _write and _type delegate to
 * WebPubMasterProcStartReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcStartReplyHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply value;

	public WebPubMasterProcStartReplyHolder()
	{
	}

	public WebPubMasterProcStartReplyHolder(com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.zendalix.idl.FMSTypes.WebPubMasterProcStartReplyHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.WebPubMasterProcStartReplyHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterProcStartReplyHelper.write(_out, value);
	}

}
