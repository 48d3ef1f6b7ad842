/*
 * Marshals DebugOperation by writing its only field, mTargets, through CompressedStringSeqHelper,
 * which also supplies that member's TypeCode. The struct TypeCode is built on the first call to
 * type() and then cached for insert and for later callers.
 */
package com.zendalix.idl.FMSTypes;

public final class DebugOperationHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      // A single member, whose TypeCode must come from the same helper that read and write use.
      org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringSeqHelper.type ();
      _members[0] = new org.omg.CORBA.StructMember (
            "mTargets",
            _tcOf_members0,
            null);
      _type = orb.create_struct_tc (com.zendalix.idl.FMSTypes.DebugOperationHelper.id (), "DebugOperation", _members);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.DebugOperation that)
  {
    a.type (type ());
    // Sets the Any's TypeCode before marshalling into an output stream from that Any.
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.DebugOperation extract (org.omg.CORBA.Any a)
  {
    // Reads without checking the Any's TypeCode, so the Any must hold a DebugOperation.
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/DebugOperation:1.0";
  }

  public static com.zendalix.idl.FMSTypes.DebugOperation read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.DebugOperation value = new com.zendalix.idl.FMSTypes.DebugOperation ();
    // The nested array is whatever CompressedStringSeqHelper.read returns.
    value.mTargets = com.zendalix.idl.FMS.CompressedStringSeqHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.DebugOperation value)
  {
    // value must not be null, because its field is read directly.
    com.zendalix.idl.FMS.CompressedStringSeqHelper.write (ostream, value.mTargets);
  }

}
