/*
 * Lets an eEventHubIDs travel as a CORBA out or inout parameter. Its field starts null and is
 * filled by _read or by the second constructor.
 */
package com.zendalix.idl.FMS;

public final class eEventHubIDsHolder
	implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eEventHubIDs value = null;

  public eEventHubIDsHolder ()
  {
  }

  public eEventHubIDsHolder (com.zendalix.idl.FMS.eEventHubIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eEventHubIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be non-null here, because the helper calls value() on it.
    com.zendalix.idl.FMS.eEventHubIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eEventHubIDsHelper.type ();
  }

}  // class eEventHubIDsHolder
