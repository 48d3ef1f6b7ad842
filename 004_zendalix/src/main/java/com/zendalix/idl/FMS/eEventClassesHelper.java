/*
 * Moves eEventClasses values across CORBA streams and Any containers as 32-bit integers, and
 * supplies their TypeCode and repository id. write sends value(). read, which extract also uses,
 * passes the incoming integer to eEventClasses.from_int, so numbers outside 0 to 29 raise
 * BAD_PARAM.
 */
package com.zendalix.idl.FMS;

public final class eEventClassesHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Created on the first call through the singleton ORB and then reused. The thirty names must
      // keep value order, since a name's position is the member's integer.
      _type = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eEventClassesHelper.id(), "eEventClasses",
                                                        new java.lang.String[]{"kEC_NotSet", "kEC_AllEvents", "kEC_Broadcast", "kEC_Error", "kEC_ComponentMgr", "kEC_EventHub", "kEC_AdminMgr", "kEC_EngineMgr", "kEC_EngineMgrNotifications", "kEC_SchedulesNotifications", "kEC_Preferences", "kEC_EventLog", "kEC_StatsLog", "kEC_FMScript", "kEC_LifeLine", "kEC_SchedulesMgr", "kEC_FALNotifications", "kEC_AuthMgr", "kEC_ScriptLauncher", "kEC_ScriptLauncherNotifications", "kEC_DirServiceMgr", "kEC_IBackupNotifications", "kEC_StandbyMgr", "kEC_StandbyMgrNotifications", "kEC_EventHubIntegrator", "kEC_AdminAuthMgr", "kEC_WebPubEngMgr", "kEC_WebPubEngMgrNotifications", "kEC_WebIntPlatNotifications",  "kEC_Total"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any,
                             com.zendalix.idl.FMS.eEventClasses s)
  {
    // The Any's TypeCode is set before the value is written into the stream obtained from it.
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out,s);
  }

  public static com.zendalix.idl.FMS.eEventClasses extract (org.omg.CORBA.Any any)
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
    return read (in);
  }

  public static String id ()
  {
    return "IDL:FMS/eEventClasses:1.0";
  }

  public static eEventClasses read (org.omg.CORBA.portable.InputStream in)
  {
    return com.zendalix.idl.FMS.eEventClasses.from_int (in.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out,
                            com.zendalix.idl.FMS.eEventClasses s)
  {
    out.write_long (s.value ());
  }
} // class eEventClassesHelper
