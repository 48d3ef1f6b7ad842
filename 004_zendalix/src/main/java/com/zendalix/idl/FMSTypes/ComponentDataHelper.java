/*
 * Marshals ComponentData to and from CORBA streams and Any values, and builds its struct TypeCode.
 * read, write and the StructMember list in type must visit the six fields in the same order,
 * because the stream carries no field names, so a change to one must be made in all three. insert
 * and extract go through the Any's own streams and so use this same encoding.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentDataHelper {
    /**
     * Built on the first call to type() and reused afterwards.
     */
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type () {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // Member TypeCodes come from the helpers of the nested types, so those helpers' type()
            // methods run when this one is first built.
            _type = orb.create_struct_tc( id(), "ComponentData",new org.omg.CORBA.StructMember[] { 
                new org.omg.CORBA.StructMember("mCompOp",com.zendalix.idl.FMSTypes.ComponentOperationHelper.type(),null),
                new org.omg.CORBA.StructMember("mCompatibilityVersion",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
                new org.omg.CORBA.StructMember("mProvides",com.zendalix.idl.FMSTypes.eServiceTypeHelper.type(),null),
                new org.omg.CORBA.StructMember("mStatus",com.zendalix.idl.FMSTypes.eComponentStatusHelper.type(),null),
                new org.omg.CORBA.StructMember("mIOR",org.omg.CORBA.ORB.init().create_string_tc(0),null),
                new org.omg.CORBA.StructMember("mDependencies",com.zendalix.idl.FMSTypes.DependenciesHelper.type(),null)
            });
        }
        return _type;
    }
    
    public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ComponentData s) {
        // The TypeCode is set on the Any before the value is written, so the Any describes its
        // contents.
        any.type(type());
        write(any.create_output_stream(),s);
    }
    
    public static com.zendalix.idl.FMSTypes.ComponentData extract (org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }
    
    public static String id() {
        return "IDL:FMSTypes/ComponentData:1.0";
    }
    
    public static com.zendalix.idl.FMSTypes.ComponentData read (org.omg.CORBA.portable.InputStream is) {
        com.zendalix.idl.FMSTypes.ComponentData result = new com.zendalix.idl.FMSTypes.ComponentData();
        result.mCompOp=com.zendalix.idl.FMSTypes.ComponentOperationHelper.read(is);
        // The version travels as an unsigned long but is stored in a Java int, so values above
        // Integer.MAX_VALUE read back as negative numbers.
        result.mCompatibilityVersion=is.read_ulong();
        result.mProvides=com.zendalix.idl.FMSTypes.eServiceTypeHelper.read(is);
        result.mStatus=com.zendalix.idl.FMSTypes.eComponentStatusHelper.read(is);
        result.mIOR=is.read_string();
        result.mDependencies=com.zendalix.idl.FMSTypes.DependenciesHelper.read(is);
        return result;
    }
    
    /**
     * Mirrors read step for step. A null s throws NullPointerException on the first field access.
     */
    public static void write (org.omg.CORBA.portable.OutputStream os, com.zendalix.idl.FMSTypes.ComponentData s) {
        com.zendalix.idl.FMSTypes.ComponentOperationHelper.write(os,s.mCompOp);
        os.write_ulong(s.mCompatibilityVersion);
        com.zendalix.idl.FMSTypes.eServiceTypeHelper.write(os,s.mProvides);
        com.zendalix.idl.FMSTypes.eComponentStatusHelper.write(os,s.mStatus);
        os.write_string(s.mIOR);
        com.zendalix.idl.FMSTypes.DependenciesHelper.write(os,s.mDependencies);
    }
    
}
