/*
 * Converts MailRequest to and from CORBA streams and Any values, and describes it with a struct
 * TypeCode. write and read walk the eleven fields in one fixed order: eight compressed-string
 * fields, then the port as an unsigned long, then the two enums. type() lists its members in that
 * same order, so the three must change together. insert and extract go through write and read
 * using the Any's own streams.
 */
package com.zendalix.idl.FMSTypes;

public final class MailRequestHelper
{
  /**
   * This repository id is returned by id() and embedded in the TypeCode; peers identify the struct
   * by this string.
   */
  private static String  _id = "IDL:FMSTypes/MailRequest:1.0";

  /**
   * The Any's TypeCode is set before marshalling, so the Any describes the data written into its
   * output stream.
   */
  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.MailRequest that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
  }

  /**
   * The value is read back from the Any's input stream with read; the TypeCode stored in the Any
   * is not consulted here.
   */
  public static com.zendalix.idl.FMSTypes.MailRequest extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * This holds the cached TypeCode and stays null until type() first runs.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The description is built only while the cache is empty; later calls return the same object.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [11];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      // The eight array fields use CompressedStringHelper's TypeCode, matching the helper that
      // marshals them.
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[0] = new org.omg.CORBA.StructMember (
        "mSenderInfo",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[1] = new org.omg.CORBA.StructMember (
        "mSenderAddress",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[2] = new org.omg.CORBA.StructMember (
        "mReplyAddress",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[3] = new org.omg.CORBA.StructMember (
        "mRecipients",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[4] = new org.omg.CORBA.StructMember (
        "mMailSubject",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[5] = new org.omg.CORBA.StructMember (
        "mMailBody",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[6] = new org.omg.CORBA.StructMember (
        "mMailAccount",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMS.CompressedStringHelper.type ();
      _members0[7] = new org.omg.CORBA.StructMember (
        "mServerAddress",
        _tcOf_members0,
        null);
      // ORB.init() with no arguments returns the singleton ORB, used here only as a TypeCode
      // factory; the port is declared as tk_ulong to match write_ulong.
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
      _members0[8] = new org.omg.CORBA.StructMember (
        "mServerPort",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMSTypes.eSMTPAuthTypeHelper.type ();
      _members0[9] = new org.omg.CORBA.StructMember (
        "mAuthType",
        _tcOf_members0,
        null);
      _tcOf_members0 = com.zendalix.idl.FMSTypes.eSMTPSecurityHelper.type ();
      _members0[10] = new org.omg.CORBA.StructMember (
        "mSecurity",
        _tcOf_members0,
        null);
      // The member order in _members0 must match the order used by read and write.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.MailRequestHelper.id (), "MailRequest", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.MailRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.MailRequest value = new com.zendalix.idl.FMSTypes.MailRequest ();
    // Each field is read in exactly the order write emits it; reading out of order would hand one
    // field's bytes to the next.
    value.mSenderInfo = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mSenderAddress = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mReplyAddress = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mRecipients = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mMailSubject = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mMailBody = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mMailAccount = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    value.mServerAddress = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    // read_ulong yields a Java int, so ports above 2147483647 come back negative.
    value.mServerPort = istream.read_ulong ();
    value.mAuthType = com.zendalix.idl.FMSTypes.eSMTPAuthTypeHelper.read (istream);
    value.mSecurity = com.zendalix.idl.FMSTypes.eSMTPSecurityHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.MailRequest value)
  {
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mSenderInfo);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mSenderAddress);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mReplyAddress);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mRecipients);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mMailSubject);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mMailBody);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mMailAccount);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, value.mServerAddress);
    // A negative mServerPort is sent as its unsigned bit pattern; for example, -1 goes out as
    // 4294967295.
    ostream.write_ulong (value.mServerPort);
    com.zendalix.idl.FMSTypes.eSMTPAuthTypeHelper.write (ostream, value.mAuthType);
    com.zendalix.idl.FMSTypes.eSMTPSecurityHelper.write (ostream, value.mSecurity);
  }

}
