/*
 * Boxes a ListFilesRequest in a mutable Streamable for use as a CORBA out or inout argument; _read
 * replaces value with a new request, and _write and _type go to ListFilesRequestHelper.
 */
package com.zendalix.idl.FMSTypes;


public final class ListFilesRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.ListFilesRequest value = null;

  public ListFilesRequestHolder ()
  {
  }

  public ListFilesRequestHolder (com.zendalix.idl.FMSTypes.ListFilesRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.ListFilesRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.ListFilesRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.ListFilesRequestHelper.type ();
  }

}
