/*
 * Converts DirectoryServiceLogin values to and from CORBA streams and Any values, and describes
 * the struct with a TypeCode. The nine fields travel in one fixed order: the five short-array
 * fields go through CompressedStringHelper, the port through the long calls, and the three flags
 * through the boolean calls. type, read and write all list that same order, so a field that is
 * added or moved must be changed in all three.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class DirectoryServiceLoginHelper {
	/**
	 * Built on the first call to type and reused after that; null means it has not been built yet.
	 */
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			// The no-argument ORB.init() gives the singleton ORB, which is used here only to make
			// TypeCodes.
			ORB orb = ORB.init();
			StructMember[] _members = new StructMember[9];
			TypeCode _tcOf_members = null;

			_tcOf_members = CompressedStringHelper.type(); // type of
															// "mServerAddress"

			_members[0] = new StructMember("mServerAddress", _tcOf_members,
					null);
			// This primitive kind must agree with the read_long and write_long calls used for
			// mServerPort below.
			_tcOf_members = orb.get_primitive_tc(TCKind.from_int(3));
			_members[1] = new StructMember("mServerPort", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();

			_members[2] = new StructMember("mDistinguishedName",
					_tcOf_members, null);
			// All three flag members use this same kind, which matches the read_boolean and
			// write_boolean calls.
			_tcOf_members = orb.get_primitive_tc(TCKind.from_int(8));
			_members[3] = new StructMember("mRequireLogon", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();

			_members[4] = new StructMember("mAccountName", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();

			_members[5] = new StructMember("mAccountPassword",
					_tcOf_members, null);
			_tcOf_members = orb.get_primitive_tc(TCKind.from_int(8));
			_members[6] = new StructMember("mUseWinAuth", _tcOf_members, null);
			_tcOf_members = orb.get_primitive_tc(TCKind.from_int(8));
			_members[7] = new StructMember("mUseSSL", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();

			_members[8] = new StructMember("mWinDomain", _tcOf_members, null);

			_type = orb.create_struct_tc(
					DirectoryServiceLoginHelper.id(), "DirectoryServiceLogin",
					_members);
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any,
			DirectoryServiceLogin s) {
		// The type is set before writing, so the Any describes the bytes it then holds.
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static DirectoryServiceLogin extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/DirectoryServiceLogin:1.0";
	}

	public static DirectoryServiceLogin read(
			org.omg.CORBA.portable.InputStream in) {
		// Fields are filled in the order write puts them on the stream. Reading out of order would
		// shift every later field.
		DirectoryServiceLogin result = new DirectoryServiceLogin();
		result.mServerAddress = CompressedStringHelper.read(in);
		result.mServerPort = in.read_long();
		result.mDistinguishedName = CompressedStringHelper.read(in);
		result.mRequireLogon = in.read_boolean();
		result.mAccountName = CompressedStringHelper.read(in);
		result.mAccountPassword = CompressedStringHelper.read(in);
		result.mUseWinAuth = in.read_boolean();
		result.mUseSSL = in.read_boolean();
		result.mWinDomain = CompressedStringHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			DirectoryServiceLogin s) {
		// s must not be null, since its fields are read directly.
		CompressedStringHelper.write(out, s.mServerAddress);
		out.write_long(s.mServerPort);
		CompressedStringHelper.write(out, s.mDistinguishedName);
		out.write_boolean(s.mRequireLogon);
		CompressedStringHelper.write(out, s.mAccountName);
		CompressedStringHelper.write(out, s.mAccountPassword);
		out.write_boolean(s.mUseWinAuth);
		out.write_boolean(s.mUseSSL);
		CompressedStringHelper.write(out, s.mWinDomain);
	}

}
