/*
 * Holder for an IBSEvent reference that reads and writes it through IBSEventHelper, so the
 * reference can be used where a Streamable is required.
 */
package com.zendalix.idl.FMS;

public final class IBSEventHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.IBSEvent value = null;

  public IBSEventHolder ()
  {
  }

  public IBSEventHolder (com.zendalix.idl.FMS.IBSEvent initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Reading narrows the incoming reference, and that step can throw BAD_PARAM.
    value = com.zendalix.idl.FMS.IBSEventHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMS.IBSEventHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.IBSEventHelper.type ();
  }

}
