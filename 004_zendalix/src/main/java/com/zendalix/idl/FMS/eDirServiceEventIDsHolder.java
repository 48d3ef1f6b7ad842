/*
 * Wraps an eDirServiceEventIDs so that CORBA out and inout parameters can carry it, with streaming
 * and the TypeCode handed to eDirServiceEventIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eDirServiceEventIDsHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned by a constructor or by _read.
   */
  public eDirServiceEventIDs value = null;

  public eDirServiceEventIDsHolder ()
  {
  }

  public eDirServiceEventIDsHolder (eDirServiceEventIDs initialValue)
  {
    value = initialValue;
  }

  @Override
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = eDirServiceEventIDsHelper.read (i);
  }

  @Override
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    eDirServiceEventIDsHelper.write (o, value);
  }

  @Override
  public org.omg.CORBA.TypeCode _type ()
  {
    return eDirServiceEventIDsHelper.type ();
  }

}
