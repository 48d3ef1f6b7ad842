/*
 * Wraps a WebPubMasterRemoveReply in a mutable value field for out or inout use; _read replaces
 * value with a decoded struct, and _write and _type delegate to WebPubMasterRemoveReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterRemoveReplyHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply value;

	public WebPubMasterRemoveReplyHolder()
	{
	}

	public WebPubMasterRemoveReplyHolder(com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.zendalix.idl.FMSTypes.WebPubMasterRemoveReplyHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = com.zendalix.idl.FMSTypes.WebPubMasterRemoveReplyHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterRemoveReplyHelper.write(_out, value);
	}

}
