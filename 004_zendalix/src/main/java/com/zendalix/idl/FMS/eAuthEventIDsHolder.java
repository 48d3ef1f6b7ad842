/*
 * Holds one eAuthEventIDs in the public value field, null until set, so it can serve as a CORBA
 * out or inout argument; streaming and the TypeCode come from eAuthEventIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eAuthEventIDsHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eAuthEventIDs value = null;

  public eAuthEventIDsHolder ()
  {
  }

  public eAuthEventIDsHolder (com.zendalix.idl.FMS.eAuthEventIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eAuthEventIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMS.eAuthEventIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eAuthEventIDsHelper.type ();
  }

}
