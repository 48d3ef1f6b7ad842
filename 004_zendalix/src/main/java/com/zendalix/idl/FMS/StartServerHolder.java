/*
 * Holds a StartServer reference so it can travel as an out or inout argument, marshalled and typed
 * through StartServerHelper; value starts null with the no-argument constructor.
 */
package com.zendalix.idl.FMS;

final public class StartServerHolder implements org.omg.CORBA.portable.Streamable  {
  public StartServer value;

  public StartServerHolder() {
  }

  public StartServerHolder(StartServer initial) {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type() {
    return StartServerHelper.type();
  }

  public void _read(org.omg.CORBA.portable.InputStream is) {
    value = StartServerHelper.read(is);
  }

  public void _write(org.omg.CORBA.portable.OutputStream os) {
    StartServerHelper.write(os, value);
  }
}
