/*
 * Carries eStatsLogIDs values over CORBA as a single 32-bit long and supplies the enum's TypeCode
 * and repository id. write emits value(), and read hands the long to from_int, which throws
 * BAD_PARAM outside 0 to 3. insert and extract wrap the same pair around an Any.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

public final class eStatsLogIDsHelper
{
  private static TypeCode _type = null;
  public static void insert (Any a, eStatsLogIDs that) {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }
  public static eStatsLogIDs extract (Any a) {
    return read (a.create_input_stream ())  ;
  }
  public static TypeCode type () {
    // The TypeCode is made once and then reused. The member names must stay in the order of the
    // numbers 0 to 3, because a name's place in the list is its number.
    if (_type == null) {
      _type = ORB.init ().create_enum_tc (eStatsLogIDsHelper.id (),
      "eStatsLogIDs",
      new String [] {    "kSLID_Invalid","kSLID_WriteInterval","kSLID_ClientStatsReport","kSLID_Total" }         );
    }
    return _type;
  }
  public static String id () {
    return "IDL:FMS/eStatsLogIDs:1.0";
  }
  public static eStatsLogIDs read (org.omg.CORBA.portable.InputStream istream) {
    com.zendalix.idl.FMS.eStatsLogIDs value = com.zendalix.idl.FMS.eStatsLogIDs.from_int (istream.read_long ());
    return value;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, eStatsLogIDs value) {
    ostream.write_long (value.value ());
  }
}
