/*
 * Marshals eEngineNotifications as a 32-bit CORBA long: write emits value() and read decodes
 * through from_int. insert and extract wrap the same calls around an Any, after tagging it with
 * the TypeCode that type builds once and caches.
 */
package com.zendalix.idl.FMS;

final public class eEngineNotificationsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null) {
      // The member names are listed in code order, because the TypeCode identifies members by
      // position, 0 through 21.
      _type = org.omg.CORBA.ORB.init().create_enum_tc(id(), "eEngineNotifications", new String [] {"kEMN_AllNotifications", "kEMN_Started", "kEMN_Stopped", "kEMN_Online", "kEMN_Offline", "kEMN_FileStateChanged", "kEMN_GuestConnect", "kEMN_GuestAuthFailed", "kEMN_GuestConnectRefused", "kEMN_GuestDisconnect", "kEMN_GuestForceDisc", "kEMN_GuestOpenFile", "kEMN_GuestCloseFile", "kEMN_PluginActivated", "kEMN_PluginDeactivated", "kEMN_LicenseCodeChanged", "kEMN_EmailToSend", "kEMN_DatabaseUserCatalogChanged", "kEMN_RequestUsageInfo", "kEMN_EventDataLogged", "kEMN_GuestConsumedLicense", "kEMN_DataAPICallsUpdated"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.eEngineNotifications that)
  {
    a.type(type());
    write(a.create_output_stream(), that);
  }

  public static com.zendalix.idl.FMS.eEngineNotifications extract (org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  public static String id ()
  {
    return "IDL:FMS/eEngineNotifications:1.0";
  }

  public static com.zendalix.idl.FMS.eEngineNotifications read (org.omg.CORBA.portable.InputStream in)
  {
    com.zendalix.idl.FMS.eEngineNotifications result = null;
    // Codes outside 0 to 21 make from_int throw BAD_PARAM.
    int __value = in.read_long();
    result = com.zendalix.idl.FMS.eEngineNotifications.from_int(__value);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMS.eEngineNotifications that)
  {
    // A null argument throws NullPointerException here.
    out.write_long(that.value());
  }

}
