/*
 * Carries one WebPubMasterAddRequest through CORBA out and inout parameters; _read stores a newly
 * read request in value and _write passes value to WebPubMasterAddRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterAddRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubMasterAddRequest value = null;

  public WebPubMasterAddRequestHolder ()
  {
  }

  public WebPubMasterAddRequestHolder (com.zendalix.idl.FMSTypes.WebPubMasterAddRequest initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubMasterAddRequestHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.WebPubMasterAddRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // A null value fails here, since the helper reads value.mWC directly.
    com.zendalix.idl.FMSTypes.WebPubMasterAddRequestHelper.write (o, value);
  }
}
