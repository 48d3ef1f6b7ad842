/*
 * Converts WebPubEngInfo between Java objects and CORBA streams and Any values. read builds a
 * fresh struct and fills its four fields in order; write emits the same fields in the same order,
 * and type describes them as a struct TypeCode built once and cached. insert and extract wrap read
 * and write around an Any's streams.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubEngInfoHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Member order here must match the order read and write use; both integer members use
      // primitive kind 5, the CORBA unsigned long kind that matches read_ulong and write_ulong
      // below.
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.WebPubEngInfoHelper.id (), "WebPubEngInfo", new org.omg.CORBA.StructMember[]{
        new org.omg.CORBA.StructMember (
                "mWC",
                com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.type (),
                null),
        new org.omg.CORBA.StructMember (
                "mClientCount",
                org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
                null),
        new org.omg.CORBA.StructMember (
                "mLoad",
                org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
                null),
        new org.omg.CORBA.StructMember (
                "mStatus",
                com.zendalix.idl.FMSTypes.eWebPubEngStatusHelper.type (),
                null)
      });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubEngInfo s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static com.zendalix.idl.FMSTypes.WebPubEngInfo extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/WebPubEngInfo:1.0";
  }

  public static com.zendalix.idl.FMSTypes.WebPubEngInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.WebPubEngInfo value = new com.zendalix.idl.FMSTypes.WebPubEngInfo ();
    // Fields must be read in declaration order, since the stream carries no field names.
    value.mWC = com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.read (istream);
    value.mClientCount = istream.read_ulong ();
    value.mLoad = istream.read_ulong ();
    value.mStatus = com.zendalix.idl.FMSTypes.eWebPubEngStatusHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.WebPubEngInfo value)
  {
    // value must not be null: its fields are read directly, starting with mWC.
    com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.write (ostream, value.mWC);
    ostream.write_ulong (value.mClientCount);
    ostream.write_ulong (value.mLoad);
    com.zendalix.idl.FMSTypes.eWebPubEngStatusHelper.write (ostream, value.mStatus);
  }

}
