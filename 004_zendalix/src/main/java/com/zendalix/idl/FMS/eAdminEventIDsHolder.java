/*
 * Holds one eAdminEventIDs in the public value field, null until set, so it can serve as a CORBA
 * out or inout argument; _read, _write and _type all forward to eAdminEventIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eAdminEventIDsHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eAdminEventIDs value = null;

  public eAdminEventIDsHolder ()
  {
  }

  public eAdminEventIDsHolder (com.zendalix.idl.FMS.eAdminEventIDs initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMS.eAdminEventIDsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMS.eAdminEventIDsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eAdminEventIDsHelper.type ();
  }

}
