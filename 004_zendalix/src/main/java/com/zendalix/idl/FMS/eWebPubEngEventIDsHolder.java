/*
 * Boxes one eWebPubEngEventIDs for use as a CORBA out or inout parameter. Reading, writing and the
 * TypeCode all go through eWebPubEngEventIDsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eWebPubEngEventIDsHolder implements Streamable
{
  public eWebPubEngEventIDs value = null;
  public eWebPubEngEventIDsHolder () {
  }
  public eWebPubEngEventIDsHolder (eWebPubEngEventIDs initialValue) {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream i) {
    value = eWebPubEngEventIDsHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o) {
    eWebPubEngEventIDsHelper.write (o,value);
  }
  public TypeCode _type () {
    return eWebPubEngEventIDsHelper.type ();
  }
}
