/*
 * Static marshalling support for WebPubMasterConfigReply. insert and extract pass a value through
 * an org.omg.CORBA.Any by calling write and read. type() builds the struct TypeCode once and keeps
 * it in a static field. read and write process the five fields in one fixed order that both sides
 * of a connection must share.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterConfigReplyHelper
{
  /**
   * The repository id is returned by id() and used as the TypeCode id. Changing it makes values
   * unrecognisable to peers that still use the old id.
   */
  private static String _id = "IDL:FMSTypes/WebPubMasterConfigReply:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.WebPubMasterConfigReply that)
  {
    // The Any's type is set before the value is written into its output stream.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterConfigReply extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * This field starts as null and is filled on the first call to type(). Later calls return the
   * same object.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The members are listed in the same order that read and write use. The three short-array
      // members take their TypeCode from CompressedStringHelper, and the settings member takes its
      // TypeCode from WebPubWorkerSettingListHelper.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubMasterConfigReplyHelper.id (), "WebPubMasterConfigReply", new org.omg.CORBA.StructMember[] {
            new org.omg.CORBA.StructMember (
            "mWorkerIndex",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
            null),
            new org.omg.CORBA.StructMember (
            "mWorkerHost",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
            new org.omg.CORBA.StructMember (
            "mWorkerPublicKey",
            com.zendalix.idl.FMS.CompressedStringHelper.type (),
            null),
            new org.omg.CORBA.StructMember (
            "mWorkerIdentifier",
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

  public static com.zendalix.idl.FMSTypes.WebPubMasterConfigReply read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterConfigReply value = new com.zendalix.idl.FMSTypes.WebPubMasterConfigReply ();
    // The fields are read in a strict order that mirrors write: the int first, then the three
    // compressed arrays, then the settings list. Reordering these calls here without doing the
    // same in write would misalign every later field.
    value.mWorkerIndex = istream.read_long ();
    value.mWorkerHost = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mWorkerPublicKey = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mWorkerIdentifier = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mWorkerSettings = com.zendalix.idl.FMSTypes.WebPubWorkerSettingListHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubMasterConfigReply value)
  {
    // The int is written with write_long, which is CORBA's 32-bit long. The order matches read
    // exactly.
    ostream.write_long (value.mWorkerIndex);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mWorkerHost);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mWorkerPublicKey);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mWorkerIdentifier);
    com.zendalix.idl.FMSTypes.WebPubWorkerSettingListHelper.write (ostream, value.mWorkerSettings);
  }

}
