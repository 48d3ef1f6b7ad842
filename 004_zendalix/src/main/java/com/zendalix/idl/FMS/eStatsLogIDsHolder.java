/*
 * Boxes one eStatsLogIDs so it can serve as a CORBA out or inout parameter, with all stream work
 * and the TypeCode handed to eStatsLogIDsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eStatsLogIDsHolder implements Streamable
{
  public eStatsLogIDs value = null;
  public eStatsLogIDsHolder () {
  }
  public eStatsLogIDsHolder (eStatsLogIDs initialValue) {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream i) {
    value = eStatsLogIDsHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o) {
    eStatsLogIDsHelper.write (o,value);
  }
  public TypeCode _type () {
    return eStatsLogIDsHelper.type ();
  }
}
