/*
 * Carries eSchedulesNotifications over CORBA streams and Any values as a 32-bit integer code. It
 * supplies the enum TypeCode and repository id, and read decodes through from_int so unknown codes
 * raise BAD_PARAM.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class eSchedulesNotificationsHelper
{
	private static TypeCode _type = null;
	public static TypeCode type ()
	{
		if (_type == null) {
			// The eleven names have to follow code order 0 to 10, since the wire value is read as
			// a position in this list. The TypeCode is built while the field is null and reused
			// afterwards.
			_type = ORB.init().create_enum_tc (id(), "eSchedulesNotifications", new String[] { "kSMN_AllNotifications", "kSMN_Begin", "kSMN_End", "kSMN_Aborted", "kSMN_NewSchedule", "kSMN_UpdatedSchedule", "kSMN_EnabledSchedule", "kSMN_DisabledSchedule", "kSMN_DeletedSchedule", "kSMN_UsageInfo", "kSMN_Total" });
		}
		return _type;
	}
	public static void insert (Any any, eSchedulesNotifications value)
	{
		// The TypeCode goes on the Any before the integer code is written into its stream.
		any.type (type());
		write (any.create_output_stream(), value);
	}
	public static eSchedulesNotifications extract (Any any)
	{
		return read (any.create_input_stream());
	}
	public static String id ()
	{
		return "IDL:FMS/eSchedulesNotifications:1.0";
	}
	public static eSchedulesNotifications read (org.omg.CORBA.portable.InputStream in)
	{
		return eSchedulesNotifications.from_int (in.read_long());
	}
	public static void write (org.omg.CORBA.portable.OutputStream out, eSchedulesNotifications value)
	{
		out.write_long (value.value());
	}
}
