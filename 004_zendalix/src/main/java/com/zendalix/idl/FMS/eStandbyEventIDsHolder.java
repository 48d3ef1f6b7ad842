/*
 * Carries an eStandbyEventIDs through CORBA out and inout parameters; _read replaces value with
 * the helper's decoded singleton and _write encodes the current value, which must not be null.
 */
package com.zendalix.idl.FMS;

public final class eStandbyEventIDsHolder implements org.omg.CORBA.portable.Streamable
{
  public eStandbyEventIDs value;

  public eStandbyEventIDsHolder ()
  {
  }

  public eStandbyEventIDsHolder (eStandbyEventIDs initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return eStandbyEventIDsHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream is)
  {
    value = eStandbyEventIDsHelper.read (is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream os)
  {
    eStandbyEventIDsHelper.write (os, value);
  }

}
