/*
 * Holds a WebPubCompanionData array for CORBA out and inout parameters, delegating its TypeCode,
 * reading and writing to WebPubCompanionDataListHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubCompanionDataListHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubCompanionData value[] = null;

  public WebPubCompanionDataListHolder ()
  {
  }

  public WebPubCompanionDataListHolder (com.zendalix.idl.FMSTypes.WebPubCompanionData[] initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubCompanionDataListHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.WebPubCompanionDataListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // The helper reads value.length first, so value must be set to an array, possibly empty,
    // before this is called.
    com.zendalix.idl.FMSTypes.WebPubCompanionDataListHelper.write (o, value);
  }
}
