/*
 * Models a closed set of five script-launcher notification kinds as shared singleton objects, each
 * paired with an int code from 0 to 4. from_int turns a received code back into its singleton,
 * value() exposes the code for marshalling, and toString gives the constant's name. Because each
 * code maps to exactly one instance, callers can compare with == or switch on value().
 */
package com.zendalix.idl.FMS;

public final class eScriptLauncherNotifications implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Starts at -1, but the only constructor overwrites it, so none of the shared instances keeps
   * -1.
   */
  private        int value = -1;

  public static final int _kSLN_AllNotifications = 0;
  public static final eScriptLauncherNotifications kSLN_AllNotifications = new eScriptLauncherNotifications(_kSLN_AllNotifications);
  public static final int _kSLN_ScriptReturned = 1;
  public static final eScriptLauncherNotifications kSLN_ScriptReturned = new eScriptLauncherNotifications(_kSLN_ScriptReturned);
  public static final int _kSLN_ProcessStarted = 2;
  public static final eScriptLauncherNotifications kSLN_ProcessStarted = new eScriptLauncherNotifications(_kSLN_ProcessStarted);
  public static final int _kSLN_ProcessTerminated = 3;
  public static final eScriptLauncherNotifications kSLN_ProcessTerminated = new eScriptLauncherNotifications(_kSLN_ProcessTerminated);
  public static final int _kSLN_UsageInfo = 4;
  public static final eScriptLauncherNotifications kSLN_UsageInfo = new eScriptLauncherNotifications(_kSLN_UsageInfo);

  public int value ()
  {
    return value;
  }

  /**
   * Returns the shared instance for a code, so from_int(2) yields kSLN_ProcessStarted; any code
   * outside 0 to 4, including -1, raises BAD_PARAM.
   */
  public static eScriptLauncherNotifications from_int (int value)
  {
    switch (value) {
      case _kSLN_AllNotifications:
        return kSLN_AllNotifications;
      case _kSLN_ScriptReturned:
        return kSLN_ScriptReturned;
      case _kSLN_ProcessStarted:
        return kSLN_ProcessStarted;
      case _kSLN_ProcessTerminated:
        return kSLN_ProcessTerminated;
      case _kSLN_UsageInfo:
        return kSLN_UsageInfo;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  public String toString ()
  {
    switch (value) {
      case _kSLN_AllNotifications:
        return "kSLN_AllNotifications";
      case _kSLN_ScriptReturned:
        return "kSLN_ScriptReturned";
      case _kSLN_ProcessStarted:
        return "kSLN_ProcessStarted";
      case _kSLN_ProcessTerminated:
        return "kSLN_ProcessTerminated";
      case _kSLN_UsageInfo:
        return "kSLN_UsageInfo";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  protected eScriptLauncherNotifications (int value)
  {
    this.value = value;
  }

  /**
   * Java deserialization builds a fresh object; replacing it with from_int's shared instance keeps
   * == comparisons valid, and an unknown code makes this throw BAD_PARAM.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }

} // class eScriptLauncherNotifications
