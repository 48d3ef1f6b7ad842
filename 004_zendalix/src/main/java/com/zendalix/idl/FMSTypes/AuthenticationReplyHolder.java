/*
 * Boxes an AuthenticationReply in a Streamable holder for CORBA out and inout parameters; _type,
 * _read and _write all forward to AuthenticationReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class AuthenticationReplyHolder
    implements org.omg.CORBA.portable.Streamable
{
    public AuthenticationReply value;
    
    public AuthenticationReplyHolder() {
    }
    
    public AuthenticationReplyHolder (AuthenticationReply initial) {
        value = initial;
    }
    
    
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.AuthenticationReplyHelper.type();
    }
    
    
    public void _read (org.omg.CORBA.portable.InputStream _in) {
        // Replaces value with a freshly read reply object.
        value = com.zendalix.idl.FMSTypes.AuthenticationReplyHelper.read(_in);
    }
    
    
    public void _write (org.omg.CORBA.portable.OutputStream _out) {
        // value must be non-null when this is called.
        com.zendalix.idl.FMSTypes.AuthenticationReplyHelper.write(_out,value);
    }
    
}
