/*
 * Reads and writes WPECommand as the op, through eWebPubEngCommandOpHelper, followed by the Any,
 * through the stream's read_any and write_any. type() caches a struct TypeCode with those two
 * members, and insert and extract run the same code through an Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class WPECommandHelper {

  private static TypeCode _type = null;
  public static TypeCode type() {
    if (_type == null) {
       _type = ORB.init().create_struct_tc(id(),"WPECommand",new StructMember[] {new StructMember("mWPECommandOp",eWebPubEngCommandOpHelper.type(),null),new StructMember("mWPEParam",ORB.init().get_primitive_tc(TCKind.from_int(11)),null)}); 
    }
    return _type;
  }
  public static void insert(org.omg.CORBA.Any any, WPECommand s) {
    any.type(type());
    write(any.create_output_stream(),s);
  }

  public static WPECommand extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  public static String id()
  {
    return "IDL:FMSTypes/WPECommand:1.0";
	  }

  public static WPECommand read(org.omg.CORBA.portable.InputStream in) {
    WPECommand result=new WPECommand();
	result.mWPECommandOp=eWebPubEngCommandOpHelper.read(in);
	result.mWPEParam=in.read_any();
    return result;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, WPECommand s) {
    eWebPubEngCommandOpHelper.write(out,s.mWPECommandOp);
    // write_any sends the Any's TypeCode along with its value, so the receiver can decode
    // mWPEParam without knowing its type in advance.
    out.write_any(s.mWPEParam);
  }

}
