package com.zendalix.idl.FMSTypes;

/**
 * Holder letting CORBA fill or send a Preference array as an out or inout argument, with streaming
 * done by PreferenceListHelper.
 */
public final class PreferenceListHolder implements org.omg.CORBA.portable.Streamable {
  public Preference[]  value;
  public PreferenceListHolder () {
  }
  public PreferenceListHolder (final Preference[]  initial) {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type () {
    return PreferenceListHelper.type ();
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    value = PreferenceListHelper.read (_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    PreferenceListHelper.write (_out, value);
  }
}
