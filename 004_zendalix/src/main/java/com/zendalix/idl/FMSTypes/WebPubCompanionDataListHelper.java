/*
 * Marshals a CORBA sequence of WebPubCompanionData as a plain Java array. write puts the element
 * count as a long and then each element through WebPubCompanionDataHelper; read reverses that
 * order. insert and extract route the same two methods through an Any's streams, and type builds
 * an alias TypeCode over an unbounded sequence once and caches it in _type.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubCompanionDataListHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubCompanionData[] s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static com.zendalix.idl.FMSTypes.WebPubCompanionData[] extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Bound 0 makes the sequence unbounded; the alias wraps it with this repository id and name.
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (com.zendalix.idl.FMSTypes.WebPubCompanionDataListHelper.id (), "WebPubCompanionDataList", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.type ()));
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:FMSTypes/WebPubCompanionDataList:1.0";
  }

  public static com.zendalix.idl.FMSTypes.WebPubCompanionData[] read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubCompanionData value[] = null;
    int _len0 = istream.read_long ();
    try {
      // Guards against a corrupt count: with 3 bytes available and a count of 10 it throws MARSHAL
      // before allocating; when available reports 0 or throws IOException the check is skipped.
      int x = istream.available();
      if (x > 0 && _len0 > x) {
        throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only "+x+" available and trying to assign "+_len0);
      }
    } catch (java.io.IOException e) {}
    value = new com.zendalix.idl.FMSTypes.WebPubCompanionData[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubCompanionData[] value)
  {
    // The array must not be null, since its length is written first as the count.
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.write (ostream, value[_i0]);
  }

}
