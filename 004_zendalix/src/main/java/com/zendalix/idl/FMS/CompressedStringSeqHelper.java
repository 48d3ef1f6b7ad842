/*
 * Marshals an array of short arrays as a sequence of CompressedString. The wire form is a signed
 * long outer count, followed by each inner array in CompressedStringHelper's own format. insert
 * and extract run the same read and write through an Any, and type caches an alias TypeCode that
 * is built on CompressedStringHelper's type.
 */
package com.zendalix.idl.FMS;

public final class CompressedStringSeqHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static void insert (org.omg.CORBA.Any any, short[][] s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static short[][] extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // The element TypeCode comes from CompressedStringHelper, so the two aliases describe the
      // same inner layout; a bound of 0 means unbounded.
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "CompressedStringSeq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, CompressedStringHelper.type ()));
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:FMS/CompressedStringSeq:1.0";
  }

  public static short[][] read (org.omg.CORBA.portable.InputStream input)
  {
    short[][] value = null;
    int len = input.read_long();
    if(len < 0)
        throw new org.omg.CORBA.MARSHAL((new StringBuilder()).append("Negative sequence length ").append(len).toString());
    // reject a length larger than the data still available in the stream
    try
    {
        int avl = input.available();
        // The outer count is compared with the stream's available() figure, not with the size of
        // the inner data, so 10 entries with 40 available pass here and any later shortfall shows
        // up in the inner reads.
        if(avl > 0 && len > avl)
            throw new org.omg.CORBA.MARSHAL((new StringBuilder()).append("Sequence length too large. Only ").append(avl).append(" available and trying to assign ").append(len).toString());
    }
    catch(java.io.IOException e) { }
    // Inner arrays are read in order, and each inner read applies its own negative and size
    // checks.
    value = new short[len][];
    for(int i = 0; i < value.length; i++)
        value[i] = CompressedStringHelper.read(input);
    return value;  
  }

  public static void write (org.omg.CORBA.portable.OutputStream output, short value[][])
  {
      // Each inner array must be non-null, because the inner write reads its length.
      output.write_long(value.length);
      for(int i = 0; i < value.length; i++)
          CompressedStringHelper.write(output, value[i]);
  }
}
