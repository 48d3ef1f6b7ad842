/*
 * Gives eSMTPSecurity its CORBA form. It builds an enum TypeCode and moves the value as a 32-bit
 * long on streams. insert and extract build Any conversion on top of those two.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eSMTPSecurity"
 */

public final class eSMTPSecurityHelper
{
    /**
     * Filled lazily by type() and kept for later calls.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // Member names follow code order, so index 1 is kSecuritySSL and index 4 is
            // kSecurityTLSWithServerVerification.
            _type = orb.create_enum_tc (id (), "eSMTPSecurity", new String[] { "kSecurityNone", "kSecuritySSL", "kSecurityTLS", "kSecuritySSLWithServerVerification", "kSecurityTLSWithServerVerification"} );
        }
        return _type;
    }
    public static void insert(org.omg.CORBA.Any any, eSMTPSecurity s)
    {
        any.type(type ());
        // The Any's type code is set first and then the value is written into the Any's output
        // stream.
        write (any.create_output_stream (), s);
    }
    public static eSMTPSecurity extract(org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/eSMTPSecurity:1.0";
    }

    /**
     * Reads a long and resolves it through from_int, so an unknown code raises BAD_PARAM here.
     */
    public static eSMTPSecurity read (org.omg.CORBA.portable.InputStream in)
    {
        return eSMTPSecurity.from_int (in.read_long ());
    }

    public static void write (org.omg.CORBA.portable.OutputStream out, eSMTPSecurity s)
    {
        // Sends the int code, so kSecurityTLS becomes 2; passing null throws NullPointerException.
        out.write_long (s.value ());
    }

}
