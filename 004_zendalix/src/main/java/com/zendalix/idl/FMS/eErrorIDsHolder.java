/*
 * Carries an eErrorIDs through CORBA out and inout parameters, handing stream reads, writes and
 * the TypeCode to eErrorIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eErrorIDsHolder
	implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eErrorIDs value = null;

  public eErrorIDsHolder ()
  {
  }

  public eErrorIDsHolder (com.zendalix.idl.FMS.eErrorIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eErrorIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // value must be set first: the helper calls value() on it, so null throws
    // NullPointerException.
    com.zendalix.idl.FMS.eErrorIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eErrorIDsHelper.type ();
  }

}  // class eErrorIDsHolder
