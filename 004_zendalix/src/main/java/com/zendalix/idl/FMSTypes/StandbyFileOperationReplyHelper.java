/*
 * Marshals StandbyFileOperationReply over CORBA streams and Any values, and describes it with a
 * struct TypeCode. The success and queued lists both go through DatabaseListHelper, and the failed
 * list goes through PathListHelper. write and read handle them as success, failed, queued, which
 * matches the TypeCode member order, so reordering one side breaks decoding on the other.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileOperationReplyHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The struct TypeCode is built on the first call and cached for reuse.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (StandbyFileOperationReplyHelper.id (), "StandbyFileOperationReply", 
  new org.omg.CORBA.StructMember[] {
new org.omg.CORBA.StructMember("mSuccessList", DatabaseListHelper.type(), null),
new org.omg.CORBA.StructMember("mFailedList", PathListHelper.type(), null),
new org.omg.CORBA.StructMember("mQueuedList", DatabaseListHelper.type(), null)
});
    }
    return _type;
  }
  public static void insert (org.omg.CORBA.Any any, StandbyFileOperationReply s)
  {
    // Tagging the Any with the type before writing lets receivers identify the value.
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static StandbyFileOperationReply extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }
  public static String id ()
  {
    return "IDL:FMSTypes/StandbyFileOperationReply:1.0";
  }
  public static StandbyFileOperationReply read (org.omg.CORBA.portable.InputStream in)
  {
    StandbyFileOperationReply result = new StandbyFileOperationReply ();
result.mSuccessList = DatabaseListHelper.read(in);
result.mFailedList = PathListHelper.read(in);
result.mQueuedList = DatabaseListHelper.read(in);
    return result;
  }
  public static void write (org.omg.CORBA.portable.OutputStream out, StandbyFileOperationReply s)
  {
DatabaseListHelper.write(out,s.mSuccessList);
PathListHelper.write(out,s.mFailedList);
DatabaseListHelper.write(out,s.mQueuedList);
  }
}
