/*
 * Marshals an unbounded sequence of StatsItem as a length word followed by each element through
 * StatsItemHelper. Its type code is an alias named StatsList over that sequence, which
 * StatsBundleHelper uses for its mData member.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsListHelper
{
  public static void insert (org.omg.CORBA.Any a, StatsItem[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static StatsItem[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (StatsListHelper.id (), "StatsList", org.omg.CORBA.ORB.init ().create_sequence_tc (0, StatsItemHelper.type ()));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:FMSTypes/StatsList:1.0";
  }

  public static StatsItem[] read (org.omg.CORBA.portable.InputStream istream)
  {
    StatsItem value[] = null;
    // Before allocating, the declared count is checked against the bytes the stream reports as
    // available. With 40 bytes available, a count of 1000 throws MARSHAL; a report of zero, or an
    // IOException from available, skips the check.
    int _len0 = istream.read_long ();
    try {
        int avail = istream.available();
        if (avail > 0 && _len0 > avail) {
          throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only "
                                          + (avail) + " available and trying to assign " + (_len0));
        }
    } catch (java.io.IOException io) {

    }
    value = new StatsItem[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = StatsItemHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, StatsItem[] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      StatsItemHelper.write (ostream, value[_i0]);
  }

}
