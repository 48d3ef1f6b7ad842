/*
 * Converts FileOperationReply values to and from CORBA streams and Any containers, and supplies
 * their type code and repository id. write emits the two database lists and then the path list,
 * and read consumes them in that same order. The member order in type, read and write must
 * therefore stay aligned with the other side of the connection. insert and extract set the Any's
 * type and then route through write and read.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

/**
 *	Generated from IDL definition of struct "FileOperationReply"
 */

public final class FileOperationReplyHelper
{
	private static TypeCode _type = null;
	/**
	 * Built on the first call and kept in _type, so later calls return the cached type code.
	 */
	public static TypeCode type ()
	{
		if (_type == null)
		{
			_type = org.omg.CORBA.ORB.init().create_struct_tc (
				com.zendalix.idl.FMSTypes.FileOperationReplyHelper.id (),
				"FileOperationReply",
				new org.omg.CORBA.StructMember[]
				{
					new org.omg.CORBA.StructMember("mSuccessList", com.zendalix.idl.FMSTypes.DatabaseListHelper.type(), null)
					,
					new org.omg.CORBA.StructMember("mScheduledList", com.zendalix.idl.FMSTypes.DatabaseListHelper.type(), null)
					,
					new org.omg.CORBA.StructMember("mFailedList", com.zendalix.idl.FMSTypes.PathListHelper.type(), null)
					
				}
			);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.FileOperationReply s)
	{
		any.type (type ());
		write (any.create_output_stream (),s);
	}

	public static com.zendalix.idl.FMSTypes.FileOperationReply extract (final org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}

	public static String id()
	{
		return "IDL:FMSTypes/FileOperationReply:1.0";
	}

	public static com.zendalix.idl.FMSTypes.FileOperationReply read (org.omg.CORBA.portable.InputStream _in)
	{
		// Fields are filled in wire order, so reordering these lines would misread any stream
		// produced by write.
		com.zendalix.idl.FMSTypes.FileOperationReply result = new com.zendalix.idl.FMSTypes.FileOperationReply();
		result.mSuccessList = com.zendalix.idl.FMSTypes.DatabaseListHelper.read(_in);
		result.mScheduledList = com.zendalix.idl.FMSTypes.DatabaseListHelper.read(_in);
		result.mFailedList = com.zendalix.idl.FMSTypes.PathListHelper.read(_in);
		return result;
	}

	public static void write (org.omg.CORBA.portable.OutputStream _out, com.zendalix.idl.FMSTypes.FileOperationReply s)
	{
		com.zendalix.idl.FMSTypes.DatabaseListHelper.write(_out, s.mSuccessList);
		com.zendalix.idl.FMSTypes.DatabaseListHelper.write(_out, s.mScheduledList);
		com.zendalix.idl.FMSTypes.PathListHelper.write(_out, s.mFailedList);
	}

}
