/*
 * Mutable container for a HelperOperation that streams its value through HelperOperationHelper:
 * _read replaces value with a newly read struct, and _write sends the current one.
 */
package com.zendalix.idl.FMS;

public final class HelperOperationHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.HelperOperation value = null;

  public HelperOperationHolder ()
  {
  }

  public HelperOperationHolder (com.zendalix.idl.FMS.HelperOperation initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.HelperOperationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be set first, because HelperOperationHelper.write reads its fields directly.
    com.zendalix.idl.FMS.HelperOperationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.HelperOperationHelper.type ();
  }

}
