/*
 * Wraps a Dependency in a mutable Streamable for out and inout arguments, with _read, _write and
 * _type delegating to DependencyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class DependencyHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set. _write needs a non-null value, because the helper reads its fields.
   */
  public com.zendalix.idl.FMSTypes.Dependency value = null;

  public DependencyHolder ()
  {
  }

  public DependencyHolder (com.zendalix.idl.FMSTypes.Dependency initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.DependencyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.DependencyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.DependencyHelper.type ();
  }

}
