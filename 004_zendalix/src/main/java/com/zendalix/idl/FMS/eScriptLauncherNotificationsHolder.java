/*
 * Wraps an eScriptLauncherNotifications in a mutable Streamable box so it can travel as an out or
 * inout argument; _read and _write delegate to the helper, and _type reports the helper's
 * TypeCode.
 */
package com.zendalix.idl.FMS;

public final class eScriptLauncherNotificationsHolder implements org.omg.CORBA.portable.Streamable
{
  public eScriptLauncherNotifications value;

  /**
   * Leaves value null; calling _write before assigning one fails with NullPointerException inside
   * the helper.
   */
  public eScriptLauncherNotificationsHolder ()
  {
  }

  public eScriptLauncherNotificationsHolder (eScriptLauncherNotifications initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return eScriptLauncherNotificationsHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream is)
  {
    value = eScriptLauncherNotificationsHelper.read (is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream os)
  {
    eScriptLauncherNotificationsHelper.write (os, value);
  }

}
