/*
 * Encodes eWebPubEngEventIDs as one 32-bit long for CORBA and provides its TypeCode and repository
 * id. write sends value(), and read rebuilds the instance through from_int, so a number outside 0
 * to 11 on the stream ends in BAD_PARAM. insert writes into a fresh stream from the Any and loads
 * the result back with the TypeCode, and extract reads it out again.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

public final class eWebPubEngEventIDsHelper
{
  private static TypeCode _type = null;
  public static void insert (Any a, eWebPubEngEventIDs that) {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }
  public static eWebPubEngEventIDs extract (Any a) {
    return read (a.create_input_stream ())  ;
  }
  public static TypeCode type () {
    // The TypeCode is created on the first call and cached. The twelve names are listed in number
    // order, so kWPE_Redirect sits at position 9 to match its constant.
    if (_type == null) {
      _type = ORB.init ().create_enum_tc (eWebPubEngEventIDsHelper.id (),
      "eWebPubEngEventIDs",
      new String [] {    "kWPE_Invalid","kWPE_AddWorker","kWPE_RemoveWorker","kWPE_HealthCheck","kWPE_ProcInfo","kWPE_ProcStart","kWPE_ProcStop","kWPE_GetConfig","kWPE_SetConfig","kWPE_Redirect","kWPE_SendSyncConfig","kWPE_Total" }         );
    }
    return _type;
  }
  public static String id () {
    return "IDL:FMS/eWebPubEngEventIDs:1.0";
  }
  public static eWebPubEngEventIDs read (org.omg.CORBA.portable.InputStream istream) {
    com.zendalix.idl.FMS.eWebPubEngEventIDs value = com.zendalix.idl.FMS.eWebPubEngEventIDs.from_int (istream.read_long ());
    return value;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, eWebPubEngEventIDs value) {
    ostream.write_long (value.value ());
  }
}
