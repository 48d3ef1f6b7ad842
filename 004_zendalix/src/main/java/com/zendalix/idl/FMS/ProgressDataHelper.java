/*
 * Marshals ProgressData. write sends begin, current and end as 32-bit integers, and read consumes
 * them in the same order into a new struct. insert and extract apply this through a CORBA Any
 * whose type is set from the cached struct TypeCode.
 */
package com.zendalix.idl.FMS;

public final class ProgressDataHelper
{
  private static String  _id = "IDL:FMS/ProgressData:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.ProgressData that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  public static com.zendalix.idl.FMS.ProgressData extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Cached after the first call; the three members are declared in the same order as the stream
    // layout.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMS.ProgressDataHelper.id (), "ProgressData", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember ("begin", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null), new org.omg.CORBA.StructMember ("current", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null), new org.omg.CORBA.StructMember ("end", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null)});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.ProgressData read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMS.ProgressData value = new com.zendalix.idl.FMS.ProgressData ();
    // Must match the order in write exactly, since swapping two reads would quietly exchange
    // fields such as begin and current.
    value.begin = istream.read_long ();
    value.current = istream.read_long ();
    value.end = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.ProgressData value)
  {
    ostream.write_long (value.begin);
    ostream.write_long (value.current);
    ostream.write_long (value.end);
  }

}
