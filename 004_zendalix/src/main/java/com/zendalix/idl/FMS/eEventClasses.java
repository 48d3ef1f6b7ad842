/*
 * Represents thirty event-class codes, numbered 0 to 29, as shared singleton objects that travel
 * over CORBA as plain integers. Static initialization builds each constant in turn, and each
 * constructor stores itself in __array at its own number, so the table is full before any caller
 * can reach from_int. from_int maps a number back to its instance, and toString maps an instance
 * to its member name through a switch on the int constants. readResolve redirects Java
 * deserialization to the same instances, so members can be compared with ==.
 */
package com.zendalix.idl.FMS;

public final class eEventClasses
	implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The member's integer, which is also its index in __array and the number
   * eEventClassesHelper.write puts on the stream.
   */
  private        int __value;
  /**
   * Equals the number of members. Adding a member means raising this, giving the member the next
   * number and extending the name list in eEventClassesHelper.type at the same position.
   */
  private static int __size = 30;
  /**
   * Must be declared above the constants: static fields initialize in text order, and each
   * constant's constructor writes into this array, which would still be null if it came later.
   */
  private static eEventClasses[] __array = new eEventClasses [__size];

  /**
   * Each member appears twice: as an int constant usable in switch case labels, and as the
   * instance built from it. The numbers run 0 to 29 without gaps, which from_int relies on because
   * it indexes the array directly.
   */
  public static final int _kEC_NotSet = 0;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_NotSet = new com.zendalix.idl.FMS.eEventClasses(_kEC_NotSet);
  public static final int _kEC_AllEvents = 1;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_AllEvents = new com.zendalix.idl.FMS.eEventClasses(_kEC_AllEvents);
  public static final int _kEC_Broadcast = 2;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_Broadcast = new com.zendalix.idl.FMS.eEventClasses(_kEC_Broadcast);
  public static final int _kEC_Error = 3;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_Error = new com.zendalix.idl.FMS.eEventClasses(_kEC_Error);
  public static final int _kEC_ComponentMgr = 4;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_ComponentMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_ComponentMgr);
  public static final int _kEC_EventHub = 5;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_EventHub = new com.zendalix.idl.FMS.eEventClasses(_kEC_EventHub);
  public static final int _kEC_AdminMgr = 6;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_AdminMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_AdminMgr);
  public static final int _kEC_EngineMgr = 7;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_EngineMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_EngineMgr);
  public static final int _kEC_EngineMgrNotifications = 8;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_EngineMgrNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_EngineMgrNotifications);
  public static final int _kEC_SchedulesNotifications = 9;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_SchedulesNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_SchedulesNotifications);
  public static final int _kEC_Preferences = 10;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_Preferences = new com.zendalix.idl.FMS.eEventClasses(_kEC_Preferences);
  public static final int _kEC_EventLog = 11;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_EventLog = new com.zendalix.idl.FMS.eEventClasses(_kEC_EventLog);
  public static final int _kEC_StatsLog = 12;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_StatsLog = new com.zendalix.idl.FMS.eEventClasses(_kEC_StatsLog);
  public static final int _kEC_FMScript = 13;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_FMScript = new com.zendalix.idl.FMS.eEventClasses(_kEC_FMScript);
  public static final int _kEC_LifeLine = 14;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_LifeLine = new com.zendalix.idl.FMS.eEventClasses(_kEC_LifeLine);
  public static final int _kEC_SchedulesMgr = 15;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_SchedulesMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_SchedulesMgr);
  public static final int _kEC_FALNotifications = 16;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_FALNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_FALNotifications);
  public static final int _kEC_AuthMgr = 17;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_AuthMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_AuthMgr);
  public static final int _kEC_ScriptLauncher = 18;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_ScriptLauncher = new com.zendalix.idl.FMS.eEventClasses(_kEC_ScriptLauncher);
  public static final int _kEC_ScriptLauncherNotifications = 19;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_ScriptLauncherNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_ScriptLauncherNotifications);
  public static final int _kEC_DirServiceMgr = 20;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_DirServiceMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_DirServiceMgr);
  public static final int _kEC_IBackupNotifications = 21;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_IBackupNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_IBackupNotifications);
  public static final int _kEC_StandbyMgr = 22;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_StandbyMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_StandbyMgr);
  public static final int _kEC_StandbyMgrNotifications = 23;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_StandbyMgrNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_StandbyMgrNotifications);
  public static final int _kEC_EventHubIntegrator = 24;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_EventHubIntegrator = new com.zendalix.idl.FMS.eEventClasses(_kEC_EventHubIntegrator);
  public static final int _kEC_AdminAuthMgr = 25;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_AdminAuthMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_AdminAuthMgr);
  public static final int _kEC_WebPubEngMgr = 26;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_WebPubEngMgr = new com.zendalix.idl.FMS.eEventClasses(_kEC_WebPubEngMgr);
  public static final int _kEC_WebPubEngMgrNotifications = 27;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_WebPubEngMgrNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_WebPubEngMgrNotifications);
  public static final int _kEC_WebIntPlatNotifications = 28;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_WebIntPlatNotifications = new com.zendalix.idl.FMS.eEventClasses(_kEC_WebIntPlatNotifications);
  /**
   * kEC_Total sits last with value 29, equal to the count of members before it. It is an ordinary
   * member, so from_int(29) returns it and toString names it.
   */
  public static final int _kEC_Total = 29;
  public static final com.zendalix.idl.FMS.eEventClasses kEC_Total = new com.zendalix.idl.FMS.eEventClasses(_kEC_Total);

  /**
   * Returns the member's number, for example 13 for kEC_FMScript.
   */
  public int value ()
  {
    return __value;
  }

  /**
   * Looks the instance up by index after a bounds check. from_int(13) returns kEC_FMScript, while
   * 30 or any negative number throws BAD_PARAM instead of an ArrayIndexOutOfBoundsException.
   */
  public static eEventClasses from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * Gives the member's name as declared, for example kEC_EngineMgrNotifications for value 8. The
   * text matches the names passed to the TypeCode in eEventClassesHelper.
   */
  public String toString()
  {
    switch (__value)
    {
    case _kEC_NotSet:
      return "kEC_NotSet";
    case _kEC_AllEvents:
      return "kEC_AllEvents";
    case _kEC_Broadcast:
      return "kEC_Broadcast";
    case _kEC_Error:
      return "kEC_Error";
    case _kEC_ComponentMgr:
      return "kEC_ComponentMgr";
    case _kEC_EventHub:
      return "kEC_EventHub";
    case _kEC_AdminMgr:
      return "kEC_AdminMgr";
    case _kEC_EngineMgr:
      return "kEC_EngineMgr";
    case _kEC_EngineMgrNotifications:
      return "kEC_EngineMgrNotifications";
    case _kEC_SchedulesNotifications:
      return "kEC_SchedulesNotifications";
    case _kEC_Preferences:
      return "kEC_Preferences";
    case _kEC_EventLog:
      return "kEC_EventLog";
    case _kEC_StatsLog:
      return "kEC_StatsLog";
    case _kEC_FMScript:
      return "kEC_FMScript";
    case _kEC_LifeLine:
      return "kEC_LifeLine";
    case _kEC_SchedulesMgr:
      return "kEC_SchedulesMgr";
    case _kEC_FALNotifications:
      return "kEC_FALNotifications";
    case _kEC_AuthMgr:
      return "kEC_AuthMgr";
    case _kEC_ScriptLauncher:
      return "kEC_ScriptLauncher";
    case _kEC_ScriptLauncherNotifications:
      return "kEC_ScriptLauncherNotifications";
    case _kEC_DirServiceMgr:
      return "kEC_DirServiceMgr";
    case _kEC_IBackupNotifications:
      return "kEC_IBackupNotifications";
    case _kEC_StandbyMgr:
      return "kEC_StandbyMgr";
    case _kEC_StandbyMgrNotifications:
      return "kEC_StandbyMgrNotifications";
    case _kEC_EventHubIntegrator:
      return "kEC_EventHubIntegrator";
    case _kEC_AdminAuthMgr:
      return "kEC_AdminAuthMgr";
    case _kEC_WebPubEngMgr:
      return "kEC_WebPubEngMgr";
    case _kEC_WebPubEngMgrNotifications:
      return "kEC_WebPubEngMgrNotifications";
    case _kEC_WebIntPlatNotifications:
      return "kEC_WebIntPlatNotifications";
    case _kEC_Total:
      return "kEC_Total";
    // Only a value outside the declared constants lands here, and it throws BAD_PARAM rather than
    // returning a name.
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  /**
   * Protected, so instances come from the constants declared here or from a subclass. A value of
   * 30 or more, or below zero, would fail the array store with ArrayIndexOutOfBoundsException.
   */
  protected eEventClasses (int value)
  {
    __value = value;
    // register the instance so from_int can look it up by value
    __array[__value] = this;
  }
  
  /**
   * Called by Java serialization, which IDLEntity brings in. The freshly read object is swapped
   * for the shared instance with the same number, and a number outside 0 to 29 makes from_int
   * throw BAD_PARAM.
   */
  Object readResolve() throws java.io.ObjectStreamException {
     return from_int(value());
  }
} // class eEventClasses
