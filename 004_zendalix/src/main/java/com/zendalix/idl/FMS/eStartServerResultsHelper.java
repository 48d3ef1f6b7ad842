/*
 * Converts eStartServerResults values to and from CORBA streams and Any containers, and supplies
 * the enum's TypeCode and repository id. On the wire the value is one 32-bit long: write sends
 * value(), and read passes the long it reads to from_int. insert and extract use that same pair to
 * fill or read an Any.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

public final class eStartServerResultsHelper
{
  private static TypeCode _type = null;
  public static void insert (Any a, eStartServerResults that) {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }
  public static eStartServerResults extract (Any a) {
    return read (a.create_input_stream ())  ;
  }
  public static TypeCode type () {
    // The TypeCode is built on the first call and cached. By the CORBA enum rules, a name's place
    // in the list is its number, so kSSR_Success stands for 1.
    if (_type == null) {
      _type = ORB.init ().create_enum_tc (eStartServerResultsHelper.id (),
      "eStartServerResults",
      new String [] {    "kSSR_Invalid","kSSR_Success","kSSR_NotFound","kSSR_AlreadyStarted","kSSR_NotFullyStarted","kSSR_Disabled" }         );
    }
    return _type;
  }
  public static String id () {
    return "IDL:FMS/eStartServerResults:1.0";
  }
  public static eStartServerResults read (org.omg.CORBA.portable.InputStream istream) {
    com.zendalix.idl.FMS.eStartServerResults value = com.zendalix.idl.FMS.eStartServerResults.from_int (istream.read_long ());
    return value;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, eStartServerResults value) {
    ostream.write_long (value.value ());
  }
}
