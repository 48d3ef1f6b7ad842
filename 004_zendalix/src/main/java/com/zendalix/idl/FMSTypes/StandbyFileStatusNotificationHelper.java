/*
 * Marshals StandbyFileStatusNotification over CORBA streams and Any values, and describes it with
 * a struct TypeCode. The file and the status go through their own helpers, and the two error codes
 * travel as 32-bit ints via write_long and read_long. read must follow write's order exactly,
 * since the stream carries no field names.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileStatusNotificationHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Built on the first call and kept in the static field. The two error members share the same
      // primitive TypeCode kind.
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (StandbyFileStatusNotificationHelper.id (), "StandbyFileStatusNotification", 
  new org.omg.CORBA.StructMember[] {
new org.omg.CORBA.StructMember("mDatabase", DatabaseFileHelper.type(), null),
new org.omg.CORBA.StructMember("mFileStatus", eStandbyFileStatusHelper.type(), null),
new org.omg.CORBA.StructMember("mErrorNumber", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null),
new org.omg.CORBA.StructMember("mExtendedError", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null)
});
    }
    return _type;
  }
  public static void insert (org.omg.CORBA.Any any, StandbyFileStatusNotification s)
  {
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static StandbyFileStatusNotification extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }
  public static String id ()
  {
    return "IDL:FMSTypes/StandbyFileStatusNotification:1.0";
  }
  public static StandbyFileStatusNotification read (org.omg.CORBA.portable.InputStream in)
  {
    StandbyFileStatusNotification result = new StandbyFileStatusNotification ();
result.mDatabase = DatabaseFileHelper.read(in);
result.mFileStatus = eStandbyFileStatusHelper.read(in);
        // Both error codes are read in write's order: error number, then extended error.
        result.mErrorNumber = in.read_long();
                result.mExtendedError = in.read_long();
                    return result;
  }
  public static void write (org.omg.CORBA.portable.OutputStream out, StandbyFileStatusNotification s)
  {
DatabaseFileHelper.write(out,s.mDatabase);
eStandbyFileStatusHelper.write(out,s.mFileStatus);
out.write_long(s.mErrorNumber);
out.write_long(s.mExtendedError);
  }
}
