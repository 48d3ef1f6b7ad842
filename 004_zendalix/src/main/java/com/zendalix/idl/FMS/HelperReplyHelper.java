/*
 * Marshals HelperReply values. write sends mError with write_long and then mReply as an Any, and
 * read restores them in that order into a new struct. insert and extract route the same logic
 * through a CORBA Any tagged with the TypeCode that type builds.
 */
package com.zendalix.idl.FMS;

public final class HelperReplyHelper
{
  private static String  _id = "IDL:FMS/HelperReply:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.HelperReply that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  public static com.zendalix.idl.FMS.HelperReply extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The struct TypeCode is created on first use and cached in __typeCode; its two members are
    // listed in the same order that read and write use.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMS.HelperReplyHelper.id (), "HelperReply", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember ("mError", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null), new org.omg.CORBA.StructMember ("mReply", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (11)), null)});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.HelperReply read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMS.HelperReply value = new com.zendalix.idl.FMS.HelperReply ();
    // read_long reads a 32-bit value, which matches the Java int field.
    value.mError = istream.read_long ();
    value.mReply = istream.read_any ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.HelperReply value)
  {
    ostream.write_long (value.mError);
    ostream.write_any (value.mReply);
  }

}
