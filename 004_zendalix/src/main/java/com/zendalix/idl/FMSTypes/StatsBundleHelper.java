/*
 * Converts StatsBundle values to and from CORBA streams and Any values, writing the item list
 * first and the time stamp second through the list and DateTime helpers. read must consume the
 * fields in exactly the order that write emits them.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsBundleHelper
{
  public static void insert (org.omg.CORBA.Any a, StatsBundle that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static StatsBundle extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The struct type code is built on the first call and cached in __typeCode, so later calls
    // return the same object. Its member order, mData then mTimeStamp, matches the order that read
    // and write use.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StatsBundleHelper.id (), "StatsBundle", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "mData",
            StatsListHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mTimeStamp",
            DateTimeHelper.type (),
            null)
        });
    } // if
    return __typeCode;
  } // type

  public static String id ()
  {
    return "IDL:FMSTypes/StatsBundle:1.0";
  } // id

  public static StatsBundle read (org.omg.CORBA.portable.InputStream istream)
  {
    StatsBundle value = new StatsBundle ();
    value.mData = StatsListHelper.read (istream);
    value.mTimeStamp = DateTimeHelper.read (istream);
    return value;
  } // read

  public static void write (org.omg.CORBA.portable.OutputStream ostream, StatsBundle value)
  {
    StatsListHelper.write (ostream, value.mData);
    DateTimeHelper.write (ostream, value.mTimeStamp);
  } // write

} // class StatsBundleHelper
