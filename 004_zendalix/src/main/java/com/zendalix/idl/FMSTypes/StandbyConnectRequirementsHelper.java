/*
 * Marshals StandbyConnectRequirements to and from CORBA streams and Any values, and describes it
 * with a struct TypeCode. read and write handle the two members in the order the TypeCode lists
 * them, and each member goes to its own helper. That order is the wire layout both peers must
 * share.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyConnectRequirementsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The TypeCode is built on the first call and cached in the static field for later calls.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (StandbyConnectRequirementsHelper.id (), "StandbyConnectRequirements", 
  new org.omg.CORBA.StructMember[] {
new org.omg.CORBA.StructMember("mConnectRequirements", ConnectRequirementsHelper.type(), null),
new org.omg.CORBA.StructMember("mDBList", DatabaseFileNameListHelper.type(), null)
});
    }
    return _type;
  }
  public static void insert (org.omg.CORBA.Any any, StandbyConnectRequirements s)
  {
    // The Any's type is set first, so the written bytes are tagged as this struct.
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static StandbyConnectRequirements extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }
  public static String id ()
  {
    return "IDL:FMSTypes/StandbyConnectRequirements:1.0";
  }
  public static StandbyConnectRequirements read (org.omg.CORBA.portable.InputStream in)
  {
    StandbyConnectRequirements result = new StandbyConnectRequirements ();
result.mConnectRequirements = ConnectRequirementsHelper.read(in);
result.mDBList = DatabaseFileNameListHelper.read(in);
    return result;
  }
  public static void write (org.omg.CORBA.portable.OutputStream out, StandbyConnectRequirements s)
  {
ConnectRequirementsHelper.write(out,s.mConnectRequirements);
DatabaseFileNameListHelper.write(out,s.mDBList);
  }
}
