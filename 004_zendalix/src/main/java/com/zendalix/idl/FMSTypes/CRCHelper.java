/*
 * Marshals the CRC alias, an octet sequence bounded to 16 elements and mapped to byte[]. Both read
 * and write enforce that bound, so no value longer than 16 bytes passes through in either
 * direction.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TCKind;

public final class CRCHelper {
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
      // Unlike BinaryData, this sequence TypeCode carries a bound of 16.
      _type = org.omg.CORBA.ORB.init().create_alias_tc(id(), "CRC", org.omg.CORBA.ORB.init().create_sequence_tc(16, org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.from_int(10))));
    }
    return _type;
  }

  public static String id() {
    return "IDL:FMSTypes/CRC:1.0";
  }

  public static byte[] read(org.omg.CORBA.portable.InputStream _in) {
    byte[] _result;
      int _l_result = _in.read_long();
      // Accepts lengths from 0 to 16 inclusive; a length of 17 or a negative one throws MARSHAL.
      if (_l_result < 0 || !(_l_result <= 16))
        throw new org.omg.CORBA.MARSHAL("Sequence length incorrect!");
      try {
      int _m_l = _in.available();
      // Like BinaryDataHelper, this rejects a length above a positive available count and skips
      // the check otherwise.
      if (_m_l > 0 && _l_result > _m_l )
      	 throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only "+_m_l+" available and trying to assign "+_l_result);
      } catch ( java.io.IOException ex) {};
      _result = new byte[_l_result];
    _in.read_octet_array(_result, 0, _result.length);
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, byte[] _s) {
    // Applies the same bound as read, so this side never emits a sequence that read would refuse.
    if (!(_s.length <= 16))
      throw new org.omg.CORBA.MARSHAL("Incorrect sequence length");
    _out.write_long(_s.length);
    _out.write_octet_array(_s, 0, _s.length);
  }
}
