/*
 * Marshalling support for WebPubMasterListRequest: an int followed by a boolean. The TypeCode is
 * built once and cached. read and write use the same field order, and insert and extract route
 * values through an Any.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterListRequestHelper
{
  private static String _id = "IDL:FMSTypes/WebPubMasterListRequest:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.WebPubMasterListRequest that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterListRequest extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Both members take primitive TypeCodes from the ORB, listed in the same order that read and
      // write use.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubMasterListRequestHelper.id (), "WebPubMasterListRequest", new org.omg.CORBA.StructMember[] {
            new org.omg.CORBA.StructMember (
            "mWorkerIndex",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
            new org.omg.CORBA.StructMember (
            "withStats",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)),
            null)
      });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterListRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterListRequest value = new com.zendalix.idl.FMSTypes.WebPubMasterListRequest ();
    // The int comes first and the boolean second, which mirrors write. Swapping these calls would
    // decode the wrong field.
    value.mWorkerIndex = istream.read_long ();
    value.withStats = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubMasterListRequest value)
  {
    // Any change to this order must also be made in read and in the TypeCode member list.
    ostream.write_long (value.mWorkerIndex);
    ostream.write_boolean (value.withStats);
  }

}
