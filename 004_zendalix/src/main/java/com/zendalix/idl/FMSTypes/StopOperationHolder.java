/*
 * Holds one StopOperation in a public value field for stream-based passing, such as out and inout
 * parameters, delegating reading, writing and the type code to StopOperationHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StopOperationHolder implements org.omg.CORBA.portable.Streamable
{
  public StopOperation value = null;

  public StopOperationHolder ()
  {
  }

  public StopOperationHolder (StopOperation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StopOperationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StopOperationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StopOperationHelper.type ();
  }

}
