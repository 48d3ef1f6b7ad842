/*
 * Converts PermitUploadRequest to and from CORBA streams and Any values. write sends mTotalSize as
 * an unsigned long long and then mPath through CompressedStringHelper. read restores them in that
 * order into a new instance. type() builds a two-member struct TypeCode in the same order and
 * caches it.
 */
package com.zendalix.idl.FMSTypes;

public final class PermitUploadRequestHelper
{
  private static String  _id = "IDL:FMSTypes/PermitUploadRequest:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.PermitUploadRequest that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  public static com.zendalix.idl.FMSTypes.PermitUploadRequest extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      // tk_ulonglong matches write_ulonglong; because Java has no unsigned long, totals above
      // 9223372036854775807 read back as negative values.
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulonglong);
      _members0[0] = new org.omg.CORBA.StructMember (
        "mTotalSize",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[1] = new org.omg.CORBA.StructMember (
        "mPath",
        _tcOf_members0,
        null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.PermitUploadRequestHelper.id (), "PermitUploadRequest", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.PermitUploadRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    // read allocates a fresh struct and fills it field by field; this order must stay in step with
    // write and with the member list in type().
    com.zendalix.idl.FMSTypes.PermitUploadRequest value = new com.zendalix.idl.FMSTypes.PermitUploadRequest ();
    value.mTotalSize = istream.read_ulonglong ();
    value.mPath = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.PermitUploadRequest value)
  {
    ostream.write_ulonglong (value.mTotalSize);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mPath);
  }

}
