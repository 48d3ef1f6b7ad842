/*
 * Holds a WebPubEngInfo array for CORBA out and inout parameters, with its TypeCode and
 * marshalling delegated to WebPubEngInfoListHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubEngInfoListHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubEngInfo value[] = null;

  public WebPubEngInfoListHolder ()
  {
  }

  public WebPubEngInfoListHolder (com.zendalix.idl.FMSTypes.WebPubEngInfo[] initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Reading allocates a new array; a previously held array is dropped, not refilled.
    value = com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.write (o, value);
  }
}
