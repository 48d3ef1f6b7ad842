/*
 * Converts FileOperation values to and from CORBA streams and Any containers. write emits each
 * member in declaration order, and read pulls them back in that same order into a new object. type
 * builds the matching struct TypeCode on first use and caches it in a static field. insert and
 * extract wrap write and read around an Any. Nested members are delegated to the helpers for
 * CompressedString, CompressedStringSeq, PathList, EventPath and DatabaseIDList.
 */
package com.zendalix.idl.FMSTypes;

public final class FileOperationHelper
{
	/**
	 * The repository id that id() returns, also given to create_struct_tc as the TypeCode's id.
	 */
	private static String _id = "IDL:FMSTypes/FileOperation:1.0";

	/**
	 * Sets the Any's TypeCode to this struct, then marshals into the Any's output stream. A null
	 * value fails inside write at its first field access.
	 */
	public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.FileOperation that)
	{
		a.type (type ());
		write (a.create_output_stream (), that);
	}

	/**
	 * Decodes with read, so the Any's contents must follow the exact field order write produced.
	 */
	public static com.zendalix.idl.FMSTypes.FileOperation extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	/**
	 * Stays null until the first type() call; later calls return the same object.
	 */
	private static org.omg.CORBA.TypeCode __typeCode = null;
	public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			// Lists all 24 members in the same order as read and write. Nested members take their
			// TypeCodes from the matching helpers, and primitive members from get_primitive_tc.
			__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.FileOperationHelper.id (), "FileOperation", new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember ("mGraceTime", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null),
			new org.omg.CORBA.StructMember ("mScheduleId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null),
			new org.omg.CORBA.StructMember ("mMaxBackups", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null),
			new org.omg.CORBA.StructMember ("mReturnNames", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mOffline", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mForce", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mScheduleTask", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mVerify", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mClone", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mFiles", com.zendalix.idl.FMS.CompressedStringSeqHelper.type (), null),
			new org.omg.CORBA.StructMember ("mFilePathList", com.zendalix.idl.FMSTypes.PathListHelper.type (), null),
			new org.omg.CORBA.StructMember ("mMessage", com.zendalix.idl.FMS.CompressedStringHelper.type (), null),
			new org.omg.CORBA.StructMember ("mDestination", com.zendalix.idl.FMS.CompressedStringHelper.type (), null),
			new org.omg.CORBA.StructMember ("mSchedName", com.zendalix.idl.FMS.CompressedStringHelper.type (), null),
			new org.omg.CORBA.StructMember ("mAdminName", com.zendalix.idl.FMS.CompressedStringHelper.type (), null),
			new org.omg.CORBA.StructMember ("mDestPath", com.zendalix.idl.FMSTypes.EventPathHelper.type (), null),
			new org.omg.CORBA.StructMember ("mDBList", com.zendalix.idl.FMSTypes.DatabaseIDListHelper.type (), null),
			new org.omg.CORBA.StructMember ("mDecryptKey", com.zendalix.idl.FMS.CompressedStringHelper.type (), null),
			new org.omg.CORBA.StructMember ("mDecryptKeyHint", com.zendalix.idl.FMS.CompressedStringHelper.type (), null),
			new org.omg.CORBA.StructMember ("mSaveDecryptKey", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mDelete", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mRecursive", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mConvertToEAR", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
			new org.omg.CORBA.StructMember ("mFolderID", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null)
			});
		} // end if
	
		return __typeCode;
	} // type
	
	
	public static String id ()
	{
		return _id; 
	} // id
	
	
	/**
	 * Starts from the no-argument constructor and fills every field in declaration order. This
	 * must mirror write exactly, because the stream carries no field names, so one swapped line
	 * would misassign every later field.
	 */
	public static com.zendalix.idl.FMSTypes.FileOperation read (org.omg.CORBA.portable.InputStream istream)
	{
		com.zendalix.idl.FMSTypes.FileOperation value = new com.zendalix.idl.FMSTypes.FileOperation ();
		value.mGraceTime = istream.read_long ();
		value.mScheduleId = istream.read_long ();
		value.mMaxBackups = istream.read_long ();
		value.mReturnNames = istream.read_boolean ();
		value.mOffline = istream.read_boolean ();
		value.mForce = istream.read_boolean ();
		value.mScheduleTask = istream.read_boolean ();
		value.mVerify = istream.read_boolean ();
		value.mClone = istream.read_boolean ();
		// Each nested helper consumes its own part of the stream before the next field is read.
		value.mFiles = com.zendalix.idl.FMS.CompressedStringSeqHelper.read(istream);
		value.mFilePathList = com.zendalix.idl.FMSTypes.PathListHelper.read (istream);
		value.mMessage = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
		value.mDestination = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
		value.mSchedName = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
		value.mAdminName = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
		value.mDestPath = com.zendalix.idl.FMSTypes.EventPathHelper.read (istream);
		value.mDBList = com.zendalix.idl.FMSTypes.DatabaseIDListHelper.read (istream);
		value.mDecryptKey = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
		value.mDecryptKeyHint = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
		value.mSaveDecryptKey = istream.read_boolean ();
		value.mDelete = istream.read_boolean ();
		value.mRecursive = istream.read_boolean ();
		value.mConvertToEAR = istream.read_boolean ();
		value.mFolderID = istream.read_long ();
		return value;
	} // read
	
	
	/**
	 * value must be non-null. Any null array or EventPath member is handed to its helper as is.
	 */
	public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.FileOperation value)
	{
		ostream.write_long (value.mGraceTime);
		ostream.write_long (value.mScheduleId);
		ostream.write_long (value.mMaxBackups);
		ostream.write_boolean (value.mReturnNames);
		ostream.write_boolean (value.mOffline);
		ostream.write_boolean (value.mForce);
		ostream.write_boolean (value.mScheduleTask);
		ostream.write_boolean (value.mVerify);
		ostream.write_boolean (value.mClone);
		com.zendalix.idl.FMS.CompressedStringSeqHelper.write(ostream, value.mFiles);
		com.zendalix.idl.FMSTypes.PathListHelper.write (ostream, value.mFilePathList);
		com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mMessage);
		com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mDestination);
		com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mSchedName);
		com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mAdminName);
		com.zendalix.idl.FMSTypes.EventPathHelper.write (ostream, value.mDestPath);
		com.zendalix.idl.FMSTypes.DatabaseIDListHelper.write (ostream, value.mDBList);
		com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mDecryptKey);
		com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mDecryptKeyHint);
		ostream.write_boolean (value.mSaveDecryptKey);
		ostream.write_boolean (value.mDelete);
		ostream.write_boolean (value.mRecursive);
		ostream.write_boolean (value.mConvertToEAR);
		ostream.write_long (value.mFolderID);
	} // write
	
	
} // class FileOperationHelper
