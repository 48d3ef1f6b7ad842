/*
 * Holds one Subscription in a public value field for stream-based passing, such as out and inout
 * parameters, and delegates reading, writing and the type code to SubscriptionHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class SubscriptionHolder implements org.omg.CORBA.portable.Streamable
{
  public Subscription value = null;

  public SubscriptionHolder ()
  {
  }

  public SubscriptionHolder (Subscription initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = SubscriptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    SubscriptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return SubscriptionHelper.type ();
  }

}
