/*
 * Streams a byte array of at most four elements as a bounded sequence: a 32-bit count, then the
 * raw bytes. Both read and write enforce the limit of four, and type() describes it with a bounded
 * alias TypeCode named QuadChar.
 */
package com.zendalix.idl.FMSTypes;

public final class QuadCharHelper {
  private static org.omg.CORBA.TypeCode _type = null;
  public static void insert (final org.omg.CORBA.Any any, final  byte[]  s) {
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static  byte[]  extract (final org.omg.CORBA.Any any) {
    return read (any.create_input_stream ());
  }
  public static org.omg.CORBA.TypeCode type () {
    if (_type == null) {
      // The bound 4 in the sequence TypeCode matches the limit checked in read and write; the
      // element kind must match the octet-array calls below.
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "QuadChar", org.omg.CORBA.ORB.init ().create_sequence_tc (4,  org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(10))));
          }
    return _type;
  }
  public static String id () {
    return "IDL:FMSTypes/QuadChar:1.0";
  }
  public static  byte[]  read (final org.omg.CORBA.portable.InputStream _in) {
    int len0 =  _in.read_long ();
    // Counts from 0 to 4 pass, so shorter arrays are legal; a count of 5 throws MARSHAL before
    // anything else is read.
    if (len0 > 4) {
      throw new org.omg.CORBA.MARSHAL ("Sequence length incorrect!");
    }
    try {
      int x = _in.available ();
      if (x > 0 && len0 > x)
        throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only " + x + " available and trying to assign " + len0);
    } catch (java.io.IOException e) {
    };
    byte[]  _result = new byte [len0];
    // Fills the new array with exactly len0 bytes from the stream.
    _in.read_octet_array (_result, 0, len0);
    return _result;
  }
  public static void write (final org.omg.CORBA.portable.OutputStream _out, final  byte[] _s) {
    // The length is checked before anything is written, so a 5-byte array throws MARSHAL and
    // leaves the stream untouched.
    if(_s.length > 4) {
       throw new org.omg.CORBA.MARSHAL ("Incorrect sequence length");
    }
    _out.write_long (_s.length);
    _out.write_octet_array (_s, 0, _s.length);
  }
}
