/*
 * Carries a Progress reference as a mutable value so it can be passed as an out or inout argument;
 * marshalling and type queries go through ProgressHelper's read, write and type.
 */
package com.zendalix.idl.FMS;

final public class ProgressHolder implements org.omg.CORBA.portable.Streamable  {
  public Progress value;

  public ProgressHolder() {
  }

  public ProgressHolder(Progress initial) {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type() {
    return ProgressHelper.type();
  }

  public void _read(org.omg.CORBA.portable.InputStream is) {
    value = ProgressHelper.read(is);
  }

  public void _write(org.omg.CORBA.portable.OutputStream os) {
    ProgressHelper.write(os, value);
  }
}
