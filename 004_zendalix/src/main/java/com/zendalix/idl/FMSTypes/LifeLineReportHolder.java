/*
 * Boxes a LifeLineRecord array so a LifeLineReport can be passed as a CORBA out or inout argument,
 * handing marshalling and the TypeCode to LifeLineReportHelper; value stays null until it is
 * assigned or read.
 */
package com.zendalix.idl.FMSTypes;


public final class LifeLineReportHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.LifeLineRecord value[] = null;

  public LifeLineReportHolder ()
  {
  }

  public LifeLineReportHolder (com.zendalix.idl.FMSTypes.LifeLineRecord[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.LifeLineReportHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.LifeLineReportHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.LifeLineReportHelper.type ();
  }

}
