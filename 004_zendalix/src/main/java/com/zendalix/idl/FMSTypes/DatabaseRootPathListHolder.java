/*
 * Holds a DatabaseRootPath array as a Streamable for out and inout use, delegating marshalling and
 * the TypeCode to DatabaseRootPathListHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class DatabaseRootPathListHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until it is assigned or read. _write needs a non-null array, because the helper reads its
   * length.
   */
  public com.zendalix.idl.FMSTypes.DatabaseRootPath value[] = null;

  public DatabaseRootPathListHolder ()
  {
  }

  public DatabaseRootPathListHolder (com.zendalix.idl.FMSTypes.DatabaseRootPath[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the array reference with a freshly read array.
    value = com.zendalix.idl.FMSTypes.DatabaseRootPathListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.DatabaseRootPathListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.DatabaseRootPathListHelper.type ();
  }

}
