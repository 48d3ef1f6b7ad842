/*
 * Marshals EmailData structs for CORBA streams and Any values. Four short-array fields go through
 * CompressedStringHelper, and the message id goes as an unsigned 32-bit integer. type, read and
 * write share one field order with mMessageID fourth, so any change to the layout must be made in
 * all three.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class EmailDataHelper {
	/**
	 * Built once on first use of type and reused after that.
	 */
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			ORB orb = ORB.init();
			StructMember[] _members = new StructMember[5];
			TypeCode _tcOf_members = null;

			_tcOf_members = CompressedStringHelper.type(); // type of
															// "mTimeStamp"

			_members[0] = new StructMember("mTimeStamp", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();
			_members[1] = new StructMember("mSeverity", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();

			_members[2] = new StructMember("mFullText", _tcOf_members, null);
			// The kind for mMessageID must agree with the read_ulong and write_ulong calls below.
			_tcOf_members = orb.get_primitive_tc(TCKind.from_int(5));
			_members[3] = new StructMember("mMessageID", _tcOf_members, null);
			_tcOf_members = CompressedStringHelper.type();

			_members[4] = new StructMember("mEmailAddresses",
					_tcOf_members, null);

			_type = orb.create_struct_tc(
					EmailDataHelper.id(), "EmailData", _members);
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, EmailData s) {
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static EmailData extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/EmailData:1.0";
	}

	public static EmailData read(
			org.omg.CORBA.portable.InputStream in) {
		EmailData result = new EmailData();
		result.mTimeStamp = CompressedStringHelper.read(in);
		result.mSeverity = CompressedStringHelper.read(in);
		result.mFullText = CompressedStringHelper.read(in);
		// The unsigned wire value lands in a signed Java int, so values above 2147483647 show up
		// as negative; for example 4294967295 reads as -1.
		result.mMessageID = in.read_ulong();
		result.mEmailAddresses = CompressedStringHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			EmailData s) {
		CompressedStringHelper.write(out, s.mTimeStamp);
		CompressedStringHelper.write(out, s.mSeverity);
		CompressedStringHelper.write(out, s.mFullText);
		// Writes the int's bits unchanged, so -1 goes back out as 4294967295 and round-trips.
		out.write_ulong(s.mMessageID);
		CompressedStringHelper.write(out, s.mEmailAddresses);
	}

}
