/*
 * Boxes an AuthenticationRecord in a Streamable holder so it can travel as a CORBA out or inout
 * parameter; every stream and type call forwards to AuthenticationRecordHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class AuthenticationRecordHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until it is set by a constructor, by _read, or directly by the caller.
     */
    public AuthenticationRecord value;
    
    public AuthenticationRecordHolder() {
    }
    
    public AuthenticationRecordHolder (AuthenticationRecord initial) {
        value = initial;
    }
    
    
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.AuthenticationRecordHelper.type();
    }
    
    
    public void _read (org.omg.CORBA.portable.InputStream _in) {
        // Replaces value with a newly read record rather than filling the existing one.
        value = com.zendalix.idl.FMSTypes.AuthenticationRecordHelper.read(_in);
    }
    
    
    public void _write (org.omg.CORBA.portable.OutputStream _out) {
        // Writes the current value, which must be non-null.
        com.zendalix.idl.FMSTypes.AuthenticationRecordHelper.write(_out,value);
    }
    
}
