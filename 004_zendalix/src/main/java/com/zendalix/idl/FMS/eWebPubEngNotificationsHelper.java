/*
 * Carries eWebPubEngNotifications values over CORBA as one 32-bit long and supplies the enum's
 * TypeCode and repository id. write emits value(), and read hands the long to from_int, which
 * accepts only 0 to 2. insert and extract run that same encoding through an Any.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

public final class eWebPubEngNotificationsHelper
{
  private static TypeCode _type = null;
  public static void insert (Any a, eWebPubEngNotifications that) {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }
  public static eWebPubEngNotifications extract (Any a) {
    return read (a.create_input_stream ())  ;
  }
  public static TypeCode type () {
    // The TypeCode is created on the first call and then reused. The three names must stay in
    // number order, since their place in the list is the number sent on the wire.
    if (_type == null) {
      _type = ORB.init ().create_enum_tc (eWebPubEngNotificationsHelper.id (),
      "eWebPubEngNotifications",
      new String [] {    "kWPEN_WorkerAdded","kWPEN_WorkerRemoved","kWPEN_StateChanged" }         );
    }
    return _type;
  }
  public static String id () {
    return "IDL:FMS/eWebPubEngNotifications:1.0";
  }
  public static eWebPubEngNotifications read (org.omg.CORBA.portable.InputStream istream) {
    com.zendalix.idl.FMS.eWebPubEngNotifications value = com.zendalix.idl.FMS.eWebPubEngNotifications.from_int (istream.read_long ());
    return value;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, eWebPubEngNotifications value) {
    ostream.write_long (value.value ());
  }
}
