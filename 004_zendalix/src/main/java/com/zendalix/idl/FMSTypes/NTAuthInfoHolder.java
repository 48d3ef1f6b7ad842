/*
 * Holds one byte array for stream-based passing of NTAuthInfo data; _read replaces value with a
 * new array from NTAuthInfoHelper.read, and _write sends the current array through
 * NTAuthInfoHelper.write.
 */
package com.zendalix.idl.FMSTypes;

/* opaque authorization data */
public final class NTAuthInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public byte value[] = null;

  public NTAuthInfoHolder ()
  {
  }

  public NTAuthInfoHolder (byte[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.NTAuthInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.NTAuthInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.NTAuthInfoHelper.type ();
  }

}
