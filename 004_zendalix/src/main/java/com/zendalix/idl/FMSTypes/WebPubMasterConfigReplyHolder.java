/*
 * Wraps a single WebPubMasterConfigReply so it can be used where the CORBA Streamable interface is
 * expected. _read, _write and _type each delegate to WebPubMasterConfigReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterConfigReplyHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * This stays null until it is set by a constructor or by _read.
   */
  public com.zendalix.idl.FMSTypes.WebPubMasterConfigReply value = null;

  public WebPubMasterConfigReplyHolder ()
  {
  }

  public WebPubMasterConfigReplyHolder (com.zendalix.idl.FMSTypes.WebPubMasterConfigReply initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each call replaces the held reference with a freshly read object.
    value = com.zendalix.idl.FMSTypes.WebPubMasterConfigReplyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterConfigReplyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubMasterConfigReplyHelper.type ();
  }

}
