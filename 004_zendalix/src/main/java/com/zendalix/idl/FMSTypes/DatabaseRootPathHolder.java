/*
 * Wraps a DatabaseRootPath in a mutable Streamable so it can be passed as an out or inout
 * argument; _read, _write and _type all delegate to DatabaseRootPathHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class DatabaseRootPathHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null and must be set before _write, because the helper's write reads its fields
   * directly.
   */
  public com.zendalix.idl.FMSTypes.DatabaseRootPath value = null;

  public DatabaseRootPathHolder ()
  {
  }

  public DatabaseRootPathHolder (com.zendalix.idl.FMSTypes.DatabaseRootPath initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a newly read struct rather than filling in the existing one.
    value = com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.type ();
  }

}
