/*
 * Marshals Event over CORBA streams. write sends the fields in declaration order and read rebuilds
 * an Event in that same order, so the two must change together. The object references go through
 * EventLinkHelper and ProgressHelper, the parameter goes as an Any, and the byte array goes
 * through TBRDataTypeHelper. type builds and caches a struct TypeCode whose members follow that
 * order, and insert and extract wrap read and write for an Any.
 */
package com.zendalix.idl.FMS;

public final class EventHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Members are listed in the same order that read and write use; primitive kinds are given by
      // number, and the two references are interface TypeCodes keyed by repository id.
      org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[]
      {
		  	new org.omg.CORBA.StructMember ("mClass", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null),
		  	new org.omg.CORBA.StructMember ("mID", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3)), null),
		  	new org.omg.CORBA.StructMember ("mOriginatorId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)), null),
		  	new org.omg.CORBA.StructMember ("mReturnAddress", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)), null),
		  	new org.omg.CORBA.StructMember ("mServerId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)), null),
		  	new org.omg.CORBA.StructMember ("mIsReply", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
		  	new org.omg.CORBA.StructMember ("mHasError", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
		  	new org.omg.CORBA.StructMember ("mReplyLink", org.omg.CORBA.ORB.init ().create_interface_tc ("IDL:FMS/EventLink:1.0", "EventLink"), null),
        new org.omg.CORBA.StructMember ("mProgress", org.omg.CORBA.ORB.init ().create_interface_tc ("IDL:FMS/Progress:1.0", "Progress"), null),
        new org.omg.CORBA.StructMember ("mParameter", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (11)), null),
        new org.omg.CORBA.StructMember ("mTBR", com.zendalix.idl.FMS.TBRDataTypeHelper.type (), null)
      };
      // Cached after the first call, so later calls return the same TypeCode.
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMS.EventHelper.id (), "Event", members);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMS.Event s)
  {
    // The Any is tagged with the struct type before its body is written.
    any.type (type ());
    write (any.create_output_stream (), s);
  }

  public static com.zendalix.idl.FMS.Event extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  } 

  public static String id ()
  {
    return "IDL:FMS/Event:1.0";
  }

  public static com.zendalix.idl.FMS.Event read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMS.Event value = new com.zendalix.idl.FMS.Event ();
    // Field order must match write exactly: the first long on the stream lands in mClass and the
    // second in mID.
    value.mClass = istream.read_long();
    value.mID = istream.read_long();
    // read_ulong returns a Java int, so a wire value above Integer.MAX_VALUE arrives as a negative
    // number.
    value.mOriginatorId = istream.read_ulong();
    value.mReturnAddress = istream.read_ulong();
    value.mServerId = istream.read_ulong();
    value.mIsReply = istream.read_boolean();
    value.mHasError = istream.read_boolean();
    value.mReplyLink = com.zendalix.idl.FMS.EventLinkHelper.read(istream);
    value.mProgress = com.zendalix.idl.FMS.ProgressHelper.read(istream);
    value.mParameter = istream.read_any();
    value.mTBR = com.zendalix.idl.FMS.TBRDataTypeHelper.read(istream);
    return value;
  } 

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.Event value)
  {
    // value must be non-null, because its fields are read directly.
    ostream.write_long(value.mClass);
    ostream.write_long(value.mID);
    ostream.write_ulong(value.mOriginatorId);
    ostream.write_ulong(value.mReturnAddress);
    ostream.write_ulong(value.mServerId);
    ostream.write_boolean(value.mIsReply);
    ostream.write_boolean(value.mHasError);
    com.zendalix.idl.FMS.EventLinkHelper.write(ostream, value.mReplyLink);
    com.zendalix.idl.FMS.ProgressHelper.write(ostream, value.mProgress);
    ostream.write_any(value.mParameter);
    com.zendalix.idl.FMS.TBRDataTypeHelper.write(ostream, value.mTBR);
  } 
}
