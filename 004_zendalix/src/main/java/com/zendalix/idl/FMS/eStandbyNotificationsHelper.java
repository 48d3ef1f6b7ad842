/*
 * Reads and writes eStandbyNotifications as 32-bit longs on CORBA streams and supplies its enum
 * TypeCode, repository id and Any conversions. Every path that decodes a value goes through
 * from_int, so an unknown code stops decoding with BAD_PARAM.
 */
package com.zendalix.idl.FMS;

public final class eStandbyNotificationsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  /**
   * Lazily creates the TypeCode on first use from ORB.init(); the eleven names must stay in code
   * order, because position n in this list stands for code n.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
      _type = org.omg.CORBA.ORB.init().create_enum_tc (
                 id (), "eStandbyNotifications",
                 new String[]{"kSBN_AllNotifications",
                              "kSBN_Online",
                              "kSBN_Offline",
                              "kSBN_FileStatusChanged",
                              "kSBN_HeartbeatLost",
                              "kSBN_HeartbeatRegain",
                              "kSBN_DBVerification_Succeeded",
                              "kSBN_DBVerification_Failed",
                              "kSBN_FullDBUpdate_Succeeded",
                              "kSBN_FullDBUpdate_Failed",
                              "kSBN_Total"});

    return _type;
  }

  public static void insert (org.omg.CORBA.Any a,
                             eStandbyNotifications that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static eStandbyNotifications extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMS/eStandbyNotifications:1.0";
  }

  public static eStandbyNotifications read (org.omg.CORBA.portable.InputStream istream)
  {
    return eStandbyNotifications.from_int (istream.read_long ());
  }

  /**
   * Passing null fails with NullPointerException when value() is called.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream,
                            eStandbyNotifications value)
  {
    ostream.write_long (value.value ());
  }

}
