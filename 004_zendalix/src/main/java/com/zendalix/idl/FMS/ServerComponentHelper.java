package com.zendalix.idl.FMS;

import org.omg.CORBA.ORB;

final public class ServerComponentHelper {
  public static void insert(org.omg.CORBA.Any any, ServerComponent s) {
    any.insert_Object(s);
  }

  public static ServerComponent extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * A fresh TypeCode is made per call from the singleton ORB; its id must match id().
   */
  public static org.omg.CORBA.TypeCode type() {
    return ORB.init().create_interface_tc("IDL:FMS/ServerComponent:1.0", "ServerComponent");
  }

  public static String id() {
    return "IDL:FMS/ServerComponent:1.0";
  }

  public static ServerComponent read(org.omg.CORBA.portable.InputStream istream) {
    // The stub class lets the ORB create a _ServerComponentStub for remote references.
    return narrow(istream.read_Object(_ServerComponentStub.class));
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, ServerComponent value) {
    ostream.write_Object(value);
  }

  /**
   * Null returns null and a local implementation is returned cast. Otherwise _is_a, possibly a
   * remote call, decides between a stub and BAD_PARAM.
   */
  public static ServerComponent narrow(org.omg.CORBA.Object obj) {

    if (obj == null) {
      return null;
    }
    // Check if the passed in object is of the same type as the one
    // this helper handles
    else
    if (obj instanceof com.zendalix.idl.FMS.ServerComponent) {
      return (com.zendalix.idl.FMS.ServerComponent) obj;
    }
    // Check if the passed in object is a remote object
    else
    if (obj._is_a("IDL:FMS/ServerComponent:1.0")) {
      _ServerComponentStub stub = new _ServerComponentStub();
      // The stub shares the delegate, so it addresses the same remote object.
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
  public static ServerComponent unchecked_narrow(org.omg.CORBA.Object obj) {

    if (obj == null) {
      return null;
    }
    // Check if the passed in object is of the same type as the one
    // this helper handles
    else
    if (obj instanceof com.zendalix.idl.FMS.ServerComponent) {
      return (com.zendalix.idl.FMS.ServerComponent) obj;
    }
    // Check if the passed in object is a remote object
    else {
      // Skips _is_a; the cast throws ClassCastException if obj is not an ObjectImpl.
      _ServerComponentStub stub = new _ServerComponentStub();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
      return stub;
    }
  }


}
