/*
 * Converts WebPubMasterAddReply between Java objects and CORBA streams and Any values. read fills
 * a new struct field by field and write emits the same fields in the same order, with the key
 * passed through com.zendalix.idl.FMS.CompressedStringHelper and the companion data through
 * WebPubCompanionDataHelper. type builds and caches a struct TypeCode whose member list follows
 * that same order.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterAddReplyHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Both port members use primitive kind 3, the CORBA signed long kind that matches read_long
      // and write_long below.
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubMasterAddReplyHelper.id (), "WebPubMasterAddReply", new org.omg.CORBA.StructMember[]{
        new org.omg.CORBA.StructMember (
                "mMasterPublicKey",
                com.zendalix.idl.FMS.CompressedStringHelper.type (),
                null),
        new org.omg.CORBA.StructMember (
                "mMasterHttpPort",
                org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
                null),
        new org.omg.CORBA.StructMember (
                "mMasterHttpsPort",
                org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)),
                null),
        new org.omg.CORBA.StructMember (
                "mWC",
                com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.type (),
                null)
      });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterAddReply s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterAddReply extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/WebPubMasterAddReply:1.0";
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterAddReply read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterAddReply value = new com.zendalix.idl.FMSTypes.WebPubMasterAddReply ();
    // The key comes first on the wire, before the two ports, so reordering these reads would
    // misalign every later field.
    value.mMasterPublicKey = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mMasterHttpPort = istream.read_long ();
    value.mMasterHttpsPort = istream.read_long ();
    value.mWC = com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubMasterAddReply value)
  {
    // value must not be null; a null key or companion data is handed to the respective helper as
    // is.
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mMasterPublicKey);
    ostream.write_long (value.mMasterHttpPort);
    ostream.write_long (value.mMasterHttpsPort);
    com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.write (ostream, value.mWC);
  }

}
