/*
 * Marshals a short array as a CORBA sequence. write sends a signed long count followed by the
 * elements as unsigned shorts, and read reverses this after checking the count. insert and extract
 * run the same read and write through an Any. type builds the alias TypeCode on first use and
 * caches it in a static field.
 */
package com.zendalix.idl.FMS;

public final class CompressedStringHelper
{
  /**
   * Cached TypeCode; it stays null until type() first runs.
   */
  private static org.omg.CORBA.TypeCode _type = null;

  public static void insert (org.omg.CORBA.Any any, short[] s)
  {
    // The TypeCode is set before the body is written, so the Any is tagged with the layout that
    // follows.
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static short[] extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Alias of a sequence with bound 0, meaning unbounded, whose element kind is given by
      // number; the no-argument ORB.init() returns the singleton ORB each time.
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "CompressedString", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (4))));
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:FMS/CompressedString:1.0";
  }

  public static short[] read (org.omg.CORBA.portable.InputStream input)
  {
      	short[] value = null;
        int len = input.read_long();
        // A negative count is rejected before any array is allocated.
        if(len < 0)
            throw new org.omg.CORBA.MARSHAL((new StringBuilder()).append("Negative sequence length ").append(len).toString());
        // reject a length larger than the data still available in the stream
        try
        {
            int avl = input.available();
            // If available() reports 0, the check is skipped; a count of 1000 with 200 available
            // throws MARSHAL.
            if(avl > 0 && len > avl)
                throw new org.omg.CORBA.MARSHAL((new StringBuilder()).append("Sequence length too large. Only ").append(avl).append(" available and trying to assign ").append(len).toString());
        }
        catch(java.io.IOException e) { }
  
        // A count of zero yields an empty array, not null.
        value = new short[len];
        input.read_ushort_array(value, 0, len);
        return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream output, short value[])
  {
      // value must be non-null, because its length is read for the count prefix that read expects.
      output.write_long(value.length);
      output.write_ushort_array(value, 0, value.length);
  }

}
