/*
 * Carries one WebPubEngInfo through CORBA out and inout parameters; _read replaces value with a
 * new struct from WebPubEngInfoHelper and _write hands value to it.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubEngInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubEngInfo value = null;

  public WebPubEngInfoHolder ()
  {
  }

  public WebPubEngInfoHolder (com.zendalix.idl.FMSTypes.WebPubEngInfo initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // Fails with NullPointerException when value is still null, since the helper dereferences its
    // fields.
    com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.write (o, value);
  }
}
