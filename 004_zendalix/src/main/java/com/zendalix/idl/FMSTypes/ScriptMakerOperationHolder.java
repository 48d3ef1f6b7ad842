/*
 * Wraps one ScriptMakerOperation in a mutable value field as a Streamable: _read replaces value
 * with a newly decoded struct, _write encodes the current value, and _type reports the helper's
 * TypeCode.
 */
package com.zendalix.idl.FMSTypes;

public final class ScriptMakerOperationHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.ScriptMakerOperation value = null;

  public ScriptMakerOperationHolder ()
  {
  }

  public ScriptMakerOperationHolder (com.zendalix.idl.FMSTypes.ScriptMakerOperation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.ScriptMakerOperationHelper.read (i);
  }

  /**
   * value must be set before this call, because the helper reads its fields directly.
   */
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.ScriptMakerOperationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.ScriptMakerOperationHelper.type ();
  }

}
