package com.zendalix.idl.FMS;

import org.omg.CORBA.ORB;

final public class StartServerHelper {
  public static void insert(org.omg.CORBA.Any any, StartServer s) {
    any.insert_Object(s);
  }

  public static StartServer extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * Creates a new TypeCode on each call via the singleton ORB; the id here and in id() must agree.
   */
  public static org.omg.CORBA.TypeCode type() {
    return ORB.init().create_interface_tc("IDL:FMS/StartServer:1.0", "StartServer");
  }

  public static String id() {
    return "IDL:FMS/StartServer:1.0";
  }

  public static StartServer read(org.omg.CORBA.portable.InputStream istream) {
    // The stub class argument decides what the ORB builds for remote references.
    return narrow(istream.read_Object(_StartServerStub.class));
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, StartServer value) {
    ostream.write_Object(value);
  }

  /**
   * Null gives null and a local StartServer is cast. A remote one must pass _is_a, or BAD_PARAM is
   * thrown.
   */
  public static StartServer narrow(org.omg.CORBA.Object obj) {

    if (obj == null) {
      return null;
    }
    // Check if the passed in object is of the same type as the one
    // this helper handles
    else
    if (obj instanceof com.zendalix.idl.FMS.StartServer) {
      return (com.zendalix.idl.FMS.StartServer) obj;
    }
    // Check if the passed in object is a remote object
    else
    if (obj._is_a("IDL:FMS/StartServer:1.0")) {
      _StartServerStub stub = new _StartServerStub();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
      return stub;
    }
    else {
      throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
    }
  }

  /**
   *  Caller takes responsibility to ensure object is of correct type.
   */
  public static StartServer unchecked_narrow(org.omg.CORBA.Object obj) {

    if (obj == null) {
      return null;
    }
    // Check if the passed in object is of the same type as the one
    // this helper handles
    else
    if (obj instanceof com.zendalix.idl.FMS.StartServer) {
      return (com.zendalix.idl.FMS.StartServer) obj;
    }
    // Check if the passed in object is a remote object
    else {
      // Relies on the caller: there is no _is_a check, and obj must be an ObjectImpl or the cast
      // throws.
      _StartServerStub stub = new _StartServerStub();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
      return stub;
    }
  }


}
