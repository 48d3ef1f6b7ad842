/*
 * Carries one WebPubMasterAddReply through CORBA out and inout parameters, delegating its
 * TypeCode, reading and writing to WebPubMasterAddReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterAddReplyHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.WebPubMasterAddReply value = null;

  public WebPubMasterAddReplyHolder ()
  {
  }

  public WebPubMasterAddReplyHolder (com.zendalix.idl.FMSTypes.WebPubMasterAddReply initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.WebPubMasterAddReplyHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.WebPubMasterAddReplyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // The helper dereferences value's fields, so value must be set before writing.
    com.zendalix.idl.FMSTypes.WebPubMasterAddReplyHelper.write (o, value);
  }
}
