/*
 * Wraps an eEventClasses in a mutable field so it can serve as a CORBA out or inout parameter,
 * with streaming and the TypeCode handled by eEventClassesHelper.
 */
package com.zendalix.idl.FMS;

public final class eEventClassesHolder
	implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eEventClasses value = null;

  public eEventClassesHolder ()
  {
  }

  public eEventClassesHolder (com.zendalix.idl.FMS.eEventClasses initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eEventClassesHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // A null value makes the helper throw NullPointerException.
    com.zendalix.idl.FMS.eEventClassesHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eEventClassesHelper.type ();
  }

}  // class eEventClassesHolder
