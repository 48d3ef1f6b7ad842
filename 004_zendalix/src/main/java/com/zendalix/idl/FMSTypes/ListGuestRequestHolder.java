/*
 * Boxes a ListGuestRequest in a mutable Streamable so it can be a CORBA out or inout argument;
 * _read replaces value with a new request, and _write and _type go to ListGuestRequestHelper.
 */
package com.zendalix.idl.FMSTypes;


public final class ListGuestRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.ListGuestRequest value = null;

  public ListGuestRequestHolder ()
  {
  }

  public ListGuestRequestHolder (com.zendalix.idl.FMSTypes.ListGuestRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.ListGuestRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.ListGuestRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.ListGuestRequestHelper.type ();
  }

}
