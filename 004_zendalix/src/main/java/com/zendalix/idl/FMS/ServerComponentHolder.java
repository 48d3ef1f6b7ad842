/*
 * Mutable wrapper for a ServerComponent reference used as an out or inout argument; value starts
 * null with the no-argument constructor, and streaming and type queries go through
 * ServerComponentHelper.
 */
package com.zendalix.idl.FMS;

final public class ServerComponentHolder implements org.omg.CORBA.portable.Streamable  {
  public ServerComponent value;

  public ServerComponentHolder() {
  }

  public ServerComponentHolder(ServerComponent initial) {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type() {
    return ServerComponentHelper.type();
  }

  public void _read(org.omg.CORBA.portable.InputStream is) {
    value = ServerComponentHelper.read(is);
  }

  public void _write(org.omg.CORBA.portable.OutputStream os) {
    ServerComponentHelper.write(os, value);
  }
}
