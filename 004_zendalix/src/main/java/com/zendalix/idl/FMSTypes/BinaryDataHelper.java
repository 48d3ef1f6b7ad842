/*
 * Marshals the BinaryData alias, an unbounded octet sequence mapped to byte[]. On the wire it is a
 * 32-bit length followed by that many raw bytes. read validates the length before it allocates the
 * array.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TCKind;

public final class BinaryDataHelper {
  private static org.omg.CORBA.TypeCode _type = null;

  public static void insert(org.omg.CORBA.Any any, byte[] s) {
    any.type(type());
    write(any.create_output_stream(), s);
  }

  public static byte[] extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      // A bound of 0 in create_sequence_tc marks the sequence as unbounded.
      _type = org.omg.CORBA.ORB.init().create_alias_tc(id(), "BinaryData", org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.from_int(10))));
    }
    return _type;
  }

  public static String id() {
    return "IDL:FMSTypes/BinaryData:1.0";
  }

  public static byte[] read(org.omg.CORBA.portable.InputStream _in) {
    byte[] _result;
      // A negative length is rejected with MARSHAL before any allocation takes place.
      int _l_result = _in.read_long();
      if (_l_result < 0)
        throw new org.omg.CORBA.MARSHAL("Sequence length incorrect!");
      try {
      // When the stream reports a positive available count, a larger length is rejected, e.g.
      // length 1000 with 200 available throws. A count of 0 or an IOException skips this check.
      int _m_l = _in.available();
      if (_m_l > 0 && _l_result > _m_l )
      	 throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only "+_m_l+" available and trying to assign "+_l_result);
      } catch ( java.io.IOException ex) {};
      _result = new byte[_l_result];
    _in.read_octet_array(_result, 0, _result.length);
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, byte[] _s) {
    // A null array fails on the length access; an empty array writes just a zero length.
    _out.write_long(_s.length);
    _out.write_octet_array(_s, 0, _s.length);
  }
}
