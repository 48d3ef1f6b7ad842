/*
 * Handles CORBA transport for eServerAuthMethods. It builds a one-member enum TypeCode and streams
 * the value as a 32-bit long. insert and extract move it into and out of an Any.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eServerAuthMethods"
 */

public final class eServerAuthMethodsHelper
{
    /**
     * Set on the first type() call and reused afterwards.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // The name list has one entry, at index 0.
            _type = orb.create_enum_tc (id (), "eServerAuthMethods", new String[] { "kSAM_Invalid"} );
        }
        return _type;
    }
    public static void insert(org.omg.CORBA.Any any, eServerAuthMethods s)
    {
        // The Any's type is set before its value is written.
        any.type(type ());
        write (any.create_output_stream (), s);
    }
    public static eServerAuthMethods extract(org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/eServerAuthMethods:1.0";
    }

    /**
     * Reads a long; anything other than 0 fails in from_int with BAD_PARAM.
     */
    public static eServerAuthMethods read (org.omg.CORBA.portable.InputStream in)
    {
        return eServerAuthMethods.from_int (in.read_long ());
    }

    public static void write (org.omg.CORBA.portable.OutputStream out, eServerAuthMethods s)
    {
        // kSAM_Invalid is written as 0; a null s throws NullPointerException.
        out.write_long (s.value ());
    }

}
