/*
 * Converts eComponentMgrIDs values to and from CORBA streams and Any containers, and supplies
 * their repository id and enum TypeCode. insert and extract go through write and read, which send
 * each value as a 32-bit CORBA long holding its number.
 */
package com.zendalix.idl.FMS;

public final class eComponentMgrIDsHelper
{
  private static String  _id = "IDL:FMS/eComponentMgrIDs:1.0";

  public static void insert (org.omg.CORBA.Any a, eComponentMgrIDs that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static eComponentMgrIDs extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built on the first call through the ORB singleton and then cached. The member names are listed
   * in value order because an enum TypeCode identifies members by position.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (eComponentMgrIDsHelper.id (), "eComponentMgrIDs", new String[] { "kCMID_Invalid", "kCMID_Authenticate", "kCMID_Subscribe", "kCMID_UnSubscribe", "kCMID_Info", "kCMID_ListSubscriptions", "kCMID_ListComponents", "kCMID_EnableComponent", "kCMID_DisableComponent", "kCMID_RestartComponent", "kCMID_Stop", "kCMID_PrefsReqdy", "kCMID_Disconnect", "kCMID_CanSleep", "kCMID_CannotSleep", "kCMID_SleepComplete", "kCMID_WakeComplete", "kCMID_ShutdownInitiated", "kCMID_ReportProgressToOS", "kCMID_SendComponentInfo", "kCMID_DependenciesMet", "kCMID_ServiceStarted", "kCMID_ServiceStopped", "kCMID_GetAvailableServices", "kCMID_LostConnection", "kCMID_Total" });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static eComponentMgrIDs read (org.omg.CORBA.portable.InputStream istream)
  {
    // A received number outside 0 to 25 makes from_int throw BAD_PARAM.
    return eComponentMgrIDs.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, eComponentMgrIDs value)
  {
    ostream.write_long (value.value ());
  }

}
