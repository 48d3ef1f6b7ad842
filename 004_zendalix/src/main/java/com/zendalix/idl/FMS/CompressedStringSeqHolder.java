/*
 * Carries a two-level short array for out and inout parameters; _read, _write and _type delegate
 * to CompressedStringSeqHelper, so value is replaced on read and must be set before write.
 */
package com.zendalix.idl.FMS;

public final class CompressedStringSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
  public short value[][] = null;

  public CompressedStringSeqHolder ()
  {
  }

  public CompressedStringSeqHolder (short[][] initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CompressedStringSeqHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CompressedStringSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CompressedStringSeqHelper.write (o, value);
  }
}
