/*
 * Wraps StandbyFileStatusNotification for CORBA out and inout parameters, and delegates its
 * TypeCode, reading and writing to StandbyFileStatusNotificationHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileStatusNotificationHolder implements org.omg.CORBA.portable.Streamable
{
  public StandbyFileStatusNotification value;

  public StandbyFileStatusNotificationHolder ()
  {
  }
  public StandbyFileStatusNotificationHolder (StandbyFileStatusNotification initial)
  {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return StandbyFileStatusNotificationHelper.type ();
  }
  public void _read (org.omg.CORBA.portable.InputStream _in)
  {
    value = StandbyFileStatusNotificationHelper.read (_in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream _out)
  {
    // A null value throws NullPointerException, since the helper reads its fields, so set value
    // first.
    StandbyFileStatusNotificationHelper.write (_out, value);
  }
}
