/*
 * Gives eStandbyNotifications a mutable Streamable container for out and inout parameters, with
 * _read, _write and _type all delegating to eStandbyNotificationsHelper.
 */
package com.zendalix.idl.FMS;

public final class eStandbyNotificationsHolder implements org.omg.CORBA.portable.Streamable
{
  public eStandbyNotifications value;

  /**
   * Leaves value null, which _write cannot encode.
   */
  public eStandbyNotificationsHolder ()
  {
  }

  public eStandbyNotificationsHolder (eStandbyNotifications initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return eStandbyNotificationsHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream is)
  {
    value = eStandbyNotificationsHelper.read (is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream os)
  {
    eStandbyNotificationsHelper.write (os, value);
  }

}
