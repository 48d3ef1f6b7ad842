/*
 * Mutable box for one eHelperOpCode passed as a CORBA out or inout parameter, handing all
 * streaming to eHelperOpCodeHelper.
 */
package com.zendalix.idl.FMS;

public final class eHelperOpCodeHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Left null by the no-argument constructor until it is assigned or filled by _read.
	 */
	public com.zendalix.idl.FMS.eHelperOpCode value;
	public eHelperOpCodeHolder()
	{
	}
	public eHelperOpCodeHolder(com.zendalix.idl.FMS.eHelperOpCode initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return com.zendalix.idl.FMS.eHelperOpCodeHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream input)
	{
		value = com.zendalix.idl.FMS.eHelperOpCodeHelper.read(input);
	}
	public void _write(org.omg.CORBA.portable.OutputStream output)
	{
		com.zendalix.idl.FMS.eHelperOpCodeHelper.write(output, value);
	}
}
