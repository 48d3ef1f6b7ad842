/*
 * Wraps a DateTime in a mutable Streamable for out and inout arguments, with _read, _write and
 * _type all delegating to DateTimeHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class DateTimeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set. _write needs a non-null value, because the helper reads its fields directly.
   */
  public com.zendalix.idl.FMSTypes.DateTime value = null;

  public DateTimeHolder ()
  {
  }

  public DateTimeHolder (com.zendalix.idl.FMSTypes.DateTime initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.DateTimeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.DateTimeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.DateTimeHelper.type ();
  }

}
