/*
 * Encodes and decodes ComponentOperation on CORBA streams and Any values, and supplies its struct
 * TypeCode. The eight StructMember entries, the reads in read and the writes in write must stay in
 * the same order, because the encoding is positional with no field tags. The object reference
 * travels through ServerComponentHelper and the three short arrays through CompressedStringHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentOperationHelper {
    /**
     * Cached after the first type() call.
     */
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type () {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _type = orb.create_struct_tc( id(), "ComponentOperation",new org.omg.CORBA.StructMember[] { 
                new org.omg.CORBA.StructMember("mID",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
                new org.omg.CORBA.StructMember("mComponentRef",orb.create_interface_tc("IDL:FMS/ServerComponent:1.0", "ServerComponent"),null),
                new org.omg.CORBA.StructMember("mHostIPAddress",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),
                new org.omg.CORBA.StructMember("mDescription",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),
                new org.omg.CORBA.StructMember("mVersion",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),
                new org.omg.CORBA.StructMember("mFileName",com.zendalix.idl.FMSTypes.EventPathHelper.type(),null),
                new org.omg.CORBA.StructMember("mEnabled",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
                new org.omg.CORBA.StructMember("mBuiltIn",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null)
            });
        }
        return _type;
    }
    
    public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ComponentOperation s) {
        any.type(type());
        write(any.create_output_stream(),s);
    }
    
    public static com.zendalix.idl.FMSTypes.ComponentOperation extract (org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }
    
    public static String id() {
        return "IDL:FMSTypes/ComponentOperation:1.0";
    }
    
    public static com.zendalix.idl.FMSTypes.ComponentOperation read (org.omg.CORBA.portable.InputStream is) {
        com.zendalix.idl.FMSTypes.ComponentOperation result = new com.zendalix.idl.FMSTypes.ComponentOperation();
        // mID is read as an unsigned long into a Java int, so values above Integer.MAX_VALUE
        // appear negative.
        result.mID=is.read_ulong();
        result.mComponentRef=com.zendalix.idl.FMS.ServerComponentHelper.read(is);
        result.mHostIPAddress=com.zendalix.idl.FMS.CompressedStringHelper.read(is);
        result.mDescription=com.zendalix.idl.FMS.CompressedStringHelper.read(is);
        result.mVersion=com.zendalix.idl.FMS.CompressedStringHelper.read(is);
        result.mFileName=com.zendalix.idl.FMSTypes.EventPathHelper.read(is);
        // The two flags come last, matching their position in write and in the TypeCode.
        result.mEnabled=is.read_boolean();
        result.mBuiltIn=is.read_boolean();
        return result;
    }
    
    public static void write (org.omg.CORBA.portable.OutputStream os, com.zendalix.idl.FMSTypes.ComponentOperation s) {
        // Writes in the order that read expects. A null s throws NullPointerException on this
        // first field access.
        os.write_ulong(s.mID);
        com.zendalix.idl.FMS.ServerComponentHelper.write(os,s.mComponentRef);
        com.zendalix.idl.FMS.CompressedStringHelper.write(os,s.mHostIPAddress);
        com.zendalix.idl.FMS.CompressedStringHelper.write(os,s.mDescription);
        com.zendalix.idl.FMS.CompressedStringHelper.write(os,s.mVersion);
        com.zendalix.idl.FMSTypes.EventPathHelper.write(os,s.mFileName);
        os.write_boolean(s.mEnabled);
        os.write_boolean(s.mBuiltIn);
    }
    
}
