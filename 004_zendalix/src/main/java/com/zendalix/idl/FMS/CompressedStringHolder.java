/*
 * Holds a short array for out and inout parameters and delegates the TypeCode and stream
 * marshalling to CompressedStringHelper, so _read replaces value and _write sends it.
 */
package com.zendalix.idl.FMS;

public final class CompressedStringHolder
    implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null by default; set it before calling _write.
   */
  public short value[] = null;

  public CompressedStringHolder ()
  {
  }

  public CompressedStringHolder (short[] initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CompressedStringHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CompressedStringHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CompressedStringHelper.write (o, value);
  }
}
