/*
 * Holder that carries a ProgressData through CORBA streams and leaves reading, writing and
 * TypeCode lookup to ProgressDataHelper.
 */
package com.zendalix.idl.FMS;

public final class ProgressDataHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.ProgressData value = null;

  public ProgressDataHolder ()
  {
  }

  public ProgressDataHolder (com.zendalix.idl.FMS.ProgressData initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.ProgressDataHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be non-null, because ProgressDataHelper.write reads its fields directly.
    com.zendalix.idl.FMS.ProgressDataHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.ProgressDataHelper.type ();
  }

}
