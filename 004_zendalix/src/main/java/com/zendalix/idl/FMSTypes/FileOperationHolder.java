/*
 * Keeps one FileOperation in the public value field so it can travel as a CORBA Streamable. _read,
 * _write and _type pass straight through to FileOperationHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class FileOperationHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMSTypes.FileOperation value = null;

	public FileOperationHolder ()
	{
	}

	public FileOperationHolder (com.zendalix.idl.FMSTypes.FileOperation initial)
	{
		value = initial;
	} // ctor

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = com.zendalix.idl.FMSTypes.FileOperationHelper.read (i);
	} // _read

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		com.zendalix.idl.FMSTypes.FileOperationHelper.write (o, value);
	} // _write

	public org.omg.CORBA.TypeCode _type ()
	{
		return com.zendalix.idl.FMSTypes.FileOperationHelper.type ();
	} // _type

} // class FileOperationHolder
