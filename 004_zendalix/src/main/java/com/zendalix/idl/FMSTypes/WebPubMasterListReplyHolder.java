/*
 * Wraps a WebPubMasterListReply for the CORBA Streamable interface. Each of its methods delegates
 * to WebPubMasterListReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterListReplyHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubMasterListReply value = null;

  public WebPubMasterListReplyHolder ()
  {
  }

  public WebPubMasterListReplyHolder (com.zendalix.idl.FMSTypes.WebPubMasterListReply initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each call replaces the held value with one freshly read from the stream.
    value = com.zendalix.idl.FMSTypes.WebPubMasterListReplyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterListReplyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubMasterListReplyHelper.type ();
  }

}
