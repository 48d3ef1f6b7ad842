/*
 * Marshals AuthenticationReply between CORBA streams and Any values, and builds its struct
 * TypeCode once before caching it. The wire order is NT auth info, result value, admin id, then
 * hint. read, write and the TypeCode member list must all keep that order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TCKind;

public final class AuthenticationReplyHelper
{
    /**
     * Null until the first type() call creates it; later calls reuse it.
     */
    private static org.omg.CORBA.TypeCode _type = null;
    
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The member order here matches read and write, and the nested TypeCodes come from the
            // helpers of each field's type.
            _type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"AuthenticationReply",new org.omg.CORBA.StructMember[] {
                                                                  new org.omg.CORBA.StructMember("mNTAuthInfo",com.zendalix.idl.FMSTypes.NTAuthInfoHelper.type(),null)
                                                                  ,new org.omg.CORBA.StructMember("mAuthResult",com.zendalix.idl.FMSTypes.eAuthResultsHelper.type(),null)
                                                                  ,new org.omg.CORBA.StructMember("mAdminID",org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.from_int(5)),null)
                                                                  ,new org.omg.CORBA.StructMember("mHint",com.zendalix.idl.FMS.CompressedStringHelper.type(),null)
                                                              });
        }
        return _type;
    }
    
    public static void insert(org.omg.CORBA.Any any, AuthenticationReply s) {
        // The Any is typed before the value is streamed into it.
        any.type(type());
        write(any.create_output_stream(),s);
    }
    
    public static AuthenticationReply extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }
    
    public static String id() {
        return "IDL:FMSTypes/AuthenticationReply:1.0";
    }
    
    public static AuthenticationReply read(org.omg.CORBA.portable.InputStream in) {
        AuthenticationReply result = new AuthenticationReply();
        result.mNTAuthInfo = com.zendalix.idl.FMSTypes.NTAuthInfoHelper.read(in);
        result.mAuthResult = com.zendalix.idl.FMSTypes.eAuthResultsHelper.read(in);
        // read_ulong fills a signed int, so an id of 4294967295 arrives as -1.
        result.mAdminID = in.read_ulong();
        result.mHint = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
        return result;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream out, AuthenticationReply s) {
        // s must be non-null; the fields go out in the order read expects.
        com.zendalix.idl.FMSTypes.NTAuthInfoHelper.write(out,s.mNTAuthInfo);
        com.zendalix.idl.FMSTypes.eAuthResultsHelper.write(out,s.mAuthResult);
        out.write_ulong(s.mAdminID);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mHint);
    }
    
    
}
