/*
 * Lets a WPECommand travel as a CORBA out or inout argument; _read fills the value field and
 * _write sends it, both through WPECommandHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

public final class WPECommandHolder implements org.omg.CORBA.portable.Streamable {
  public WPECommand value;
  public WPECommandHolder() {
  }
  public WPECommandHolder(WPECommand initial) {
    value = initial;
  }
  public TypeCode _type() {
    return WPECommandHelper.type();
  }
  public void _read(org.omg.CORBA.portable.InputStream _in) {
    value = WPECommandHelper.read(_in);
  }
  public void _write(org.omg.CORBA.portable.OutputStream _out) {
    WPECommandHelper.write(_out,value);
  }
}
