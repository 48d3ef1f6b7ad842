/*
 * Boxes a LifeLineRecord in a mutable Streamable so it can serve as a CORBA out or inout argument;
 * _read replaces value with a new record from LifeLineRecordHelper.read.
 */
package com.zendalix.idl.FMSTypes;


public final class LifeLineRecordHolder implements org.omg.CORBA.portable.Streamable
{
  public LifeLineRecord value = null;

  public LifeLineRecordHolder ()
  {
  }

  public LifeLineRecordHolder (LifeLineRecord initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = LifeLineRecordHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    LifeLineRecordHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return LifeLineRecordHelper.type ();
  }

}
