/*
 * Marshals ClientIDList, an unbounded sequence of unsigned 32-bit ids mapped to int[]. The wire
 * form is a 32-bit element count followed by the ids; read checks the count before allocating.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TCKind;

public final class ClientIDListHelper {
  private static org.omg.CORBA.TypeCode _type = null;

  public static void insert(org.omg.CORBA.Any any, int[] s) {
    any.type(type());
    write(any.create_output_stream(), s);
  }

  public static int[] extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      // A bound of 0 marks the sequence as unbounded.
      _type = org.omg.CORBA.ORB.init().create_alias_tc(id(), "ClientIDList", org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.from_int(5))));
    }
    return _type;
  }

  public static String id() {
    return "IDL:FMSTypes/ClientIDList:1.0";
  }

  public static int[] read(org.omg.CORBA.portable.InputStream _in) {
    int[] _result;      int _l_result = _in.read_long();
      // A negative count throws MARSHAL; the available() check that follows works as in
      // BinaryDataHelper.
      if (_l_result < 0)
        throw new org.omg.CORBA.MARSHAL("Sequence length incorrect!");
      try {
      int _m_l = _in.available();
      if (_m_l > 0 && _l_result > _m_l )
      	 throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only "+_m_l+" available and trying to assign "+_l_result);
      } catch ( java.io.IOException ex) {};
      _result = new int[_l_result];
    // Each unsigned id lands in a signed int, so ids above 2147483647 read as negative.
    _in.read_ulong_array(_result, 0, _result.length);
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, int[] _s) {
    // The count written is the number of elements, not bytes; a null array fails on the length
    // access.
    _out.write_long(_s.length);
    _out.write_ulong_array(_s, 0, _s.length);
  }
}
