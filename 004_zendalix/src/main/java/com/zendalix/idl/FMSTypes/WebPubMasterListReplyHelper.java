/*
 * Marshalling support for WebPubMasterListReply, whose one field is streamed by
 * WebPubEngInfoListHelper. The TypeCode is built on first use and cached. insert and extract use
 * write and read with an Any's streams.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterListReplyHelper
{
  private static String _id = "IDL:FMSTypes/WebPubMasterListReply:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.WebPubMasterListReply that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterListReply extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * This cache is filled on the first call to type() and returned after that.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The struct TypeCode has one member, and that member's TypeCode comes from
      // WebPubEngInfoListHelper.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubMasterListReplyHelper.id (), "WebPubMasterListReply", new org.omg.CORBA.StructMember[] {
            new org.omg.CORBA.StructMember (
            "mWebPubEngInfoList",
            com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.type (),
            null)
      });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterListReply read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubMasterListReply value = new com.zendalix.idl.FMSTypes.WebPubMasterListReply ();
    // The list is the only field, so reading it is the whole decoding step.
    value.mWebPubEngInfoList = com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubMasterListReply value)
  {
    com.zendalix.idl.FMSTypes.WebPubEngInfoListHelper.write (ostream, value.mWebPubEngInfoList);
  }

}
