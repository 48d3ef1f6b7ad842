/*
 * Converts LifeLineRecord values to and from CORBA streams and Any containers, and supplies their
 * repository id and struct TypeCode. read and write handle the seven fields in one fixed order,
 * and that order must also match the member order in type(), because a peer decodes the bytes by
 * it. insert and extract go through write and read. The TypeCode is built on the first call to
 * type() and then reused from the static cache.
 */
package com.zendalix.idl.FMSTypes;


public final class LifeLineRecordHelper
{
  private static String  _id = "IDL:FMSTypes/LifeLineRecord:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.LifeLineRecord that)
  {
    // The Any gets its TypeCode first and then has the value streamed into it, so the Any
    // describes the bytes it holds.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.LifeLineRecord extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached struct TypeCode, null until type() first runs.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [7];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // In the CORBA standard TCKind 5 is the unsigned long kind, matching the read_ulong and
          // write_ulong calls for threadID, startup, lasttick and diffSecs.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5));
          _members0[0] = new org.omg.CORBA.StructMember (
            "threadID",
            _tcOf_members0,
            null);
          // Both short-array members take their TypeCode from CompressedStringHelper, the same
          // helper that read and write use for them.
          _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
            "description",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
          _members0[2] = new org.omg.CORBA.StructMember (
            "version",
            _tcOf_members0,
            null);
          // TCKind 8 is the CORBA boolean kind, used for outOfStack.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8));
          _members0[3] = new org.omg.CORBA.StructMember (
            "outOfStack",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5));
          _members0[4] = new org.omg.CORBA.StructMember (
            "startup",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5));
          _members0[5] = new org.omg.CORBA.StructMember (
            "lasttick",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5));
          _members0[6] = new org.omg.CORBA.StructMember (
            "diffSecs",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.LifeLineRecordHelper.id (), "LifeLineRecord", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Returns a new LifeLineRecord on each call, taking each field from the stream in the exact
   * order write emits it.
   */
  public static com.zendalix.idl.FMSTypes.LifeLineRecord read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.LifeLineRecord value = new com.zendalix.idl.FMSTypes.LifeLineRecord ();
    value.threadID = istream.read_ulong ();
    value.description = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.version = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.outOfStack = istream.read_boolean ();
    value.startup = istream.read_ulong ();
    value.lasttick = istream.read_ulong ();
    value.diffSecs = istream.read_ulong ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.LifeLineRecord value)
  {
    // value is dereferenced at once, so a null record raises NullPointerException before anything
    // is written.
    ostream.write_ulong (value.threadID);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.description);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.version);
    ostream.write_boolean (value.outOfStack);
    ostream.write_ulong (value.startup);
    ostream.write_ulong (value.lasttick);
    ostream.write_ulong (value.diffSecs);
  }

}
