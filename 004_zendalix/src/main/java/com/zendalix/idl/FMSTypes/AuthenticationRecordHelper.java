/*
 * Converts AuthenticationRecord to and from CORBA streams and Any values, and describes it with a
 * struct TypeCode built on first use. read and write handle the fields in one fixed order: octet,
 * three compressed strings, NT auth info, boolean. That order is the wire layout, so both methods
 * and the TypeCode member list must change together. The array fields are delegated to
 * CompressedStringHelper and NTAuthInfoHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TCKind;

public final class AuthenticationRecordHelper
{
    /**
     * Stays null until the first type() call, which builds it; every later call returns the same
     * instance.
     */
    private static org.omg.CORBA.TypeCode _type = null;
    
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The members are listed in the same order that read and write use. The no-argument
            // ORB.init() returns the singleton ORB, which serves only as a TypeCode factory here.
            _type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"AuthenticationRecord",new org.omg.CORBA.StructMember[] {
                                                                  new org.omg.CORBA.StructMember("mOS",org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.from_int(10)),null)
                                                                  ,new org.omg.CORBA.StructMember("mIPAddress",com.zendalix.idl.FMS.CompressedStringHelper.type(),null)
                                                                  ,new org.omg.CORBA.StructMember("mUserName",com.zendalix.idl.FMS.CompressedStringHelper.type(),null)
                                                                  ,new org.omg.CORBA.StructMember("mPassword",com.zendalix.idl.FMS.CompressedStringHelper.type(),null)
                                                                  ,new org.omg.CORBA.StructMember("mNTAuthInfo",com.zendalix.idl.FMSTypes.NTAuthInfoHelper.type(),null)
                                                                  ,new org.omg.CORBA.StructMember("mUseDomain",org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.from_int(8)),null)
                                                              });
        }
        return _type;
    }
    
    public static void insert(org.omg.CORBA.Any any, AuthenticationRecord s) {
        // Tags the Any with the struct TypeCode before writing the value into its output stream.
        any.type(type());
        write(any.create_output_stream(),s);
    }
    
    public static AuthenticationRecord extract(org.omg.CORBA.Any any) {
        // Decodes the Any's contents with read, so it expects the field order that insert wrote.
        return read(any.create_input_stream());
    }
    
    /**
     * Repository id that type() passes as the struct TypeCode's id.
     */
    public static String id() {
        return "IDL:FMSTypes/AuthenticationRecord:1.0";
    }
    
    public static AuthenticationRecord read(org.omg.CORBA.portable.InputStream in) {
        AuthenticationRecord result = new AuthenticationRecord();
        // Each read consumes the stream in write's order; reading fields in any other order would
        // misalign everything that follows.
        result.mOS = in.read_octet();
        result.mIPAddress = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
        result.mUserName = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
        result.mPassword = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
        result.mNTAuthInfo = com.zendalix.idl.FMSTypes.NTAuthInfoHelper.read(in);
        result.mUseDomain = in.read_boolean();
        return result;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream out, AuthenticationRecord s) {
        // s must be non-null, because every field is dereferenced in turn.
        out.write_octet(s.mOS);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mIPAddress);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mUserName);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mPassword);
        com.zendalix.idl.FMSTypes.NTAuthInfoHelper.write(out,s.mNTAuthInfo);
        out.write_boolean(s.mUseDomain);
    }
    
    
}
