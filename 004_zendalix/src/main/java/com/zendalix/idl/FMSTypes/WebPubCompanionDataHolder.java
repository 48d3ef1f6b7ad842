/*
 * Carries one WebPubCompanionData through CORBA out and inout parameters: the public value field
 * holds it, and _read and _write pass that field to WebPubCompanionDataHelper, so the marshalling
 * rules live in the helper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubCompanionDataHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubCompanionData value = null;

  public WebPubCompanionDataHolder ()
  {
  }

  public WebPubCompanionDataHolder (com.zendalix.idl.FMSTypes.WebPubCompanionData initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a newly read object rather than filling the old one.
    value = com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.write (o, value);
  }
}
