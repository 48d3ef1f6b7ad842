/*
 * Marshals the NTAuthInfo alias of an unbounded octet sequence as a plain Java byte array. write
 * emits the length as a long and then the bytes, and read reverses that. type() builds the alias
 * TypeCode once and caches it.
 */
package com.zendalix.idl.FMSTypes;

/* opaque authorization data */
public final class NTAuthInfoHelper
{
  private static String  _id = "IDL:FMSTypes/NTAuthInfo:1.0";

  public static void insert (org.omg.CORBA.Any a, byte[] that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  public static byte[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.zendalix.idl.FMSTypes.NTAuthInfoHelper.id (), "NTAuthInfo", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static byte[] read (org.omg.CORBA.portable.InputStream istream)
  {
    byte value[] = null;
    // When the stream reports a positive available count, a declared length larger than that count
    // raises MARSHAL before the array is allocated; for example, 20 declared with 10 available
    // fails. A zero count or an IOException skips the check.
    int _len0 = istream.read_long ();
    try
    {
      int x = istream.available();
      if ((x > 0) && (_len0 > x))
        throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only " + x + " available and trying to assign "+ _len0);
    }
    catch (java.io.IOException ex){}
    value = new byte[_len0];
    istream.read_octet_array (value, 0, value.length);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, byte[] value)
  {
    ostream.write_long (value.length);
    ostream.write_octet_array (value, 0, value.length);
  }

}
