/*
 * Holds one EventPath array for stream-based passing; _read replaces the array with one read by
 * PathListHelper, _write sends it back through PathListHelper.write, and _type reports the same
 * alias TypeCode.
 */
package com.zendalix.idl.FMSTypes;

public final class PathListHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.EventPath value[] = null;

  public PathListHolder ()
  {
  }

  public PathListHolder (com.zendalix.idl.FMSTypes.EventPath[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.PathListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.PathListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.PathListHelper.type ();
  }

}
