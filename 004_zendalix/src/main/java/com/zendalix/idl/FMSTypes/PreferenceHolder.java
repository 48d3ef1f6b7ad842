/*
 * Mutable holder for one Preference so CORBA can return it through an out or inout argument, with
 * _read, _write and _type delegating to PreferenceHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class PreferenceHolder implements org.omg.CORBA.portable.Streamable {
  public Preference value;
  public PreferenceHolder() {
  }
  public PreferenceHolder(final Preference initial) {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type() {
    return PreferenceHelper.type ();
  }
  public void _read (final org.omg.CORBA.portable.InputStream istream) {
    value = PreferenceHelper.read (istream);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream ostream) {
    PreferenceHelper.write (ostream, value);
  }
}
