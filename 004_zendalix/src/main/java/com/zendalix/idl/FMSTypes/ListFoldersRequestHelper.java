/*
 * Converts ListFoldersRequest values to and from CORBA streams and Any containers, and builds
 * their struct TypeCode. read and write handle withStats, first and length in that order, which is
 * also the member order in type(), and the three must stay in step. The TypeCode is built once on
 * first use and cached in a static field.
 */
package com.zendalix.idl.FMSTypes;


public final class ListFoldersRequestHelper
{
  private static String  _id = "IDL:FMSTypes/ListFoldersRequest:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.ListFoldersRequest that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.ListFoldersRequest extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // TCKind 8 is the CORBA boolean kind; 3, used for first and length, is the signed long
          // kind that matches read_long.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8));
          _members0[0] = new org.omg.CORBA.StructMember (
            "withStats",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3));
          _members0[1] = new org.omg.CORBA.StructMember (
            "first",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3));
          _members0[2] = new org.omg.CORBA.StructMember (
            "length",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.ListFoldersRequestHelper.id (), "ListFoldersRequest", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Creates a new request on each call and fills it in the order write emits.
   */
  public static com.zendalix.idl.FMSTypes.ListFoldersRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.ListFoldersRequest value = new com.zendalix.idl.FMSTypes.ListFoldersRequest ();
    value.withStats = istream.read_boolean ();
    value.first = istream.read_long ();
    value.length = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.ListFoldersRequest value)
  {
    // A null request raises NullPointerException before any bytes are written.
    ostream.write_boolean (value.withStats);
    ostream.write_long (value.first);
    ostream.write_long (value.length);
  }

}
