/*
 * Wraps one ScriptSessionsUsageInfo in a mutable value field as a Streamable, delegating reading,
 * writing and TypeCode lookup to ScriptSessionsUsageInfoHelper.
 */
package com.zendalix.idl.FMSTypes;

//
// Script Sessions
//
public final class ScriptSessionsUsageInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo value = null;

  public ScriptSessionsUsageInfoHolder ()
  {
  }

  public ScriptSessionsUsageInfoHolder (com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be set before this call, because the helper reads its field directly.
    com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfoHelper.type ();
  }

}
