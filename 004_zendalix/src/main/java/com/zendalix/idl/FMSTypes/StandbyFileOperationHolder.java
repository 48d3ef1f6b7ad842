/*
 * Wraps StandbyFileOperation for CORBA out and inout parameters, and delegates its TypeCode,
 * reading and writing to StandbyFileOperationHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileOperationHolder implements org.omg.CORBA.portable.Streamable
{
  public StandbyFileOperation value;

  public StandbyFileOperationHolder ()
  {
  }
  public StandbyFileOperationHolder (StandbyFileOperation initial)
  {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return StandbyFileOperationHelper.type ();
  }
  public void _read (org.omg.CORBA.portable.InputStream _in)
  {
    value = StandbyFileOperationHelper.read (_in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream _out)
  {
    // A null value throws NullPointerException here, since the helper reads its fields.
    StandbyFileOperationHelper.write (_out, value);
  }
}
