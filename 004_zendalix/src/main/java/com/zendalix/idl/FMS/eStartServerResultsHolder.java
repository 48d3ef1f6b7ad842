/*
 * Boxes one eStartServerResults so it can be passed as a CORBA out or inout parameter. Its _read,
 * _write and _type methods all use eStartServerResultsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eStartServerResultsHolder implements Streamable
{
  public eStartServerResults value = null;
  public eStartServerResultsHolder () {
  }
  public eStartServerResultsHolder (eStartServerResults initialValue) {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream i) {
    value = eStartServerResultsHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o) {
    eStartServerResultsHelper.write (o,value);
  }
  public TypeCode _type () {
    return eStartServerResultsHelper.type ();
  }
}
