/*
 * Holds a Dependency array as a Streamable for out and inout use, with every operation delegated
 * to DependenciesHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class DependenciesHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned or read. _write needs a non-null array, because the helper reads its
   * length.
   */
  public com.zendalix.idl.FMSTypes.Dependency value[] = null;

  public DependenciesHolder ()
  {
  }

  public DependenciesHolder (com.zendalix.idl.FMSTypes.Dependency[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the array reference with a freshly read array.
    value = com.zendalix.idl.FMSTypes.DependenciesHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.DependenciesHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.DependenciesHelper.type ();
  }

}
