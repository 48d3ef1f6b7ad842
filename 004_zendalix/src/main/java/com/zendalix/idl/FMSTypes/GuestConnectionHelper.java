/*
 * Converts GuestConnection values between Java objects and CORBA streams or Any values, and
 * describes the struct to the ORB through a TypeCode. type() builds the struct TypeCode once from
 * its member list and caches it. insert and extract go through the same read and write methods
 * that GuestConnectionHolder uses. read and write walk the fields in one fixed order that must
 * match each other and the member order in type(). The compressed-string, status, time and
 * file-list members are delegated to their own helpers.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class GuestConnectionHelper
{
	/**
	 * Cached struct TypeCode, null until the first type() call.
	 */
	private static TypeCode _type = null;
	public static TypeCode type ()
	{
		// Built only on the first call; every later call returns the same object.
		if (_type == null)
		{
			// ORB.init() with no arguments returns the singleton ORB, used here only as a TypeCode
			// factory. The integer passed to each TCKind.from_int call picks that member's
			// primitive kind, and it must agree with the read_ and write_ call used for the same
			// field.
			_type = ORB.init().create_struct_tc(com.zendalix.idl.FMSTypes.GuestConnectionHelper.id(), "GuestConnection", new StructMember[]{
				new StructMember(
					"mID",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mConnectionID",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mSessionID",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mAdminComponentID",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mAppType",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mRemoteName",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mIPAddress",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mMACAddress",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mInstallCode",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mExtendedPriv",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mSessionName",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mAppVersion",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mAppLanguage",
					com.zendalix.idl.FMS.CompressedStringHelper.type(),
					null),
				new StructMember(
					"mOS",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(10) ),
					null),
				new StructMember(
					"mAdminOS",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(10) ),
					null),
				new StructMember(
					"mStatus",
					com.zendalix.idl.FMSTypes.eGuestStatusHelper.type(),
					null),
				new StructMember(
					"mIsValidGuest",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8) ),
					null),
				new StructMember(
					"mIsAdmin",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8) ),
					null),
				new StructMember(
					"mIsConcurrent",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8) ),
					null),
				new StructMember(
					"mIsTeamLicensed",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8) ),
					null),
				new StructMember(
					"mHasStats",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8) ),
					null),
				new StructMember(
					"mConnectTime",
					com.zendalix.idl.FMSTypes.DateTimeHelper.type(),
					null),
				new StructMember(
					"mConnectDuration",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mCallsPerSecond",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mElapsedTime",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mSleptTime",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mWaitIOTime",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mNetworkKB",
					ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5) ),
					null),
				new StructMember(
					"mFiles",
					com.zendalix.idl.FMSTypes.GuestFilesHelper.type(),
					null)
					});
		}
		return _type;
	}

	/**
	 * Sets the Any's type before writing, so the Any reports the struct's TypeCode alongside the
	 * marshalled fields.
	 */
	public static void insert (Any a, GuestConnection that)
	{
		a.type (type ());
		write (a.create_output_stream (), that);
	}

	/**
	 * Reads straight from the Any's input stream through read, so the Any's contents must have
	 * been written in this helper's field order.
	 */
	public static GuestConnection extract (Any a)
	{
		return read (a.create_input_stream ());
	}

	/**
	 * The repository id also serves as the struct TypeCode's id in type().
	 */
	public static String id()
	{
		return "IDL:FMSTypes/GuestConnection:1.0";
	}

	/**
	 * Starts from the no-argument constructor and assigns each of the twenty-nine fields in wire
	 * order, so reordering any line here without matching write breaks every later field.
	 */
	public static GuestConnection read (InputStream istream)
	{
		GuestConnection value = new GuestConnection();
		// read_ulong returns the unsigned value's bits as a Java int; 4294967295 becomes -1.
		value.mID = istream.read_ulong();
		value.mConnectionID = istream.read_ulong();
		value.mSessionID = istream.read_ulong();
		value.mAdminComponentID = istream.read_ulong();
		value.mAppType = istream.read_ulong();
		value.mRemoteName = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mIPAddress = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mMACAddress = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mInstallCode = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mExtendedPriv = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mSessionName = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mAppVersion = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		value.mAppLanguage = com.zendalix.idl.FMS.CompressedStringHelper.read(istream);
		// read_octet returns a signed Java byte; an octet of 200 becomes -56.
		value.mOS = istream.read_octet();
		value.mAdminOS = istream.read_octet();
		value.mStatus = com.zendalix.idl.FMSTypes.eGuestStatusHelper.read(istream);
		value.mIsValidGuest = istream.read_boolean();
		value.mIsAdmin = istream.read_boolean();
		value.mIsConcurrent = istream.read_boolean();
		value.mIsTeamLicensed = istream.read_boolean();
		value.mHasStats = istream.read_boolean();
		value.mConnectTime = com.zendalix.idl.FMSTypes.DateTimeHelper.read(istream);
		value.mConnectDuration = istream.read_ulong();
		value.mCallsPerSecond = istream.read_ulong();
		value.mElapsedTime = istream.read_ulong();
		value.mSleptTime = istream.read_ulong();
		value.mWaitIOTime = istream.read_ulong();
		value.mNetworkKB = istream.read_ulong();
		// The file list is read last, matching its final position in write and in the TypeCode
		// member list.
		value.mFiles = com.zendalix.idl.FMSTypes.GuestFilesHelper.read(istream);
		return value;
	}

	/**
	 * Mirrors read field for field. The int, byte and boolean fields go out directly, and the
	 * compressed strings, status, connect time and file list go through their helpers.
	 */
	public static void write (OutputStream ostream, GuestConnection value)
	{
		// write_ulong sends the int's bits unchanged, so -1 goes out as 4294967295 and a
		// read/write round trip keeps the original value.
		ostream.write_ulong(value.mID);
		ostream.write_ulong(value.mConnectionID);
		ostream.write_ulong(value.mSessionID);
		ostream.write_ulong(value.mAdminComponentID);
		ostream.write_ulong(value.mAppType);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mRemoteName);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mIPAddress);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mMACAddress);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mInstallCode);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mExtendedPriv);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mSessionName);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mAppVersion);
		com.zendalix.idl.FMS.CompressedStringHelper.write(ostream,value.mAppLanguage);
		ostream.write_octet(value.mOS);
		ostream.write_octet(value.mAdminOS);
		com.zendalix.idl.FMSTypes.eGuestStatusHelper.write(ostream,value.mStatus);
		ostream.write_boolean(value.mIsValidGuest);
		ostream.write_boolean(value.mIsAdmin);
		ostream.write_boolean(value.mIsConcurrent);
		ostream.write_boolean(value.mIsTeamLicensed);
		ostream.write_boolean(value.mHasStats);
		com.zendalix.idl.FMSTypes.DateTimeHelper.write(ostream,value.mConnectTime);
		ostream.write_ulong(value.mConnectDuration);
		ostream.write_ulong(value.mCallsPerSecond);
		ostream.write_ulong(value.mElapsedTime);
		ostream.write_ulong(value.mSleptTime);
		ostream.write_ulong(value.mWaitIOTime);
		ostream.write_ulong(value.mNetworkKB);
		com.zendalix.idl.FMSTypes.GuestFilesHelper.write(ostream,value.mFiles);
	}

}
