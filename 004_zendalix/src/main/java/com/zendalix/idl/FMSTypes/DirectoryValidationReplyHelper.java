/*
 * Marshals DirectoryValidationReply, a directory type followed by an event path, and hands each
 * member to its own helper. type builds the struct TypeCode from the members' TypeCodes, and read
 * and write keep that same member order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;

public final class DirectoryValidationReplyHelper {
	/**
	 * Cached after the first call to type.
	 */
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			ORB orb = ORB.init();
			StructMember[] _members = new StructMember[2];
			TypeCode _tcOf_members = null;

			_tcOf_members = eDirectoryTypeHelper.type(); // type of
															// "mDirectoryType"

			_members[0] = new StructMember("mDirectoryType", _tcOf_members,
					null);
			_tcOf_members = EventPathHelper.type();
			_members[1] = new StructMember("mPath", _tcOf_members, null);

			_type = orb.create_struct_tc(
					DirectoryValidationReplyHelper.id(),
					"DirectoryValidationReply", _members);
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any,
			DirectoryValidationReply s) {
		// Setting the type first lets the Any report the struct kind for the bytes written next.
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static DirectoryValidationReply extract(
			org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/DirectoryValidationReply:1.0";
	}

	public static DirectoryValidationReply read(
			org.omg.CORBA.portable.InputStream in) {
		DirectoryValidationReply result = new DirectoryValidationReply();
		// The directory type comes first on the stream and the path second, matching write and the
		// member order in type.
		result.mDirectoryType = eDirectoryTypeHelper.read(in);
		result.mPath = EventPathHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			DirectoryValidationReply s) {
		eDirectoryTypeHelper.write(out, s.mDirectoryType);
		EventPathHelper.write(out, s.mPath);
	}

}
