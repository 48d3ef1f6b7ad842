/*
 * Holds one SubscriptionData in a public value field for stream-based passing, such as out and
 * inout parameters, with reading, writing and the type code delegated to SubscriptionDataHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class SubscriptionDataHolder implements org.omg.CORBA.portable.Streamable
{
  public SubscriptionData value = null;

  public SubscriptionDataHolder ()
  {
  }

  public SubscriptionDataHolder (SubscriptionData initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = SubscriptionDataHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    SubscriptionDataHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return SubscriptionDataHelper.type ();
  }

}
