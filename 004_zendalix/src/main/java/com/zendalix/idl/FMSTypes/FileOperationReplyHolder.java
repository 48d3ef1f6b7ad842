/*
 * Wraps one FileOperationReply in a mutable Streamable holder so it can travel as an out or inout
 * argument; type, read and write are delegated to FileOperationReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL definition of struct "FileOperationReply"
 */

public final class FileOperationReplyHolder
	implements Streamable
{
	/**
	 * Stays null until it is set by the one-argument constructor or by _read.
	 */
	public FileOperationReply value;
	public FileOperationReplyHolder ()
	{
	}
	public FileOperationReplyHolder (final FileOperationReply initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return FileOperationReplyHelper.type ();
	}
	public void _read (org.omg.CORBA.portable.InputStream _in)
	{
		value = FileOperationReplyHelper.read (_in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		FileOperationReplyHelper.write (_out,value);
	}
}
