/*
 * Converts WebPubMasterAddRequest between Java objects and CORBA streams and Any values. Its only
 * member is written and read through WebPubCompanionDataHelper, so the request's wire form is
 * exactly that of its companion data; type caches a one-member struct TypeCode on first call.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterAddRequestHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // The struct TypeCode adds this repository id and name around the companion data TypeCode.
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubMasterAddRequestHelper.id (), "WebPubMasterAddRequest", new org.omg.CORBA.StructMember[]{
        new org.omg.CORBA.StructMember (
                "mWC",
                com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.type (),
                null)
      });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterAddRequest s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterAddRequest extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/WebPubMasterAddRequest:1.0";
  }

  public static com.zendalix.idl.FMSTypes.WebPubMasterAddRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    // Each read creates a new struct rather than reusing an earlier one.
    com.zendalix.idl.FMSTypes.WebPubMasterAddRequest value = new com.zendalix.idl.FMSTypes.WebPubMasterAddRequest ();
    value.mWC = com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubMasterAddRequest value)
  {
    com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.write (ostream, value.mWC);
  }

}
