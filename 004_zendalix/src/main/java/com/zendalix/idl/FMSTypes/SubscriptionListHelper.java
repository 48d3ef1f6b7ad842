/*
 * Marshals an array of Subscription as a CORBA sequence alias. write sends the element count and
 * then each element through SubscriptionHelper, and read reverses that. insert and extract run the
 * same calls through an Any, after insert stamps the Any with the TypeCode cached by type().
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class SubscriptionListHelper {

  private static TypeCode _type = null;
  public static void insert(org.omg.CORBA.Any any, Subscription[] s) {
    any.type(type());
    write(any.create_output_stream(),s);
  }

  public static Subscription[] extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  public static TypeCode type() {
    if (_type == null) {
       // A sequence bound of 0 makes the sequence unbounded, and the alias wraps it under the
       // repository id returned by id().
       _type = ORB.init().create_alias_tc(id(),"SubscriptionList",ORB.init().create_sequence_tc(0, SubscriptionHelper.type()));
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:FMSTypes/SubscriptionList:1.0";
	  }

  public static Subscription[] read(org.omg.CORBA.portable.InputStream _in) {
    int _len0 = _in.read_long();
	  try {
	  int _len1 = _in.available();
	  // The check runs only when available() reports a positive count; a stream that reports 0 or
	  // throws IOException skips it. For example, a declared length of 50 with 12 bytes available
	  // raises MARSHAL.
	  if (_len1 > 0 && _len0 > _len1) {
	  throw new org.omg.CORBA.MARSHAL("Sequence length too large. " + "Only "+_len1+" available and " + "trying to assign "+_len0);
	  }
	  }
	  catch (java.io.IOException x) {
	  }
    Subscription[] _result;
    _result = new Subscription[_len0];
    for (int i=0; i < _result.length; i++) {
      _result[i] = SubscriptionHelper.read(_in);
    }
    return _result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, Subscription[] _s) {
    _out.write_long(_s.length);
    for (int i=0; i < _s.length; i++) {
      SubscriptionHelper.write(_out,_s[i]);
    }
  }

}
