/*
 * Represents one CORBA enumeration as a closed set of 25 shared instances. Each instance pairs an
 * integer code from 0 to 24 with a public int constant that holds that code. from_int maps a code
 * to its instance and toString maps an instance to its member name, and both reject any other code
 * with org.omg.CORBA.BAD_PARAM. The companion helper streams an instance as its integer code and
 * rebuilds it through from_int, and readResolve does the same after Java deserialization, so a
 * value received either way is one of the constants declared here.
 */
package com.zendalix.idl.FMS;

public final class eFALNotifications implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Holds the integer code. The -1 initializer never survives, because the constructor assigns
	 * its argument straight after, so each constant here carries one of the codes 0 to 24.
	 */
	private         int value = (int)-1;
	/**
	 * Each member is declared twice: once as an int code usable as a switch case label, and once
	 * as the shared instance built from it. The codes run from 0 without gaps in declaration
	 * order, which is the order the helper lists the member names in its type code.
	 */
	public static final int _kFALN_AllNotifications = 0;
	public static final eFALNotifications kFALN_AllNotifications = new eFALNotifications(_kFALN_AllNotifications);
	public static final int _kFALN_ServerStopping = 1;
	public static final eFALNotifications kFALN_ServerStopping = new eFALNotifications(_kFALN_ServerStopping);
	public static final int _kFALN_ServerStopped = 2;
	public static final eFALNotifications kFALN_ServerStopped = new eFALNotifications(_kFALN_ServerStopped);
	public static final int _kFALN_ServerConnectionLost = 3;
	public static final eFALNotifications kFALN_ServerConnectionLost = new eFALNotifications(_kFALN_ServerConnectionLost);
	public static final int _kFALN_ServerAlreadyConnected = 4;
	public static final eFALNotifications kFALN_ServerAlreadyConnected = new eFALNotifications(_kFALN_ServerAlreadyConnected);
	public static final int _kFALN_ServerSleeping = 5;
	public static final eFALNotifications kFALN_ServerSleeping = new eFALNotifications(_kFALN_ServerSleeping);
	public static final int _kFALN_ServerInfoReady = 6;
	public static final eFALNotifications kFALN_ServerInfoReady = new eFALNotifications(_kFALN_ServerInfoReady);
	public static final int _kFALN_DatabaseListReady = 7;
	public static final eFALNotifications kFALN_DatabaseListReady = new eFALNotifications(_kFALN_DatabaseListReady);
	public static final int _kFALN_ScriptListReady = 8;
	public static final eFALNotifications kFALN_ScriptListReady = new eFALNotifications(_kFALN_ScriptListReady);
	public static final int _kFALN_ServerStatsWriteInterval = 9;
	public static final eFALNotifications kFALN_ServerStatsWriteInterval = new eFALNotifications(_kFALN_ServerStatsWriteInterval);
	public static final int _kFALN_ClientStatsReport = 10;
	public static final eFALNotifications kFALN_ClientStatsReport = new eFALNotifications(_kFALN_ClientStatsReport);
	public static final int _kFALN_FileStateChanged = 11;
	public static final eFALNotifications kFALN_FileStateChanged = new eFALNotifications(_kFALN_FileStateChanged);
	public static final int _kFALN_GuestConnect = 12;
	public static final eFALNotifications kFALN_GuestConnect = new eFALNotifications(_kFALN_GuestConnect);
	public static final int _kFALN_GuestAuthFailed = 13;
	public static final eFALNotifications kFALN_GuestAuthFailed = new eFALNotifications(_kFALN_GuestAuthFailed);
	public static final int _kFALN_GuestConnectRefused = 14;
	public static final eFALNotifications kFALN_GuestConnectRefused = new eFALNotifications(_kFALN_GuestConnectRefused);
	public static final int _kFALN_GuestDisconnect = 15;
	public static final eFALNotifications kFALN_GuestDisconnect = new eFALNotifications(_kFALN_GuestDisconnect);
	public static final int _kFALN_GuestForceDisc = 16;
	public static final eFALNotifications kFALN_GuestForceDisc = new eFALNotifications(_kFALN_GuestForceDisc);
	public static final int _kFALN_GuestOpenFile = 17;
	public static final eFALNotifications kFALN_GuestOpenFile = new eFALNotifications(_kFALN_GuestOpenFile);
	public static final int _kFALN_GuestCloseFile = 18;
	public static final eFALNotifications kFALN_GuestCloseFile = new eFALNotifications(_kFALN_GuestCloseFile);
	public static final int _kFALN_PluginActivated = 19;
	public static final eFALNotifications kFALN_PluginActivated = new eFALNotifications(_kFALN_PluginActivated);
	public static final int _kFALN_PluginDeactivated = 20;
	public static final eFALNotifications kFALN_PluginDeactivated = new eFALNotifications(_kFALN_PluginDeactivated);
	public static final int _kFALN_WCInfoReady = 21;
	public static final eFALNotifications kFALN_WCInfoReady = new eFALNotifications(_kFALN_WCInfoReady);
	public static final int _kFALN_DatabaseUserCatalogChanged = 22;
	public static final eFALNotifications kFALN_DatabaseUserCatalogChanged = new eFALNotifications(_kFALN_DatabaseUserCatalogChanged);
	public static final int _kFALN_ProcessStarted = 23;
	public static final eFALNotifications kFALN_ProcessStarted = new eFALNotifications(_kFALN_ProcessStarted);
	public static final int _kFALN_ProcessTerminated = 24;
	public static final eFALNotifications kFALN_ProcessTerminated = new eFALNotifications(_kFALN_ProcessTerminated);
	/**
	 * Returns the code that the helper writes to the stream, for example 17 for
	 * kFALN_GuestOpenFile.
	 */
	public int value()
	{
		return value;
	}
	/**
	 * Returns the existing shared constant rather than a new object, so results can be compared
	 * with ==. For example, from_int(11) yields kFALN_FileStateChanged.
	 */
	public static eFALNotifications from_int(int value)
	{
		switch (value)
		{
			case _kFALN_AllNotifications:
				return kFALN_AllNotifications;
			case _kFALN_ServerStopping:
				return kFALN_ServerStopping;
			case _kFALN_ServerStopped:
				return kFALN_ServerStopped;
			case _kFALN_ServerConnectionLost:
				return kFALN_ServerConnectionLost;
			case _kFALN_ServerAlreadyConnected:
				return kFALN_ServerAlreadyConnected;
			case _kFALN_ServerSleeping:
				return kFALN_ServerSleeping;
			case _kFALN_ServerInfoReady:
				return kFALN_ServerInfoReady;
			case _kFALN_DatabaseListReady:
				return kFALN_DatabaseListReady;
			case _kFALN_ScriptListReady:
				return kFALN_ScriptListReady;
			case _kFALN_ServerStatsWriteInterval:
				return kFALN_ServerStatsWriteInterval;
			case _kFALN_ClientStatsReport:
				return kFALN_ClientStatsReport;
			case _kFALN_FileStateChanged:
				return kFALN_FileStateChanged;
			case _kFALN_GuestConnect:
				return kFALN_GuestConnect;
			case _kFALN_GuestAuthFailed:
				return kFALN_GuestAuthFailed;
			case _kFALN_GuestConnectRefused:
				return kFALN_GuestConnectRefused;
			case _kFALN_GuestDisconnect:
				return kFALN_GuestDisconnect;
			case _kFALN_GuestForceDisc:
				return kFALN_GuestForceDisc;
			case _kFALN_GuestOpenFile:
				return kFALN_GuestOpenFile;
			case _kFALN_GuestCloseFile:
				return kFALN_GuestCloseFile;
			case _kFALN_PluginActivated:
				return kFALN_PluginActivated;
			case _kFALN_PluginDeactivated:
				return kFALN_PluginDeactivated;
			case _kFALN_WCInfoReady:
				return kFALN_WCInfoReady;
			case _kFALN_DatabaseUserCatalogChanged:
				return kFALN_DatabaseUserCatalogChanged;
			case _kFALN_ProcessStarted:
				return kFALN_ProcessStarted;
			case _kFALN_ProcessTerminated:
				return kFALN_ProcessTerminated;
			// Any code outside 0 to 24, such as 25 or -1, throws BAD_PARAM, which is unchecked. A
			// stream carrying an unknown code therefore fails here instead of producing an
			// instance.
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	/**
	 * Returns the member name exactly as it appears in the helper's type code, for example
	 * "kFALN_ServerSleeping" for code 5.
	 */
	public String toString()
	{
		switch (value)
		{
			case _kFALN_AllNotifications:
				return "kFALN_AllNotifications";
			case _kFALN_ServerStopping:
				return "kFALN_ServerStopping";
			case _kFALN_ServerStopped:
				return "kFALN_ServerStopped";
			case _kFALN_ServerConnectionLost:
				return "kFALN_ServerConnectionLost";
			case _kFALN_ServerAlreadyConnected:
				return "kFALN_ServerAlreadyConnected";
			case _kFALN_ServerSleeping:
				return "kFALN_ServerSleeping";
			case _kFALN_ServerInfoReady:
				return "kFALN_ServerInfoReady";
			case _kFALN_DatabaseListReady:
				return "kFALN_DatabaseListReady";
			case _kFALN_ScriptListReady:
				return "kFALN_ScriptListReady";
			case _kFALN_ServerStatsWriteInterval:
				return "kFALN_ServerStatsWriteInterval";
			case _kFALN_ClientStatsReport:
				return "kFALN_ClientStatsReport";
			case _kFALN_FileStateChanged:
				return "kFALN_FileStateChanged";
			case _kFALN_GuestConnect:
				return "kFALN_GuestConnect";
			case _kFALN_GuestAuthFailed:
				return "kFALN_GuestAuthFailed";
			case _kFALN_GuestConnectRefused:
				return "kFALN_GuestConnectRefused";
			case _kFALN_GuestDisconnect:
				return "kFALN_GuestDisconnect";
			case _kFALN_GuestForceDisc:
				return "kFALN_GuestForceDisc";
			case _kFALN_GuestOpenFile:
				return "kFALN_GuestOpenFile";
			case _kFALN_GuestCloseFile:
				return "kFALN_GuestCloseFile";
			case _kFALN_PluginActivated:
				return "kFALN_PluginActivated";
			case _kFALN_PluginDeactivated:
				return "kFALN_PluginDeactivated";
			case _kFALN_WCInfoReady:
				return "kFALN_WCInfoReady";
			case _kFALN_DatabaseUserCatalogChanged:
				return "kFALN_DatabaseUserCatalogChanged";
			case _kFALN_ProcessStarted:
				return "kFALN_ProcessStarted";
			case _kFALN_ProcessTerminated:
				return "kFALN_ProcessTerminated";
			// Reached only by an instance whose code lies outside 0 to 24; none of the constants
			// declared above takes this path.
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	/**
	 * The constructor is protected on a final class, so only code in this package can call it. The
	 * constants above are the only instances this file creates.
	 */
	protected eFALNotifications(int value)
	{
		this.value = value;
	}
	/**
	 * Java serialization calls this after reading an instance; the type is serializable because
	 * IDLEntity extends Serializable. It swaps the freshly read copy for the shared constant with
	 * the same code, so == comparisons still hold after deserialization. A stored code outside 0
	 * to 24 makes it throw BAD_PARAM.
	 */
	Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
