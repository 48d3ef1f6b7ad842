/*
 * Holds an eWebPubEngStatus array for CORBA out and inout parameters; _read and _write delegate to
 * WebPubEngStatusListHelper, which reads or writes the element count followed by each element.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubEngStatusListHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.eWebPubEngStatus value[] = null;

  public WebPubEngStatusListHolder ()
  {
  }

  public WebPubEngStatusListHolder (com.zendalix.idl.FMSTypes.eWebPubEngStatus[] initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubEngStatusListHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.WebPubEngStatusListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be non-null, since the helper writes its length first.
    com.zendalix.idl.FMSTypes.WebPubEngStatusListHelper.write (o, value);
  }
}
