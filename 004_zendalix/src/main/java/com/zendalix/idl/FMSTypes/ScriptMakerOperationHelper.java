/*
 * Maps ScriptMakerOperation to and from CORBA. type() describes its layout as a struct TypeCode,
 * read and write move its eight fields through portable streams, and insert and extract pack it
 * into an Any. type(), read and write list the members in the same order, and they must stay in
 * step, because the stream carries no field names and a peer decodes each field by position. Every
 * string member uses CompressedStringHelper for both its TypeCode and its encoding.
 */
package com.zendalix.idl.FMSTypes;

public final class ScriptMakerOperationHelper
{
  /**
   * Built on the first call to type() and reused on every later call; nothing resets it.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Each StructMember gives the field name, its TypeCode and a null IDLType. mScheduleId and
      // mFlags share one primitive kind, and the six strings use the CompressedString TypeCode.
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.ScriptMakerOperationHelper.id (), "ScriptMakerOperation", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "mScheduleId",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
          new org.omg.CORBA.StructMember (
            "mScheduleName",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mDatabasePath",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mAccount",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mPasswordCrypt",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mRunScriptName",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mScriptParam",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mFlags",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null)
        });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.ScriptMakerOperation that)
  {
    // Sets the type before writing so the Any carries a TypeCode that describes the bytes written
    // next.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.ScriptMakerOperation extract (org.omg.CORBA.Any a)
  {
    // Decodes the Any's stream without checking its TypeCode, so the caller must already know that
    // the Any holds this struct.
    return read (a.create_input_stream ());
  }

  /**
   * Repository id embedded in the struct TypeCode; the sending and receiving sides must use the
   * same string.
   */
  private static String _id = "IDL:FMSTypes/ScriptMakerOperation:1.0";

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.ScriptMakerOperation read (org.omg.CORBA.portable.InputStream istream)
  {
    // Starts from a default instance and assigns every field, so no default survives a completed
    // read.
    com.zendalix.idl.FMSTypes.ScriptMakerOperation value = new com.zendalix.idl.FMSTypes.ScriptMakerOperation ();
    value.mScheduleId = istream.read_long ();
    value.mScheduleName = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mDatabasePath = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mAccount = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mPasswordCrypt = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mRunScriptName = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mScriptParam = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mFlags = istream.read_long ();
    return value;
  }

  /**
   * Writes in the exact order read expects: id, the six strings, then flags. value must not be
   * null, because its first field is dereferenced at once.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.ScriptMakerOperation value)
  {
    ostream.write_long (value.mScheduleId);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mScheduleName);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mDatabasePath);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mAccount);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mPasswordCrypt);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mRunScriptName);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mScriptParam);
    ostream.write_long (value.mFlags);
  }

}
