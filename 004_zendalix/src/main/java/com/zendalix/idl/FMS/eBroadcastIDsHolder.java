/*
 * Carries one eBroadcastIDs in its public value field, null by default, for use as a CORBA out or
 * inout argument; _read, _write and _type forward to eBroadcastIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eBroadcastIDsHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eBroadcastIDs value = null;

  public eBroadcastIDsHolder ()
  {
  }

  public eBroadcastIDsHolder (com.zendalix.idl.FMS.eBroadcastIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eBroadcastIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMS.eBroadcastIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eBroadcastIDsHelper.type ();
  }

}
