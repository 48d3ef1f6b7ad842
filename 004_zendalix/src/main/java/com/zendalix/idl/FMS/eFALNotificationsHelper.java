/*
 * Builds the CORBA type code for eFALNotifications and converts its values to and from CORBA
 * streams and Any containers, each value travelling as its 32-bit integer code.
 */
package com.zendalix.idl.FMS;

public final class eFALNotificationsHelper
{
	/**
	 * Cached type code, null until type() first runs.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		// Builds the type code on the first call only and returns the cached object after that.
		if (_type == null)
		{
			// The member names must stay in the same order as the codes 0 to 24, because a CORBA
			// enum member is identified by its position.
			_type = org.omg.CORBA.ORB.init().create_enum_tc
			(
				com.zendalix.idl.FMS.eFALNotificationsHelper.id(), "eFALNotifications", new java.lang.String[] {
"kFALN_AllNotifications",
"kFALN_ServerStopping",
"kFALN_ServerStopped",
"kFALN_ServerConnectionLost",
"kFALN_ServerAlreadyConnected",
"kFALN_ServerSleeping",
"kFALN_ServerInfoReady",
"kFALN_DatabaseListReady",
"kFALN_ScriptListReady",
"kFALN_ServerStatsWriteInterval",
"kFALN_ClientStatsReport",
"kFALN_FileStateChanged",
"kFALN_GuestConnect",
"kFALN_GuestAuthFailed",
"kFALN_GuestConnectRefused",
"kFALN_GuestDisconnect",
"kFALN_GuestForceDisc",
"kFALN_GuestOpenFile",
"kFALN_GuestCloseFile",
"kFALN_PluginActivated",
"kFALN_PluginDeactivated",
"kFALN_WCInfoReady",
"kFALN_DatabaseUserCatalogChanged",
"kFALN_ProcessStarted",
"kFALN_ProcessTerminated"
					}
			);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMS.eFALNotifications s)
	{
		// Sets the Any's type before writing the value, so the Any is tagged with this enum type.
		any.type(type());
		write(any.create_output_stream(), s);
	}
	public static com.zendalix.idl.FMS.eFALNotifications extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:FMS/eFALNotifications:1.0";
	}
	public static com.zendalix.idl.FMS.eFALNotifications read(org.omg.CORBA.portable.InputStream istream)
	{
		// Reads a 32-bit integer and resolves it through from_int, so an unknown code throws
		// BAD_PARAM.
		return com.zendalix.idl.FMS.eFALNotifications.from_int(istream.read_long());
	}
	public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eFALNotifications s)
	{
		ostream.write_long(s.value());
	}
}
