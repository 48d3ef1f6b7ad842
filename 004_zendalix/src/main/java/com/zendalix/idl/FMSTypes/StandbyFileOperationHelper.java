/*
 * Marshals StandbyFileOperation over CORBA streams and Any values, and supplies its struct
 * TypeCode. write sends the database list through DatabaseListHelper and then the flag as a
 * boolean. read takes them back in that same order, so the two methods must change together.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileOperationHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built once on first use, then returned from the cached static field.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (StandbyFileOperationHelper.id (), "StandbyFileOperation", 
  new org.omg.CORBA.StructMember[] {
new org.omg.CORBA.StructMember("mDatabaseList", DatabaseListHelper.type(), null),
new org.omg.CORBA.StructMember("mRecursive", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null)
});
    }
    return _type;
  }
  public static void insert (org.omg.CORBA.Any any, StandbyFileOperation s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static StandbyFileOperation extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }
  public static String id ()
  {
    return "IDL:FMSTypes/StandbyFileOperation:1.0";
  }
  public static StandbyFileOperation read (org.omg.CORBA.portable.InputStream in)
  {
    StandbyFileOperation result = new StandbyFileOperation ();
result.mDatabaseList = DatabaseListHelper.read(in);
        // Read after the list because write emits the list first.
        result.mRecursive = in.read_boolean();
    return result;
  }
  public static void write (org.omg.CORBA.portable.OutputStream out, StandbyFileOperation s)
  {
DatabaseListHelper.write(out,s.mDatabaseList);
out.write_boolean(s.mRecursive);
  }
}
