/*
 * Moves WebPubCompanionData across CORBA streams. write sends the index, the five text fields
 * through CompressedStringHelper, both ports and then the flag; read builds a new instance from
 * that same sequence. type() builds one struct TypeCode listing the nine members in that order and
 * keeps it in a static field. insert sets an Any's type from it before writing, and extract reads
 * back from the Any's input stream. type, read and write work with each other and with the peer
 * only while the member order is the same in all three.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class WebPubCompanionDataHelper {

  /**
   * Stays null until type() first runs; every later call returns this same TypeCode.
   */
  private static TypeCode _type = null;
  public static TypeCode type() {
    if (_type == null) {
       // The member list lines up one for one with read and write. The int and boolean members use
       // primitive TypeCodes from the ORB, and the text members reuse
       // CompressedStringHelper.type().
       _type = ORB.init().create_struct_tc(id(),"WebPubCompanionData",new StructMember[] {new StructMember("mIndex",ORB.init().get_primitive_tc(TCKind.from_int(3)),null),new StructMember("mIdentifier",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mPassphrase",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mURL",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mHost",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mPublicKey",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),new StructMember("mHttpPort",ORB.init().get_primitive_tc(TCKind.from_int(3)),null),new StructMember("mHttpsPort",ORB.init().get_primitive_tc(TCKind.from_int(3)),null),new StructMember("mUseSecureConnection",ORB.init().get_primitive_tc(TCKind.from_int(8)),null)}); 
    }
    return _type;
  }
  public static void insert(org.omg.CORBA.Any any, WebPubCompanionData s) {
    any.type(type());
    write(any.create_output_stream(),s);
  }

  /**
   * extract does not look at any.type(); it decodes the Any's stream in this struct's field order.
   */
  public static WebPubCompanionData extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  public static String id()
  {
    return "IDL:FMSTypes/WebPubCompanionData:1.0";
	  }

  /**
   * The read order mirrors write: the index comes first, then the five text fields, then the two
   * ports read as longs, then the flag.
   */
  public static WebPubCompanionData read(org.omg.CORBA.portable.InputStream in) {
    WebPubCompanionData result=new WebPubCompanionData();
	result.mIndex=in.read_long();
	result.mIdentifier=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mPassphrase=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mURL=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mHost=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mPublicKey=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
	result.mHttpPort=in.read_long();
	result.mHttpsPort=in.read_long();
	result.mUseSecureConnection=in.read_boolean();
    return result;
  }

  /**
   * s must not be null; each array field is handed to CompressedStringHelper exactly as stored.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, WebPubCompanionData s) {
    out.write_long(s.mIndex);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mIdentifier);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mPassphrase);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mURL);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mHost);
    com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mPublicKey);
    out.write_long(s.mHttpPort);
    out.write_long(s.mHttpsPort);
    out.write_boolean(s.mUseSecureConnection);
  }

}
