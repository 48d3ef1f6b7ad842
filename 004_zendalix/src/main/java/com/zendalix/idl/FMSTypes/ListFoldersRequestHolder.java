/*
 * Boxes a ListFoldersRequest in a mutable Streamable so it can be a CORBA out or inout argument;
 * value starts as null, _read replaces it with a new request, and _write and _type go to
 * ListFoldersRequestHelper.
 */
package com.zendalix.idl.FMSTypes;


public final class ListFoldersRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.ListFoldersRequest value = null;

  public ListFoldersRequestHolder ()
  {
  }

  public ListFoldersRequestHolder (com.zendalix.idl.FMSTypes.ListFoldersRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.ListFoldersRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.ListFoldersRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.ListFoldersRequestHelper.type ();
  }

}
