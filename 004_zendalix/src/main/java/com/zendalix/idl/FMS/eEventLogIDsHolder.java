/*
 * Wraps an eEventLogIDs in a public field for use as a CORBA out or inout parameter, with all
 * streaming done by eEventLogIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eEventLogIDsHolder
	implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eEventLogIDs value = null;

  public eEventLogIDsHolder ()
  {
  }

  public eEventLogIDsHolder (com.zendalix.idl.FMS.eEventLogIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eEventLogIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // Throws NullPointerException if value is still null, since the helper calls value() on it.
    com.zendalix.idl.FMS.eEventLogIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eEventLogIDsHelper.type ();
  }

}  // class eEventLogIDsHolder
