/*
 * Marshals StopOperation to and from CORBA streams and Any values in a fixed order: the message
 * via CompressedStringHelper, the grace time as a signed long, then the force and immediate flags
 * as booleans. The lazily cached struct type code lists the members in that same order, and insert
 * sets the type code on the Any before writing the value into it.
 */
package com.zendalix.idl.FMSTypes;

public final class StopOperationHelper
{
  public static void insert (org.omg.CORBA.Any a, StopOperation that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static StopOperation extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built on the first call and stored in __typeCode. The primitive kinds given for the grace
    // time and the two flags have to agree with read_long and read_boolean below.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StopOperationHelper.id (), "StopOperation", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "mMessage",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
          new org.omg.CORBA.StructMember (
            "mGraceTime",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
          new org.omg.CORBA.StructMember (
            "mForce",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)),
            null),
          new org.omg.CORBA.StructMember (
            "mImmediate",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)),
            null)
        });
    } // if
    return __typeCode;
  } // type

  public static String id ()
  {
    return "IDL:FMSTypes/StopOperation:1.0";
  } // id

  public static StopOperation read (org.omg.CORBA.portable.InputStream istream)
  {
    StopOperation value = new StopOperation ();
    value.mMessage = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    // The grace time is read as a signed long, so negative values survive intact.
    value.mGraceTime = istream.read_long ();
    value.mForce = istream.read_boolean ();
    value.mImmediate = istream.read_boolean ();
    return value;
  } // read

  public static void write (org.omg.CORBA.portable.OutputStream ostream, StopOperation value)
  {
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mMessage);
    ostream.write_long (value.mGraceTime);
    ostream.write_boolean (value.mForce);
    ostream.write_boolean (value.mImmediate);
  } // write

} // class StopOperationHelper
