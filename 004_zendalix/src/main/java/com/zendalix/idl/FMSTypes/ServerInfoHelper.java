/*
 * Converts ServerInfo structs to and from the CORBA wire format and describes their layout as a
 * TypeCode. read and write handle the fields in one fixed order, which matches the StructMember
 * list in type(). Both hand string fields to CompressedStringHelper and the note field to
 * LicenseNoteDataHelper. insert and extract run the same write and read through an Any's streams.
 * The only shared state is the cached TypeCode, which is built on the first type() call.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;

/**
* IDL:FMSTypes/ServerInfo:1.0
**/

public final class ServerInfoHelper {
	/**
	 * Cached TypeCode. It stays null until type() first runs, and every later call reuses it,
	 * including the calls made through insert.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	/**
	 * Returns the struct TypeCode, building it once from the repository id and the member list.
	 * The member order must stay identical to the order used by read and write, because a CORBA
	 * struct is encoded as its members back to back, with no names or tags on the wire.
	 */
	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			// The numbers passed to TCKind.from_int are the standard CORBA kind values: 10 is
			// octet, 5 is unsigned long, 8 is boolean and 3 is signed long. That is why read uses
			// read_octet, read_ulong, read_boolean and read_long for the matching members.
			_type = ORB.init().create_struct_tc(id(),"ServerInfo",
					new StructMember[]{
							new StructMember("mCPU",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(10)),null),
							new StructMember("mOS",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(10)),null),
							new StructMember("mIPAddress",CompressedStringHelper.type(),null),
							new StructMember("mLicenseCode",CompressedStringHelper.type(),null),
							new StructMember("mUserName",CompressedStringHelper.type(),null),
							new StructMember("mOrgName",CompressedStringHelper.type(),null),
							new StructMember("mHostName",CompressedStringHelper.type(),null),
							new StructMember("mVersion",CompressedStringHelper.type(),null),
							new StructMember("mOSVersion",CompressedStringHelper.type(),null),
							new StructMember("mAcceptEncrypted",CompressedStringHelper.type(),null),
							new StructMember("mAcceptUnencrypted",CompressedStringHelper.type(),null),
							new StructMember("mAdminLocalAuth",CompressedStringHelper.type(),null),
							new StructMember("mHTTPPort",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mHTTPSPort",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mAdminPort",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mProductID",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mProductVersion",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mPermitXDBC",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
							new StructMember("mMaxFilesToShare",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mMaxFMProConnections",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mMaxConcurrentConnections",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mSerialNumber",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mUserNameInfo",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mUseNetworkChecking",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
							new StructMember("mMaxWPEs",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mLicenseKeyType",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mUpgradeType",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mExpirationDays",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mLicenseMonitoring",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
							new StructMember("mDataAPImax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null),
							new StructMember("mNoteData",LicenseNoteDataHelper.type(),null),
							new StructMember("mReportDays",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mProMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mGoMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mWebDirectMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mGoWebDirectExceeded",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mConcurrentProMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mHostedDatabaseMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mSchedulesEnabledMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mSchedulesRunDailyMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mPluginsEnabledMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mPSOSRunningMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mPSOSRunDailyMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mTeamLicensedMax",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mDataAPIprevious",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null),
							new StructMember("mDataAPIcurrent",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null),
						}
			);
		}
		return _type;
	}

	/**
	 * Sets the Any's type to the ServerInfo TypeCode first, then marshals s into an output stream
	 * taken from the same Any. s must be non-null, since write dereferences each of its fields.
	 */
	public static void insert(org.omg.CORBA.Any any,com.zendalix.idl.FMSTypes.ServerInfo s) 
	{
		any.type(type());
		write(any.create_output_stream(),s);
	}

	/**
	 * Decodes a ServerInfo from the Any's input stream. Nothing here compares the Any's TypeCode
	 * with type(), so the caller must already know the Any holds a ServerInfo; otherwise the
	 * fields are read from mismatched bytes.
	 */
	public static com.zendalix.idl.FMSTypes.ServerInfo extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	/**
	 * Repository id that type() places into the struct TypeCode.
	 */
	public static java.lang.String id() {
		return "IDL:FMSTypes/ServerInfo:1.0";
	}

	/**
	 * Builds a fresh ServerInfo and fills it by reading each member in declaration order. The
	 * sequence must match write exactly, because one skipped or swapped read shifts every later
	 * field onto the wrong bytes.
	 */
	public static com.zendalix.idl.FMSTypes.ServerInfo read(org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.ServerInfo result = new com.zendalix.idl.FMSTypes.ServerInfo();
		// read_octet already yields a signed Java byte, so an octet of 200 on the wire arrives as
		// -56.
		result.mCPU = (byte)in.read_octet();
		result.mOS = (byte)in.read_octet();
		// Each string member is decoded by CompressedStringHelper, so its wire format is whatever
		// that helper defines.
		result.mIPAddress = CompressedStringHelper.read(in);
		result.mLicenseCode = CompressedStringHelper.read(in);
		result.mUserName = CompressedStringHelper.read(in);
		result.mOrgName = CompressedStringHelper.read(in);
		result.mHostName = CompressedStringHelper.read(in);
		result.mVersion = CompressedStringHelper.read(in);
		result.mOSVersion = CompressedStringHelper.read(in);
		result.mAcceptEncrypted = CompressedStringHelper.read(in);
		result.mAcceptUnencrypted = CompressedStringHelper.read(in);
		result.mAdminLocalAuth = CompressedStringHelper.read(in);
		// Unsigned longs map to Java int, so a wire value of 4294967295 reads as -1. Any port or
		// count above 2147483647 therefore appears negative here.
		result.mHTTPPort = (int)in.read_ulong();
		result.mHTTPSPort = (int)in.read_ulong();
		result.mAdminPort = (int)in.read_ulong();
		result.mProductID = (int)in.read_ulong();
		result.mProductVersion = (int)in.read_ulong();
		// The boolean cast changes nothing, because read_boolean already returns a Java boolean.
		result.mPermitXDBC = (boolean)in.read_boolean();
		result.mMaxFilesToShare = (int)in.read_ulong();
		result.mMaxFMProConnections = (int)in.read_ulong();
		result.mMaxConcurrentConnections = (int)in.read_ulong();
		result.mSerialNumber = (int)in.read_ulong();
		result.mUserNameInfo = (int)in.read_ulong();
		result.mUseNetworkChecking = (boolean)in.read_boolean();
		result.mMaxWPEs = (int)in.read_ulong();
		result.mLicenseKeyType = (int)in.read_ulong();
		result.mUpgradeType = (int)in.read_ulong();
		result.mExpirationDays = (int)in.read_ulong();
		result.mLicenseMonitoring = (boolean)in.read_boolean();
		// mDataAPImax is a signed long on the wire, unlike its unsigned neighbours, so -1 is sent
		// and read back as -1.
		result.mDataAPImax = (int)in.read_long();
		// The nested note struct is read in place by LicenseNoteDataHelper, so mReportDays starts
		// wherever that helper stops reading.
		result.mNoteData = LicenseNoteDataHelper.read(in);
		result.mReportDays = (int)in.read_ulong();
		result.mProMax = (int)in.read_ulong();
		result.mGoMax = (int)in.read_ulong();
		result.mWebDirectMax = (int)in.read_ulong();
		result.mGoWebDirectExceeded = (int)in.read_ulong();
		result.mConcurrentProMax = (int)in.read_ulong();
		result.mHostedDatabaseMax = (int)in.read_ulong();
		result.mSchedulesEnabledMax = (int)in.read_ulong();
		result.mSchedulesRunDailyMax = (int)in.read_ulong();
		result.mPluginsEnabledMax = (int)in.read_ulong();
		result.mPSOSRunningMax = (int)in.read_ulong();
		result.mPSOSRunDailyMax = (int)in.read_ulong();
		result.mTeamLicensedMax = (int)in.read_ulong();
		// Both trailing data API values are signed longs and are the last bytes this struct
		// consumes.
		result.mDataAPIprevious = (int)in.read_long();
		result.mDataAPIcurrent = (int)in.read_long();
		return result;
	}

	/**
	 * Marshals s in exactly the order read expects. s must be non-null.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out,com.zendalix.idl.FMSTypes.ServerInfo s) {
		// Writes a single octet. A byte value of -56 goes out as octet 200 and reads back as -56.
		out.write_octet((byte)s.mCPU);
		out.write_octet((byte)s.mOS);
		CompressedStringHelper.write(out,s.mIPAddress);
		CompressedStringHelper.write(out,s.mLicenseCode);
		CompressedStringHelper.write(out,s.mUserName);
		CompressedStringHelper.write(out,s.mOrgName);
		CompressedStringHelper.write(out,s.mHostName);
		CompressedStringHelper.write(out,s.mVersion);
		CompressedStringHelper.write(out,s.mOSVersion);
		CompressedStringHelper.write(out,s.mAcceptEncrypted);
		CompressedStringHelper.write(out,s.mAcceptUnencrypted);
		CompressedStringHelper.write(out,s.mAdminLocalAuth);
		// write_ulong sends the int's bit pattern, so -1 goes out as 4294967295 and comes back as
		// -1 through read.
		out.write_ulong(s.mHTTPPort);
		out.write_ulong(s.mHTTPSPort);
		out.write_ulong(s.mAdminPort);
		out.write_ulong(s.mProductID);
		out.write_ulong(s.mProductVersion);
		out.write_boolean(s.mPermitXDBC);
		out.write_ulong(s.mMaxFilesToShare);
		out.write_ulong(s.mMaxFMProConnections);
		out.write_ulong(s.mMaxConcurrentConnections);
		out.write_ulong(s.mSerialNumber);
		out.write_ulong(s.mUserNameInfo);
		out.write_boolean(s.mUseNetworkChecking);
		out.write_ulong(s.mMaxWPEs);
		out.write_ulong(s.mLicenseKeyType);
		out.write_ulong(s.mUpgradeType);
		out.write_ulong(s.mExpirationDays);
		out.write_boolean(s.mLicenseMonitoring);
		// Signed long, which matches read_long in read and kind 3 in type().
		out.write_long(s.mDataAPImax);
		// The nested note struct is written by its own helper, between mDataAPImax and
		// mReportDays, the same position read expects.
		LicenseNoteDataHelper.write(out,s.mNoteData);
		out.write_ulong(s.mReportDays);
		out.write_ulong(s.mProMax);
		out.write_ulong(s.mGoMax);
		out.write_ulong(s.mWebDirectMax);
		out.write_ulong(s.mGoWebDirectExceeded);
		out.write_ulong(s.mConcurrentProMax);
		out.write_ulong(s.mHostedDatabaseMax);
		out.write_ulong(s.mSchedulesEnabledMax);
		out.write_ulong(s.mSchedulesRunDailyMax);
		out.write_ulong(s.mPluginsEnabledMax);
		out.write_ulong(s.mPSOSRunningMax);
		out.write_ulong(s.mPSOSRunDailyMax);
		out.write_ulong(s.mTeamLicensedMax);
		// The final two members are signed longs, in the same order read takes them.
		out.write_long(s.mDataAPIprevious);
		out.write_long(s.mDataAPIcurrent);
	}
}
