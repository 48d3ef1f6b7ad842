/*
 * Wraps a single StatsBundle in a mutable value field so the ORB can fill it from or send it
 * through a stream, as for out and inout parameters. _read, _write and _type all delegate to
 * StatsBundleHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsBundleHolder implements org.omg.CORBA.portable.Streamable
{
  public StatsBundle value = null;

  public StatsBundleHolder ()
  {
  }

  public StatsBundleHolder (StatsBundle initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StatsBundleHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StatsBundleHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StatsBundleHelper.type ();
  }

}
