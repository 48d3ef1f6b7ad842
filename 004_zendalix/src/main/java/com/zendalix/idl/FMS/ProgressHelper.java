package com.zendalix.idl.FMS;

import org.omg.CORBA.ORB;

final public class ProgressHelper {
  /**
   * Stores the reference as a plain object reference, so extract must narrow it back to Progress.
   */
  public static void insert(org.omg.CORBA.Any any, Progress s) {
    any.insert_Object(s);
  }

  public static Progress extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * Builds a new TypeCode on each call from the singleton ORB; its repository id must stay equal
   * to id().
   */
  public static org.omg.CORBA.TypeCode type() {
    return ORB.init().create_interface_tc("IDL:FMS/Progress:1.0", "Progress");
  }

  public static String id() {
    return "IDL:FMS/Progress:1.0";
  }

  public static Progress read(org.omg.CORBA.portable.InputStream istream) {
    // The stub class tells the ORB what to build for a remote reference.
    return narrow(istream.read_Object(_ProgressStub.class));
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, Progress value) {
    ostream.write_Object(value);
  }

  /**
   * Null yields null and a local implementation is cast. A remote one is checked with _is_a, and
   * any other type throws BAD_PARAM.
   */
  public static Progress narrow(org.omg.CORBA.Object obj) {

    if (obj == null) {
      return null;
    }
    // Check if the passed in object is of the same type as the one
    // this helper handles
    else
    if (obj instanceof com.zendalix.idl.FMS.Progress) {
      return (com.zendalix.idl.FMS.Progress) obj;
    }
    // Check if the passed in object is a remote object
    else
    if (obj._is_a("IDL:FMS/Progress:1.0")) {
      _ProgressStub stub = new _ProgressStub();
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
  public static Progress unchecked_narrow(org.omg.CORBA.Object obj) {

    if (obj == null) {
      return null;
    }
    // Check if the passed in object is of the same type as the one
    // this helper handles
    else
    if (obj instanceof com.zendalix.idl.FMS.Progress) {
      return (com.zendalix.idl.FMS.Progress) obj;
    }
    // Check if the passed in object is a remote object
    else {
      // Makes no _is_a check, so there is no round trip; a wrong type only fails on its first
      // call.
      _ProgressStub stub = new _ProgressStub();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
      return stub;
    }
  }


}
