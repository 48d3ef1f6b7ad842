package com.zendalix.idl.FMSTypes;

/**
 * Box for a QuadChar byte array used for CORBA out or inout arguments, with the four-byte limit
 * enforced through QuadCharHelper.
 */
public final class QuadCharHolder implements org.omg.CORBA.portable.Streamable {
  public byte[]  value;
  public QuadCharHolder () {
  }
  public QuadCharHolder (final byte[]  initial) {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type () {
    return QuadCharHelper.type ();
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    value = QuadCharHelper.read (_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    QuadCharHelper.write (_out, value);
  }
}
