/*
 * Maps ScriptMakerOperationReply to and from CORBA streams, Any values and a struct TypeCode. The
 * five members appear in one order in type(), read and write, and that order must not drift apart,
 * since fields are decoded by position. The name list uses the sequence TypeCode and helper, while
 * the single result string uses the plain CompressedString ones.
 */
package com.zendalix.idl.FMSTypes;

public final class ScriptMakerOperationReplyHelper
{
  /**
   * Built lazily on the first call to type() and then reused.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.ScriptMakerOperationReplyHelper.id (), "ScriptMakerOperationReply", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "mScheduleId",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
          new org.omg.CORBA.StructMember (
            "mResult",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mScriptNames",
            com.zendalix.idl.FMS.CompressedStringSeqHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mLastError",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
          new org.omg.CORBA.StructMember (
            "mFlags",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null)
        });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.ScriptMakerOperationReply that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.ScriptMakerOperationReply extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static String _id = "IDL:FMSTypes/ScriptMakerOperationReply:1.0";

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.ScriptMakerOperationReply read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.ScriptMakerOperationReply value = new com.zendalix.idl.FMSTypes.ScriptMakerOperationReply ();
    value.mScheduleId = istream.read_long ();
    value.mResult = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    // Uses the sequence helper for the name list and the single-string helper for mResult; read
    // and write must pair each field with the same helper.
    value.mScriptNames = com.zendalix.idl.FMS.CompressedStringSeqHelper.read (istream);
    value.mLastError = istream.read_long ();
    value.mFlags = istream.read_long ();
    return value;
  }

  /**
   * Writes in the order read expects. value must be non-null, because its fields are dereferenced
   * directly.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.ScriptMakerOperationReply value)
  {
    ostream.write_long (value.mScheduleId);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mResult);
    com.zendalix.idl.FMS.CompressedStringSeqHelper.write (ostream, value.mScriptNames);
    ostream.write_long (value.mLastError);
    ostream.write_long (value.mFlags);
  }

}
