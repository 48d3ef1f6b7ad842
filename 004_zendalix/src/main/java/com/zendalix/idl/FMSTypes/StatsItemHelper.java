/*
 * Marshals StatsItem to and from CORBA streams and Any values. The kind goes first through
 * eStatTypesHelper, then the four readings as unsigned longs in the order min, max, avg, current.
 * The cached type code describes the same member order, and read has to stay in step with write or
 * every later field on the stream is misread.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsItemHelper
{
  public static void insert (org.omg.CORBA.Any a, StatsItem that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static StatsItem extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built once on first use and reused afterwards. The primitive kind passed for each numeric
    // member has to agree with the read_ulong and write_ulong calls below.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StatsItemHelper.id (), "StatsItem", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "mType",
            com.zendalix.idl.FMSTypes.eStatTypesHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mMin",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
            null),
          new org.omg.CORBA.StructMember (
            "mMax",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
            null),
          new org.omg.CORBA.StructMember (
            "mAvg",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
            null),
          new org.omg.CORBA.StructMember (
            "mCurrent",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
            null)
        });
    } // if
    return __typeCode;
  } // type

  public static String id ()
  {
    return "IDL:FMSTypes/StatsItem:1.0";
  } // id

  public static StatsItem read (org.omg.CORBA.portable.InputStream istream)
  {
    StatsItem value = new StatsItem ();
    value.mType = com.zendalix.idl.FMSTypes.eStatTypesHelper.read (istream);
    // read_ulong yields a Java int, so an unsigned reading of 4000000000 is stored as -294967296;
    // write_ulong sends the same bits back out.
    value.mMin = istream.read_ulong ();
    value.mMax = istream.read_ulong ();
    value.mAvg = istream.read_ulong ();
    value.mCurrent = istream.read_ulong ();
    return value;
  } // read

  public static void write (org.omg.CORBA.portable.OutputStream ostream, StatsItem value)
  {
    com.zendalix.idl.FMSTypes.eStatTypesHelper.write (ostream, value.mType);
    ostream.write_ulong (value.mMin);
    ostream.write_ulong (value.mMax);
    ostream.write_ulong (value.mAvg);
    ostream.write_ulong (value.mCurrent);
  } // write

} // class StatsItemHelper
