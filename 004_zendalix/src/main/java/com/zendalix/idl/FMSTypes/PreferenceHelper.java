/*
 * Streams Preference values in a fixed field order and builds the matching struct TypeCode. read
 * creates a new Preference and fills it in the same order write emits, and insert and extract
 * route a Preference through an Any using these. The member list in type() has to stay in step
 * with that order and with each field's stream call.
 */
package com.zendalix.idl.FMSTypes;

public final class PreferenceHelper {
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type () {
    if (_type == null) {
      // Built once and cached in _type. The member kinds must match write: an Any for Value and
      // 32-bit signed reads for the three int fields.
      _type = org.omg.CORBA.ORB.init().create_struct_tc(
       id(), "Preference", new org.omg.CORBA.StructMember[] {
         new org.omg.CORBA.StructMember("Name", com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
         , new org.omg.CORBA.StructMember("Value", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(11)), null)
         , new org.omg.CORBA.StructMember("MinValue", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null)
         , new org.omg.CORBA.StructMember("DefValue", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null)
         , new org.omg.CORBA.StructMember("MaxValue", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null)
         , new org.omg.CORBA.StructMember("DefString", com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
         , new org.omg.CORBA.StructMember("Comment", com.zendalix.idl.FMS.CompressedStringHelper.type(), null) }  );
    }
    return _type;
  }
  public static void insert (org.omg.CORBA.Any any, Preference s) {
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static Preference extract (final org.omg.CORBA.Any any) {
    return read (any.create_input_stream ());
  }
  public static String id () {
    return "IDL:FMSTypes/Preference:1.0";
  }
  public static Preference read (final org.omg.CORBA.portable.InputStream istream) {
    Preference result = new Preference ();
    result.Name = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    // The embedded Any is read whole, TypeCode included, so its contents need no helper here.
    result.Value = istream.read_any ();
    // MinValue, DefValue and MaxValue are read back to back in that order.
    result.MinValue = istream.read_long ();
    result.DefValue = istream.read_long ();
    result.MaxValue = istream.read_long ();
    result.DefString = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    result.Comment = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    return result;
  }
  public static void write (final org.omg.CORBA.portable.OutputStream ostream, final Preference s) {
    // The order must equal read's exactly, or every following field is misread.
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, s.Name);
    ostream.write_any (s.Value);
    ostream.write_long (s.MinValue);
    ostream.write_long (s.DefValue);
    ostream.write_long (s.MaxValue);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, s.DefString);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, s.Comment);
  }
}
