/*
 * Holds a StatsItem array in a public value field for stream-based passing, such as out and inout
 * parameters, with reading, writing and the type code all delegated to StatsListHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsListHolder implements org.omg.CORBA.portable.Streamable
{
  public StatsItem value[] = null;

  public StatsListHolder ()
  {
  }

  public StatsListHolder (StatsItem[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StatsListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StatsListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StatsListHelper.type ();
  }

}
