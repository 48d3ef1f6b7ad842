/*
 * Defines the engine notification kinds as a class-based CORBA enum, shaped like the event
 * identifiers: each kind has an int code and one shared instance, numbered 0 to 21 in declaration
 * order. from_int turns a code into its instance and is used by both the helper's read and
 * readResolve, so unknown codes surface as BAD_PARAM. value supplies the number the helper writes,
 * and toString yields the identifier's name. The codes must stay aligned with the name order in
 * the helper's TypeCode.
 */
package com.zendalix.idl.FMS;

/**
 * The class is final and its constructor is protected, so the class itself creates exactly 22
 * instances. IDLEntity makes it Serializable, and readResolve handles that.
 */
public final class eEngineNotifications implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The constructor always overwrites this, so -1 never survives construction.
   */
  private int value = -1;

  /**
   * Code 0 belongs to kEMN_AllNotifications, unlike the event enum where 0 is kEMID_Invalid, so a
   * zero read from the wire decodes to a real member here.
   */
  public static final int _kEMN_AllNotifications = 0;
  public static final eEngineNotifications kEMN_AllNotifications = new eEngineNotifications(_kEMN_AllNotifications);
  public static final int _kEMN_Started = 1;
  public static final eEngineNotifications kEMN_Started = new eEngineNotifications(_kEMN_Started);
  public static final int _kEMN_Stopped = 2;
  public static final eEngineNotifications kEMN_Stopped = new eEngineNotifications(_kEMN_Stopped);
  public static final int _kEMN_Online = 3;
  public static final eEngineNotifications kEMN_Online = new eEngineNotifications(_kEMN_Online);
  public static final int _kEMN_Offline = 4;
  public static final eEngineNotifications kEMN_Offline = new eEngineNotifications(_kEMN_Offline);
  public static final int _kEMN_FileStateChanged = 5;
  public static final eEngineNotifications kEMN_FileStateChanged = new eEngineNotifications(_kEMN_FileStateChanged);
  public static final int _kEMN_GuestConnect = 6;
  public static final eEngineNotifications kEMN_GuestConnect = new eEngineNotifications(_kEMN_GuestConnect);
  public static final int _kEMN_GuestAuthFailed = 7;
  public static final eEngineNotifications kEMN_GuestAuthFailed = new eEngineNotifications(_kEMN_GuestAuthFailed);
  public static final int _kEMN_GuestConnectRefused = 8;
  public static final eEngineNotifications kEMN_GuestConnectRefused = new eEngineNotifications(_kEMN_GuestConnectRefused);
  public static final int _kEMN_GuestDisconnect = 9;
  public static final eEngineNotifications kEMN_GuestDisconnect = new eEngineNotifications(_kEMN_GuestDisconnect);
  public static final int _kEMN_GuestForceDisc = 10;
  public static final eEngineNotifications kEMN_GuestForceDisc = new eEngineNotifications(_kEMN_GuestForceDisc);
  public static final int _kEMN_GuestOpenFile = 11;
  public static final eEngineNotifications kEMN_GuestOpenFile = new eEngineNotifications(_kEMN_GuestOpenFile);
  public static final int _kEMN_GuestCloseFile = 12;
  public static final eEngineNotifications kEMN_GuestCloseFile = new eEngineNotifications(_kEMN_GuestCloseFile);
  public static final int _kEMN_PluginActivated = 13;
  public static final eEngineNotifications kEMN_PluginActivated = new eEngineNotifications(_kEMN_PluginActivated);
  public static final int _kEMN_PluginDeactivated = 14;
  public static final eEngineNotifications kEMN_PluginDeactivated = new eEngineNotifications(_kEMN_PluginDeactivated);
  public static final int _kEMN_LicenseCodeChanged = 15;
  public static final eEngineNotifications kEMN_LicenseCodeChanged = new eEngineNotifications(_kEMN_LicenseCodeChanged);
  public static final int _kEMN_EmailToSend = 16;
  public static final eEngineNotifications kEMN_EmailToSend = new eEngineNotifications(_kEMN_EmailToSend);
  public static final int _kEMN_DatabaseUserCatalogChanged = 17;
  public static final eEngineNotifications kEMN_DatabaseUserCatalogChanged = new eEngineNotifications(_kEMN_DatabaseUserCatalogChanged);
  public static final int _kEMN_RequestUsageInfo = 18;
  public static final eEngineNotifications kEMN_RequestUsageInfo = new eEngineNotifications(_kEMN_RequestUsageInfo);
  public static final int _kEMN_EventDataLogged = 19;
  public static final eEngineNotifications kEMN_EventDataLogged = new eEngineNotifications(_kEMN_EventDataLogged);
  public static final int _kEMN_GuestConsumedLicense = 20;
  public static final eEngineNotifications kEMN_GuestConsumedLicense = new eEngineNotifications(_kEMN_GuestConsumedLicense);
  public static final int _kEMN_DataAPICallsUpdated = 21;
  /**
   * This is the highest code, 21; the enum has no trailing total member, so the helper's name list
   * ends here too.
   */
  public static final eEngineNotifications kEMN_DataAPICallsUpdated = new eEngineNotifications(_kEMN_DataAPICallsUpdated);

  /**
   * Returns the wire code; for example, kEMN_FileStateChanged yields 5.
   */
  public int value ()
  {
    return value;
  }

  /**
   * Maps a code to its shared instance so == comparisons work; for example, from_int(9) returns
   * kEMN_GuestDisconnect. Anything outside 0 to 21 throws BAD_PARAM, so adding a kind means adding
   * a case here, in toString and in the helper's name list.
   */
  public static eEngineNotifications from_int (int value)
  {
    switch (value) {
      case _kEMN_AllNotifications: return kEMN_AllNotifications;
      case _kEMN_Started: return kEMN_Started;
      case _kEMN_Stopped: return kEMN_Stopped;
      case _kEMN_Online: return kEMN_Online;
      case _kEMN_Offline: return kEMN_Offline;
      case _kEMN_FileStateChanged: return kEMN_FileStateChanged;
      case _kEMN_GuestConnect: return kEMN_GuestConnect;
      case _kEMN_GuestAuthFailed: return kEMN_GuestAuthFailed;
      case _kEMN_GuestConnectRefused: return kEMN_GuestConnectRefused;
      case _kEMN_GuestDisconnect: return kEMN_GuestDisconnect;
      case _kEMN_GuestForceDisc: return kEMN_GuestForceDisc;
      case _kEMN_GuestOpenFile: return kEMN_GuestOpenFile;
      case _kEMN_GuestCloseFile: return kEMN_GuestCloseFile;
      case _kEMN_PluginActivated: return kEMN_PluginActivated;
      case _kEMN_PluginDeactivated: return kEMN_PluginDeactivated;
      case _kEMN_LicenseCodeChanged: return kEMN_LicenseCodeChanged;
      case _kEMN_EmailToSend: return kEMN_EmailToSend;
      case _kEMN_DatabaseUserCatalogChanged: return kEMN_DatabaseUserCatalogChanged;
      case _kEMN_RequestUsageInfo: return kEMN_RequestUsageInfo;
      case _kEMN_EventDataLogged: return kEMN_EventDataLogged;
      case _kEMN_GuestConsumedLicense: return kEMN_GuestConsumedLicense;
      case _kEMN_DataAPICallsUpdated: return kEMN_DataAPICallsUpdated;
      // There is no fallback member, so unknown codes always throw.
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Prints the constant's identifier rather than its number; for example, kEMN_Started prints
   * kEMN_Started, not 1.
   */
  @Override
  public String toString ()
  {
    // The switch is on the int, so the name depends only on the code.
    switch (value) {
      case _kEMN_AllNotifications: return "kEMN_AllNotifications";
      case _kEMN_Started: return "kEMN_Started";
      case _kEMN_Stopped: return "kEMN_Stopped";
      case _kEMN_Online: return "kEMN_Online";
      case _kEMN_Offline: return "kEMN_Offline";
      case _kEMN_FileStateChanged: return "kEMN_FileStateChanged";
      case _kEMN_GuestConnect: return "kEMN_GuestConnect";
      case _kEMN_GuestAuthFailed: return "kEMN_GuestAuthFailed";
      case _kEMN_GuestConnectRefused: return "kEMN_GuestConnectRefused";
      case _kEMN_GuestDisconnect: return "kEMN_GuestDisconnect";
      case _kEMN_GuestForceDisc: return "kEMN_GuestForceDisc";
      case _kEMN_GuestOpenFile: return "kEMN_GuestOpenFile";
      case _kEMN_GuestCloseFile: return "kEMN_GuestCloseFile";
      case _kEMN_PluginActivated: return "kEMN_PluginActivated";
      case _kEMN_PluginDeactivated: return "kEMN_PluginDeactivated";
      case _kEMN_LicenseCodeChanged: return "kEMN_LicenseCodeChanged";
      case _kEMN_EmailToSend: return "kEMN_EmailToSend";
      case _kEMN_DatabaseUserCatalogChanged: return "kEMN_DatabaseUserCatalogChanged";
      case _kEMN_RequestUsageInfo: return "kEMN_RequestUsageInfo";
      case _kEMN_EventDataLogged: return "kEMN_EventDataLogged";
      case _kEMN_GuestConsumedLicense: return "kEMN_GuestConsumedLicense";
      case _kEMN_DataAPICallsUpdated: return "kEMN_DataAPICallsUpdated";
      // Reached only for a value outside 0 to 21.
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Accepts any int without a check; range errors show up only later, in toString or readResolve.
   */
  protected eEngineNotifications (int value)
  {
    this.value = value;
  }

  /**
   * Serialization hook that replaces a deserialized copy with the shared instance of the same
   * code, so identity checks still hold afterwards.
   */
  java.lang.Object readResolve ()
    throws java.io.ObjectStreamException
  {
    // A serialized code outside 0 to 21 makes deserialization fail with BAD_PARAM.
    return from_int(value());
  }

} // class eEngineNotifications
