/*
 * Converts DatabaseRootPath structs to and from CORBA streams and Any values, and gives the ORB a
 * TypeCode that describes the struct. read and write move the six fields in one fixed order.
 * type() lists the same six members in that same order, so all three must change together. The
 * TypeCode is built on the first call and then kept in a static field; insert uses it to set the
 * Any's type before writing.
 */
package com.zendalix.idl.FMSTypes;

public final class DatabaseRootPathHelper
{
  /**
   * Cached TypeCode. It stays null until the first call to type(); after that, every call returns
   * this same object.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      // Member order and kinds must match the order and stream calls in read and write. For
      // example, the second member pairs with read_ulong and write_ulong for mPathID.
      org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[6];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(8));
      _members[0] = new org.omg.CORBA.StructMember (
            "mEnabled",
            _tcOf_members0,
            null);
      org.omg.CORBA.TypeCode _tcOf_members1 = null;
      _tcOf_members1 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(5));
      _members[1] = new org.omg.CORBA.StructMember (
            "mPathID",
            _tcOf_members1,
            null);
      org.omg.CORBA.TypeCode _tcOf_members2 = null;
      // Both string members take their TypeCode from CompressedStringHelper, the same helper that
      // read and write use to marshal those fields.
      _tcOf_members2 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members[2] = new org.omg.CORBA.StructMember (
            "mPath",
            _tcOf_members2,
            null);
      org.omg.CORBA.TypeCode _tcOf_members3 = null;
      _tcOf_members3 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(8));
      _members[3] = new org.omg.CORBA.StructMember (
            "mEnabledRedirectedRC",
            _tcOf_members3,
            null);
      org.omg.CORBA.TypeCode _tcOf_members4 = null;
      _tcOf_members4 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(8));
      _members[4] = new org.omg.CORBA.StructMember (
            "mBackupRC",
            _tcOf_members4,
            null);
      org.omg.CORBA.TypeCode _tcOf_members5 = null;
      _tcOf_members5 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members[5] = new org.omg.CORBA.StructMember (
            "mRCPath",
            _tcOf_members5,
            null);
      // Names the struct TypeCode with the repository id returned by id().
      _type = orb.create_struct_tc (com.zendalix.idl.FMSTypes.DatabaseRootPathHelper.id (), "DatabaseRootPath", _members);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.DatabaseRootPath that)
  {
    // Sets the Any's TypeCode first, then marshals the fields to an output stream obtained from
    // that same Any.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.DatabaseRootPath extract (org.omg.CORBA.Any a)
  {
    // Reads without checking the Any's TypeCode, so the Any must already hold a DatabaseRootPath.
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/DatabaseRootPath:1.0";
  }

  public static com.zendalix.idl.FMSTypes.DatabaseRootPath read (org.omg.CORBA.portable.InputStream istream)
  {
    // Fields are read in declaration order. A stream laid out in any other order than the one
    // write produces is misread field by field.
    com.zendalix.idl.FMSTypes.DatabaseRootPath value = new com.zendalix.idl.FMSTypes.DatabaseRootPath ();
    value.mEnabled = istream.read_boolean ();
    value.mPathID = istream.read_ulong ();
    value.mPath = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mEnabledRedirectedRC = istream.read_boolean ();
    value.mBackupRC = istream.read_boolean ();
    value.mRCPath = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.DatabaseRootPath value)
  {
    // value must not be null, because its fields are read directly. The order here is the wire
    // order that read expects.
    ostream.write_boolean (value.mEnabled);
    ostream.write_ulong (value.mPathID);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mPath);
    ostream.write_boolean (value.mEnabledRedirectedRC);
    ostream.write_boolean (value.mBackupRC);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mRCPath);
  }

}
