/*
 * Holder that streams a HelperReply through HelperReplyHelper: _read replaces value, _write sends
 * it, and _type reports the struct TypeCode.
 */
package com.zendalix.idl.FMS;

public final class HelperReplyHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.HelperReply value = null;

  public HelperReplyHolder ()
  {
  }

  public HelperReplyHolder (com.zendalix.idl.FMS.HelperReply initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // The previous value is discarded rather than updated in place.
    value = com.zendalix.idl.FMS.HelperReplyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMS.HelperReplyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.HelperReplyHelper.type ();
  }

}
