/*
 * Marshals HelperOperation values. write sends the opcode through eHelperOpCodeHelper and then the
 * parameter as an Any, and read consumes them in the same order into a new struct. insert and
 * extract wrap this logic in a CORBA Any, and type builds the struct TypeCode that describes both
 * members.
 */
package com.zendalix.idl.FMS;

public final class HelperOperationHelper
{
  private static String  _id = "IDL:FMS/HelperOperation:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.HelperOperation that)
  {
    // The Any's type is set before writing so that its stored value is described as a
    // HelperOperation.
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  public static com.zendalix.idl.FMS.HelperOperation extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built on the first call and then cached; the member order here matches the order that read
    // and write use.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMS.HelperOperationHelper.id (), "HelperOperation", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember ("mOpCode", com.zendalix.idl.FMS.eHelperOpCodeHelper.type (), null), new org.omg.CORBA.StructMember ("mParameter", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (11)), null)});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.HelperOperation read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMS.HelperOperation value = new com.zendalix.idl.FMS.HelperOperation ();
    value.mOpCode = com.zendalix.idl.FMS.eHelperOpCodeHelper.read (istream);
    value.mParameter = istream.read_any ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.HelperOperation value)
  {
    // The order matters: a reader expects the opcode first and then the Any.
    com.zendalix.idl.FMS.eHelperOpCodeHelper.write (ostream, value.mOpCode);
    ostream.write_any (value.mParameter);
  }

}
