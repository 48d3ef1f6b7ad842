/*
 * Converts PluginFile values to and from the CORBA stream form and describes them with a struct
 * TypeCode. read and write walk the eleven fields in one fixed order, and type() lists the members
 * in that same order. insert and extract combine these to move a PluginFile in and out of an Any.
 * Any change to field order or kinds has to be made in read, write and type() together, and must
 * match what the other side of the connection expects.
 */
package com.zendalix.idl.FMSTypes;

public final class PluginFileHelper {
  /**
   * Stays null until the first type() call and is then reused by every later call.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type () {
    if (_type == null) {
      // The struct TypeCode takes its repository id from id(). The kind given for each member must
      // agree with the stream call write uses for that field, or an Any holding this struct would
      // describe its bytes wrongly.
      _type = org.omg.CORBA.ORB.init().create_struct_tc(
       id(), "PluginFile", new org.omg.CORBA.StructMember[] {
         new org.omg.CORBA.StructMember("mFileName"
                                        , EventPathHelper.type(), null)
         , new org.omg.CORBA.StructMember("mPluginName"
                                          , com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
         , new org.omg.CORBA.StructMember("mDescription"
                                          , com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
         , new org.omg.CORBA.StructMember("mVender"
                                          , com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
         , new org.omg.CORBA.StructMember("mPluginId"
                                          , org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)), null)
         , new org.omg.CORBA.StructMember("mType"
                                          , ePluginTypesHelper.type(), null)
         , new org.omg.CORBA.StructMember("mEnabled"
                                          , org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null)
         , new org.omg.CORBA.StructMember("mLoaded"
                                          , org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null)
         , new org.omg.CORBA.StructMember("mAvailable"
                                          , org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null)
         , new org.omg.CORBA.StructMember("mDeleted"
                                          , org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null)
         , new org.omg.CORBA.StructMember("mMasterEnabled"
                                          , org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null) }  );
    }
    return _type;
  }
  public static void insert (org.omg.CORBA.Any any, PluginFile s) {
    // The type is set before writing so the Any's descriptor matches the bytes that follow.
    any.type (type ());
    write (any.create_output_stream (), s);
  }
  public static PluginFile extract (final org.omg.CORBA.Any any) {
    // The Any's type is not compared with type() here; the bytes are read as a PluginFile in field
    // order.
    return read (any.create_input_stream ());
  }
  public static String id () {
    // The repository id identifies this struct on the wire, and the peer has to use the same
    // string for the same type.
    return "IDL:FMSTypes/PluginFile:1.0";
  }
  public static PluginFile read (final org.omg.CORBA.portable.InputStream istream) {
    // Reading must follow exactly the order write uses; a mismatch shifts every later field.
    PluginFile result = new PluginFile ();
    result.mFileName = EventPathHelper.read (istream);
    result.mPluginName = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    result.mDescription = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    result.mVender = com.zendalix.idl.FMS.CompressedStringHelper.read (istream);
    // An unsigned 32-bit value lands in a signed int with its bits unchanged.
    result.mPluginId = istream.read_ulong ();
    result.mType = ePluginTypesHelper.read (istream);
    result.mEnabled = istream.read_boolean ();
    result.mLoaded = istream.read_boolean ();
    result.mAvailable = istream.read_boolean ();
    result.mDeleted = istream.read_boolean ();
    result.mMasterEnabled = istream.read_boolean ();
    return result;
  }
  public static void write (final org.omg.CORBA.portable.OutputStream ostream, final PluginFile s) {
    // Mirrors read field for field; the flags go last, one boolean each.
    EventPathHelper.write (ostream, s.mFileName);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, s.mPluginName);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, s.mDescription);
    com.zendalix.idl.FMS.CompressedStringHelper.write (ostream, s.mVender);
    ostream.write_ulong (s.mPluginId);
    ePluginTypesHelper.write (ostream, s.mType);
    ostream.write_boolean (s.mEnabled);
    ostream.write_boolean (s.mLoaded);
    ostream.write_boolean (s.mAvailable);
    ostream.write_boolean (s.mDeleted);
    ostream.write_boolean (s.mMasterEnabled);
  }
}
