/*
 * Wraps one ScriptMakerOperationReply in a mutable value field as a Streamable, delegating
 * reading, writing and TypeCode lookup to ScriptMakerOperationReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ScriptMakerOperationReplyHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.ScriptMakerOperationReply value = null;

  public ScriptMakerOperationReplyHolder ()
  {
  }

  public ScriptMakerOperationReplyHolder (com.zendalix.idl.FMSTypes.ScriptMakerOperationReply initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.ScriptMakerOperationReplyHelper.read (i);
  }

  /**
   * value must be set before this call, because the helper dereferences it to reach each field.
   */
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.ScriptMakerOperationReplyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.ScriptMakerOperationReplyHelper.type ();
  }

}
