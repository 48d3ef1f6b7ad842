/*
 * Converts eScriptLauncherNotifications to and from CORBA streams and Any values: write sends
 * value() as a 32-bit long, read maps it back through from_int, and type() supplies the enum
 * TypeCode whose member names follow the int codes 0 to 4 in order.
 */
package com.zendalix.idl.FMS;

public final class eScriptLauncherNotificationsHelper
{
  /**
   * Cached after the first type() call and then shared by insert and by the holder's _type.
   */
  private static org.omg.CORBA.TypeCode _type = null;

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
      _type = org.omg.CORBA.ORB.init().create_enum_tc (
                 id (), "eScriptLauncherNotifications",
                 new String[]{"kSLN_AllNotifications",
                              "kSLN_ScriptReturned",
                              "kSLN_ProcessStarted",
                              "kSLN_ProcessTerminated",
                              "kSLN_UsageInfo"});

    return _type;
  }

  public static void insert (org.omg.CORBA.Any a,
                             eScriptLauncherNotifications that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static eScriptLauncherNotifications extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMS/eScriptLauncherNotifications:1.0";
  }

  public static eScriptLauncherNotifications read (org.omg.CORBA.portable.InputStream istream)
  {
    // An unknown code from the stream surfaces as BAD_PARAM from from_int rather than as a
    // returned value.
    return eScriptLauncherNotifications.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream,
                            eScriptLauncherNotifications value)
  {
    ostream.write_long (value.value ());
  }

}
