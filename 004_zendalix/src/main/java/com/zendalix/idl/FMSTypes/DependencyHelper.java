/*
 * Converts Dependency structs to and from CORBA streams and Any values and builds their TypeCode.
 * mServiceType is delegated to eServiceTypeHelper for both its TypeCode and its wire form,
 * followed by mOptional as a boolean. type() caches its result in a static field, and insert
 * reuses that result.
 */
package com.zendalix.idl.FMSTypes;

public final class DependencyHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      // Two members, in the same order that read and write use.
      org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = com.zendalix.idl.FMSTypes.eServiceTypeHelper.type ();
      _members[0] = new org.omg.CORBA.StructMember (
            "mServiceType",
            _tcOf_members0,
            null);
      org.omg.CORBA.TypeCode _tcOf_members1 = null;
      // Pairs with read_boolean and write_boolean for mOptional.
      _tcOf_members1 = orb.get_primitive_tc (org.omg.CORBA.TCKind.from_int(8));
      _members[1] = new org.omg.CORBA.StructMember (
            "mOptional",
            _tcOf_members1,
            null);
      _type = orb.create_struct_tc (com.zendalix.idl.FMSTypes.DependencyHelper.id (), "Dependency", _members);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.Dependency that)
  {
    // Sets the Any's TypeCode before marshalling into an output stream from that Any.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.Dependency extract (org.omg.CORBA.Any a)
  {
    // No TypeCode check is made, so the Any must already hold a Dependency.
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMSTypes/Dependency:1.0";
  }

  public static com.zendalix.idl.FMSTypes.Dependency read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.Dependency value = new com.zendalix.idl.FMSTypes.Dependency ();
    // The service type must be read first, since write emits it before the boolean.
    value.mServiceType = com.zendalix.idl.FMSTypes.eServiceTypeHelper.read (istream);
    value.mOptional = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.Dependency value)
  {
    // value must not be null, because its fields are read directly.
    com.zendalix.idl.FMSTypes.eServiceTypeHelper.write (ostream, value.mServiceType);
    ostream.write_boolean (value.mOptional);
  }

}
