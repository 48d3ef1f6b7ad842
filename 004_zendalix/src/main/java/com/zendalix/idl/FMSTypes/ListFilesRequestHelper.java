/*
 * Converts ListFilesRequest values to and from CORBA streams and Any containers, and builds their
 * struct TypeCode. read and write move the fields in the order withStats, first, length,
 * mFolderID, which is also the member order in type(); changing one without the others breaks
 * decoding by a peer. The TypeCode is built on the first type() call and then reused.
 */
package com.zendalix.idl.FMSTypes;


public final class ListFilesRequestHelper
{
  private static String  _id = "IDL:FMSTypes/ListFilesRequest:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.ListFilesRequest that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.ListFilesRequest extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Static cache for the struct TypeCode, shared by every caller of type().
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // TCKind 8 is the CORBA boolean kind, and 3, used below, is the signed long kind,
          // matching read_long and write_long.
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
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3));
          _members0[3] = new org.omg.CORBA.StructMember (
            "mFolderID",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.ListFilesRequestHelper.id (), "ListFilesRequest", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Returns a new request on each call, filled field by field from the stream.
   */
  public static com.zendalix.idl.FMSTypes.ListFilesRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.ListFilesRequest value = new com.zendalix.idl.FMSTypes.ListFilesRequest ();
    value.withStats = istream.read_boolean ();
    value.first = istream.read_long ();
    value.length = istream.read_long ();
    value.mFolderID = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.ListFilesRequest value)
  {
    // A null request raises NullPointerException here before any bytes are written.
    ostream.write_boolean (value.withStats);
    ostream.write_long (value.first);
    ostream.write_long (value.length);
    ostream.write_long (value.mFolderID);
  }

}
