/*
 * Wraps a WebPubMasterListRequest for the CORBA Streamable interface. Its methods delegate to
 * WebPubMasterListRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterListRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubMasterListRequest value = null;

  public WebPubMasterListRequestHolder ()
  {
  }

  public WebPubMasterListRequestHolder (com.zendalix.idl.FMSTypes.WebPubMasterListRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each call overwrites the held reference with a new object read from the stream.
    value = com.zendalix.idl.FMSTypes.WebPubMasterListRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterListRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubMasterListRequestHelper.type ();
  }

}
