/*
 * Marshals a CORBA sequence of WebPubEngInfo as a Java array: a long count followed by each struct
 * written through WebPubEngInfoHelper, read back in the same order. insert and extract run the
 * same methods over an Any's streams, and type caches an alias TypeCode over an unbounded
 * sequence.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubEngInfoListHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubEngInfo[] s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static com.zendalix.idl.FMSTypes.WebPubEngInfo[] extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.id (), "WebPubEngInfoList", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.type ()));
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:FMSTypes/WebPubEngInfoList:1.0";
  }

  public static com.zendalix.idl.FMSTypes.WebPubEngInfo[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubEngInfo value[] = null;
    int _len0 = istream.read_long ();
    try {
      int x = istream.available();
      // Rejects a count larger than the bytes available, e.g. 8 bytes and a count of 20 throws
      // MARSHAL; an available of 0 or an IOException skips the check.
      if (x > 0 && _len0 > x) {
        throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only "+x+" available and trying to assign "+_len0);
      }
    } catch (java.io.IOException e) {}
    value = new com.zendalix.idl.FMSTypes.WebPubEngInfo[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubEngInfo[] value)
  {
    // A null array fails here; an empty one writes just a count of 0.
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.write (ostream, value[_i0]);
  }

}
