package com.zendalix.idl.FMSTypes;

/**
 * Box for a PluginFile array that lets CORBA fill or send it as an out or inout argument, with all
 * streaming handed to PluginListHelper.
 */
public final class PluginListHolder implements org.omg.CORBA.portable.Streamable {
  public PluginFile[]  value;
  public PluginListHolder () {
  }
  public PluginListHolder (final PluginFile[]  initial) {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type () {
    return PluginListHelper.type ();
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    value = PluginListHelper.read (_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    PluginListHelper.write (_out, value);
  }
}
