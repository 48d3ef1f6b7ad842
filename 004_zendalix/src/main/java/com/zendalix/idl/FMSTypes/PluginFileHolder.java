/*
 * Wraps one PluginFile in a mutable box so CORBA calls can pass it as an out or inout argument,
 * with _read, _write and _type all delegating to PluginFileHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class PluginFileHolder implements org.omg.CORBA.portable.Streamable {
  public PluginFile value;
  public PluginFileHolder() {
  }
  public PluginFileHolder(final PluginFile initial) {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type() {
    return PluginFileHelper.type ();
  }
  public void _read (final org.omg.CORBA.portable.InputStream istream) {
    value = PluginFileHelper.read (istream);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream ostream) {
    PluginFileHelper.write (ostream, value);
  }
}
