/*
 * Converts DateTime structs to and from CORBA streams and Any values and supplies their TypeCode.
 * read and write move the nine fields in declaration order: mHour and mMicroSec go as CORBA longs,
 * the last field as a boolean, and the rest as shorts. type() must list the same members in the
 * same order with matching kinds. The TypeCode is assembled on the first call and cached in a
 * static field, and insert uses it to set an Any's type before writing.
 */
package com.zendalix.idl.FMSTypes;

public final class DateTimeHelper
{
  /**
   * Cached TypeCode. It stays null until the first call to type(), and that same object is
   * returned afterwards.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      // Nine members, one for each DateTime field. Adding or changing a field means updating this
      // array, read and write together.
      org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[9];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(2));
      _members[0] = new org.omg.CORBA.StructMember (
            "mYear",
            _tcOf_members0,
            null);
      org.omg.CORBA.TypeCode _tcOf_members1 = null;
      _tcOf_members1 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(2));
      _members[1] = new org.omg.CORBA.StructMember (
            "mMonth",
            _tcOf_members1,
            null);
      org.omg.CORBA.TypeCode _tcOf_members2 = null;
      _tcOf_members2 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(2));
      _members[2] = new org.omg.CORBA.StructMember (
            "mDay",
            _tcOf_members2,
            null);
      org.omg.CORBA.TypeCode _tcOf_members3 = null;
      // mHour uses a different kind from the short members around it, matching read_long and
      // write_long in read and write.
      _tcOf_members3 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(3));
      _members[3] = new org.omg.CORBA.StructMember (
            "mHour",
            _tcOf_members3,
            null);
      org.omg.CORBA.TypeCode _tcOf_members4 = null;
      _tcOf_members4 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(2));
      _members[4] = new org.omg.CORBA.StructMember (
            "mMinute",
            _tcOf_members4,
            null);
      org.omg.CORBA.TypeCode _tcOf_members5 = null;
      _tcOf_members5 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(2));
      _members[5] = new org.omg.CORBA.StructMember (
            "mSec",
            _tcOf_members5,
            null);
      org.omg.CORBA.TypeCode _tcOf_members6 = null;
      // Same kind as mHour, matching read_long for mMicroSec.
      _tcOf_members6 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(3));
      _members[6] = new org.omg.CORBA.StructMember (
            "mMicroSec",
            _tcOf_members6,
            null);
      org.omg.CORBA.TypeCode _tcOf_members7 = null;
      _tcOf_members7 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(2));
      _members[7] = new org.omg.CORBA.StructMember (
            "mGMTOffset",
            _tcOf_members7,
            null);
      org.omg.CORBA.TypeCode _tcOf_members8 = null;
      // The last member pairs with read_boolean and write_boolean for mIsEmpty.
      _tcOf_members8 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(8));
      _members[8] = new org.omg.CORBA.StructMember (
            "mIsEmpty",
            _tcOf_members8,
            null);
      // Names the struct TypeCode with the repository id returned by id().
      _type = orb.create_struct_tc (com.zendalix.idl.FMSTypes.DateTimeHelper.id (), "DateTime", _members);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.DateTime that)
  {
    // Sets the Any's TypeCode first, then marshals the fields to an output stream taken from that
    // Any.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.DateTime extract (org.omg.CORBA.Any a)
  {
    // No TypeCode check is made here, so the Any must already hold a DateTime.
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/DateTime:1.0";
  }

  public static com.zendalix.idl.FMSTypes.DateTime read (org.omg.CORBA.portable.InputStream istream)
  {
    // Each call consumes exactly nine values in this order: three shorts, a long, two shorts, a
    // long, a short and a boolean.
    com.zendalix.idl.FMSTypes.DateTime value = new com.zendalix.idl.FMSTypes.DateTime ();
    value.mYear = istream.read_short ();
    value.mMonth = istream.read_short ();
    value.mDay = istream.read_short ();
    value.mHour = istream.read_long ();
    value.mMinute = istream.read_short ();
    value.mSec = istream.read_short ();
    value.mMicroSec = istream.read_long ();
    value.mGMTOffset = istream.read_short ();
    value.mIsEmpty = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.DateTime value)
  {
    // value must be non-null. The order of these writes defines the wire layout that read expects.
    ostream.write_short (value.mYear);
    ostream.write_short (value.mMonth);
    ostream.write_short (value.mDay);
    ostream.write_long (value.mHour);
    ostream.write_short (value.mMinute);
    ostream.write_short (value.mSec);
    ostream.write_long (value.mMicroSec);
    ostream.write_short (value.mGMTOffset);
    ostream.write_boolean (value.mIsEmpty);
  }

}
