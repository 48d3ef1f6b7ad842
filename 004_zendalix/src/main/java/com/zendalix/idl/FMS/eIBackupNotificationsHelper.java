/*
 * Supplies the CORBA type code for eIBackupNotifications and moves its values through CORBA
 * streams and Any containers as 32-bit integer codes.
 */
package com.zendalix.idl.FMS;

public final class eIBackupNotificationsHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		// The type code is created on first use and reused after that.
		if (_type == null)
		{
			_type = org.omg.CORBA.ORB.init().create_enum_tc
			(
				com.zendalix.idl.FMS.eIBackupNotificationsHelper.id(), "eIBackupNotifications", new java.lang.String[] {
"kSIB_DatabaseFailed"
					}
			);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMS.eIBackupNotifications s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}
	public static com.zendalix.idl.FMS.eIBackupNotifications extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:FMS/eIBackupNotifications:1.0";
	}
	public static com.zendalix.idl.FMS.eIBackupNotifications read(org.omg.CORBA.portable.InputStream istream)
	{
		// Only code 0 decodes; any other integer in the stream makes from_int throw BAD_PARAM.
		return com.zendalix.idl.FMS.eIBackupNotifications.from_int(istream.read_long());
	}
	public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eIBackupNotifications s)
	{
		// Writes 0 for kSIB_DatabaseFailed.
		ostream.write_long(s.value());
	}
}
