/*
 * Marshals PathList, an unbounded sequence of EventPath values held as a Java array. write sends
 * the element count as a long and then each element through EventPathHelper, and read rebuilds the
 * array in the same order. type() wraps EventPathHelper's TypeCode in a sequence alias once and
 * caches it.
 */
package com.zendalix.idl.FMSTypes;

public final class PathListHelper
{
  private static String  _id = "IDL:FMSTypes/PathList:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.EventPath[] that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  public static com.zendalix.idl.FMSTypes.EventPath[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.zendalix.idl.FMSTypes.PathListHelper.id (), "PathList", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.zendalix.idl.FMSTypes.EventPathHelper.type ()));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.EventPath[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.EventPath value[] = null;
    int _len0 = istream.read_long ();
    try
    {
      int x = istream.available();
      // The guard compares the element count with the stream's available byte count, so 5 elements
      // with 3 bytes available raises MARSHAL; a non-positive available count skips the check.
      if ((x > 0) && (_len0 > x))
        throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only " + x + " available and trying to assign "+ _len0);
    }
    catch (java.io.IOException ex){}
    value = new com.zendalix.idl.FMSTypes.EventPath[_len0];
    // Elements are read one at a time, each consuming its own encoded bytes before the next
    // begins.
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = com.zendalix.idl.FMSTypes.EventPathHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.EventPath[] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.zendalix.idl.FMSTypes.EventPathHelper.write (ostream, value[_i0]);
  }

}
