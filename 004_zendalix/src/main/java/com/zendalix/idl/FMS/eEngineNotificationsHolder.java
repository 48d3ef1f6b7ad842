/*
 * Holds a mutable eEngineNotifications for CORBA out and inout parameters, delegating streaming
 * and the TypeCode to the helper.
 */
package com.zendalix.idl.FMS;

final public class eEngineNotificationsHolder
  implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eEngineNotifications value;

  public eEngineNotificationsHolder ()
  {
  }

  public eEngineNotificationsHolder (com.zendalix.idl.FMS.eEngineNotifications __arg)
  {
    value = __arg;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eEngineNotificationsHelper.type();
  }

  public void _read (org.omg.CORBA.portable.InputStream __in)
  {
    // Replaces any previous value with the shared instance decoded from the stream.
    value = com.zendalix.idl.FMS.eEngineNotificationsHelper.read(__in);
  }

  public void _write (org.omg.CORBA.portable.OutputStream __out)
  {
    com.zendalix.idl.FMS.eEngineNotificationsHelper.write(__out, value);
  }

}
