/*
 * Wraps a WebPubMasterConfigRequest so it can be used through the CORBA Streamable interface. Its
 * methods delegate to WebPubMasterConfigRequestHelper for reading, writing and the TypeCode.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterConfigRequestHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * This is null until it is assigned or filled by _read.
   */
  public com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest value = null;

  public WebPubMasterConfigRequestHolder ()
  {
  }

  public WebPubMasterConfigRequestHolder (com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each call overwrites the held reference with a new object decoded from the stream.
    value = com.zendalix.idl.FMSTypes.WebPubMasterConfigRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterConfigRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubMasterConfigRequestHelper.type ();
  }

}
