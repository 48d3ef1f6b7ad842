/*
 * Holds one StatsItem in a public value field for stream-based passing, such as out and inout
 * parameters, and delegates reading, writing and its type code to StatsItemHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsItemHolder implements org.omg.CORBA.portable.Streamable
{
  public StatsItem value = null;

  public StatsItemHolder ()
  {
  }

  public StatsItemHolder (StatsItem initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StatsItemHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StatsItemHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StatsItemHelper.type ();
  }

}
