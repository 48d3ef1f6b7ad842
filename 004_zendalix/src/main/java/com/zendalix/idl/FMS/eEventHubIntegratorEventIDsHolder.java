/*
 * Holds an eEventHubIntegratorEventIDs in a public field so CORBA out and inout parameters can
 * carry it, leaving reading, writing and the TypeCode to the helper.
 */
package com.zendalix.idl.FMS;

public final class eEventHubIntegratorEventIDsHolder
	implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eEventHubIntegratorEventIDs value = null;

  public eEventHubIntegratorEventIDsHolder ()
  {
  }

  public eEventHubIntegratorEventIDsHolder (com.zendalix.idl.FMS.eEventHubIntegratorEventIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eEventHubIntegratorEventIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // A holder still at its default null throws NullPointerException here, since the helper calls
    // value() on it.
    com.zendalix.idl.FMS.eEventHubIntegratorEventIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eEventHubIntegratorEventIDsHelper.type ();
  }

}  // class eEventHubIntegratorEventIDsHolder
