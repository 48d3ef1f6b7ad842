/*
 * Converts SystemScriptOperation to and from a CORBA stream. write sends the seven fields in
 * declaration order, using the stream's int and boolean calls and CompressedStringHelper or
 * EventPathHelper for the rest; read takes them in the same order into a new instance. type()
 * builds the struct TypeCode once, with members in that order, and insert stamps an Any with it
 * before writing. type, read and write stay compatible with each other and with the peer only
 * while all three keep the same field order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class SystemScriptOperationHelper {

  /**
   * Stays null until the first call to type(), which then keeps the built TypeCode for every later
   * call.
   */
  private static TypeCode _type = null;
  public static TypeCode type() {
    if (_type == null) {
       // The member names and their order match read and write; the nested member types come from
       // the type() of the other helpers.
       _type = ORB.init().create_struct_tc(id(),"SystemScriptOperation",new StructMember[] {new StructMember("mScheduleId",ORB.init().get_primitive_tc(TCKind.from_int(3)),null),new StructMember("mScheduleName",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mPath",EventPathHelper.type(),null),new StructMember("mParams",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mRunAsUser",ORB.init().get_primitive_tc(TCKind.from_int(8)),null),new StructMember("mUsername",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mPasswordCrypt",com.zendalix.idl.FMS.CompressedStringHelper.type(),null)}); 
    }
    return _type;
  }
  public static void insert(org.omg.CORBA.Any any, SystemScriptOperation s) {
    any.type(type());
    write(any.create_output_stream(),s);
  }

  public static SystemScriptOperation extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  public static String id()
  {
    return "IDL:FMSTypes/SystemScriptOperation:1.0";
	  }

  /**
   * Each read moves the stream forward, so swapping two of these lines would shift every field
   * that follows.
   */
  public static SystemScriptOperation read(org.omg.CORBA.portable.InputStream in) {
    SystemScriptOperation result=new SystemScriptOperation();
	result.mScheduleId=in.read_long();
	result.mScheduleName=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mPath=EventPathHelper.read(in);
	result.mParams=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mRunAsUser=in.read_boolean();
	result.mUsername=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mPasswordCrypt=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
    return result;
  }

  /**
   * s must not be null, since each field is read from it; null array fields are handed to
   * CompressedStringHelper unchanged.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, SystemScriptOperation s) {
    out.write_long(s.mScheduleId);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mScheduleName);
    EventPathHelper.write(out,s.mPath);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mParams);
    out.write_boolean(s.mRunAsUser);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mUsername);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mPasswordCrypt);
  }

}
