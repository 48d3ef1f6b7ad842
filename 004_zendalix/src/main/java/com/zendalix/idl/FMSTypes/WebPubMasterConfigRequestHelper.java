/*
 * Marshalling support for WebPubMasterConfigRequest. It builds and caches the TypeCode, and it
 * reads and writes the three fields in a fixed order. insert and extract go through an Any's
 * streams using the same write and read methods.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterConfigRequestHelper
{
  private static String _id = "IDL:FMSTypes/WebPubMasterConfigRequest:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest that)
  {
    // The TypeCode is attached before the value is written into the Any.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * This is built lazily on the first call to type() and reused after that.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The member order here matches the order used by read and write.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubMasterConfigRequestHelper.id (), "WebPubMasterConfigRequest", new org.omg.CORBA.StructMember[] {
            new org.omg.CORBA.StructMember (
            "mWorkerIndex",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
            new org.omg.CORBA.StructMember (
            "mWorkerHost",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
            new org.omg.CORBA.StructMember (
            "mWorkerSettings",
            com.zendalix.idl.FMSTypes.WebPubWorkerSettingListHelper.type (),
            null)
      });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest value = new com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest ();
    // read_long returns a Java int, which matches the field's type. The host array and settings
    // list follow in the same order that write uses.
    value.mWorkerIndex = istream.read_long ();
    value.mWorkerHost = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mWorkerSettings = com.zendalix.idl.FMSTypes.WebPubWorkerSettingListHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest value)
  {
    // Any change to this order must be made in read as well, or a peer would decode the wrong
    // fields.
    ostream.write_long (value.mWorkerIndex);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mWorkerHost);
    com.zendalix.idl.FMSTypes.WebPubWorkerSettingListHelper.write (ostream, value.mWorkerSettings);
  }

}
