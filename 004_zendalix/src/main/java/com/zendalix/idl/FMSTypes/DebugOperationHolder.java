/*
 * Wraps a DebugOperation in a mutable Streamable for out and inout arguments, delegating
 * marshalling and the TypeCode to DebugOperationHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class DebugOperationHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set. _write needs a non-null value, because the helper reads its field directly.
   */
  public com.zendalix.idl.FMSTypes.DebugOperation value = null;

  public DebugOperationHolder ()
  {
  }

  public DebugOperationHolder (com.zendalix.idl.FMSTypes.DebugOperation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.DebugOperationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.DebugOperationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.DebugOperationHelper.type ();
  }

}
