/*
 * Holds one PermitUploadRequest for stream-based passing; _read replaces value with a fresh
 * instance from PermitUploadRequestHelper.read, _write marshals the current value through the same
 * helper, and _type returns its cached struct TypeCode.
 */
package com.zendalix.idl.FMSTypes;

public final class PermitUploadRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.PermitUploadRequest value = null;

  public PermitUploadRequestHolder ()
  {
  }

  public PermitUploadRequestHolder (com.zendalix.idl.FMSTypes.PermitUploadRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.PermitUploadRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.PermitUploadRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.PermitUploadRequestHelper.type ();
  }

}
