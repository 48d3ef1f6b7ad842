package com.zendalix.idl.FMS;

/**
 * Marshals TBRDataType values, an unbounded octet sequence carried as byte[] and written as a
 * long count followed by that many octets.
 */
public final class TBRDataTypeHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static void insert (org.omg.CORBA.Any any, byte[] s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static byte[] extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "TBRDataType", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)));
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:FMS/TBRDataType:1.0";
  }

  /** A null value is written as an empty sequence. */
  public static byte[] read (org.omg.CORBA.portable.InputStream input)
  {
    int len = input.read_long ();
    if (len < 0)
      throw new org.omg.CORBA.MARSHAL ("Negative sequence length " + len);
    byte[] value = new byte[len];
    input.read_octet_array (value, 0, len);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream output, byte[] value)
  {
    if (value == null)
      value = new byte[0];
    output.write_long (value.length);
    output.write_octet_array (value, 0, value.length);
  }
}
