/*
 * Wraps a SystemScriptOperation in a changeable value field so it can be passed as a CORBA out or
 * inout argument. _read replaces value with an instance newly read by SystemScriptOperationHelper,
 * and _write sends the current value through the same helper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

public final class SystemScriptOperationHolder implements org.omg.CORBA.portable.Streamable {
  public SystemScriptOperation value;
  public SystemScriptOperationHolder() {
  }
  public SystemScriptOperationHolder(SystemScriptOperation initial) {
    value = initial;
  }
  public TypeCode _type() {
    return SystemScriptOperationHelper.type();
  }
  public void _read(org.omg.CORBA.portable.InputStream _in) {
    value = SystemScriptOperationHelper.read(_in);
  }
  public void _write(org.omg.CORBA.portable.OutputStream _out) {
    SystemScriptOperationHelper.write(_out,value);
  }
}
