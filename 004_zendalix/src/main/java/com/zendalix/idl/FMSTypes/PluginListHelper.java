/*
 * Marshals a PluginFile array as an unbounded sequence: a 32-bit count, then each element through
 * PluginFileHelper. It describes the sequence with an alias TypeCode named PluginList.
 */
package com.zendalix.idl.FMSTypes;

public final class PluginListHelper {
  private static org.omg.CORBA.TypeCode _type = null;
  public static void insert (final org.omg.CORBA.Any any, final PluginFile[]  s) {
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static PluginFile[]  extract (final org.omg.CORBA.Any any) {
    return read (any.create_input_stream ());
  }
  public static org.omg.CORBA.TypeCode type () {
    if (_type == null) {
      // Bound 0 makes the sequence TypeCode unbounded; the alias adds the PluginList name and id.
      _type = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "PluginList", org.omg.CORBA.ORB.init ().create_sequence_tc (0,  PluginFileHelper.type ()));
          }
    return _type;
  }
  public static String id () {
    return "IDL:FMSTypes/PluginList:1.0";
  }
  public static PluginFile[]  read (final org.omg.CORBA.portable.InputStream _in) {
    int len2 = _in.read_long ();
    try {
      int x = _in.available ();
      // A count larger than the byte total that available() reports is refused; for example, a
      // count of 1000 with 200 bytes left throws MARSHAL before any allocation. If available()
      // returns 0 or throws IOException, the check is skipped.
      if (x > 0 && len2 > x)
        throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only " + x + " available and trying to assign " + len2);
    } catch (java.io.IOException e) {
    };
    PluginFile[]  _result = new  PluginFile [len2];
    for (int _l = 0; _l < _result.length; _l++)
      _result [_l] = PluginFileHelper.read (_in);
    return _result;
  }
  public static void write (final org.omg.CORBA.portable.OutputStream _out, final PluginFile[] _s) {
    _out.write_long (_s.length);
    for (int _i = 0; _i < _s.length; _i++) {
      PluginFileHelper.write (_out, _s[_i]);
    }
  }
}
