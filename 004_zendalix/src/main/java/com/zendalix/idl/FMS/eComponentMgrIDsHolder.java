/*
 * Holds an eComponentMgrIDs for CORBA out and inout parameters, and hands stream reads, writes and
 * the TypeCode to eComponentMgrIDsHelper.
 */
package com.zendalix.idl.FMS;

public final class eComponentMgrIDsHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until set by a constructor or by _read.
   */
  public eComponentMgrIDs value = null;

  public eComponentMgrIDsHolder ()
  {
  }

  public eComponentMgrIDsHolder (eComponentMgrIDs initialValue)
  {
    value = initialValue;
  }

  @Override
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = eComponentMgrIDsHelper.read (i);
  }

  @Override
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    eComponentMgrIDsHelper.write (o, value);
  }

  @Override
  public org.omg.CORBA.TypeCode _type ()
  {
    return eComponentMgrIDsHelper.type ();
  }

}
