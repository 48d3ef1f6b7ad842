/*
 * Converts eSMTPAuthType to and from CORBA form. It builds a TypeCode describing the enum, puts
 * the value on streams as a 32-bit long, and wraps it in an Any using those two.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eSMTPAuthType"
 */

public final class eSMTPAuthTypeHelper
{
    /**
     * Built on the first call to type() and reused after that.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
            // Names are listed in code order, so position 0 is kAuthNone and position 5 is
            // kAuthCramMD5.
            _type = orb.create_enum_tc (id (), "eSMTPAuthType", new String[] { "kAuthNone", "kAuthAutomatic", "kAuthLogin", "kAuthPlain", "kAuthDigestMD5", "kAuthCramMD5"} );
        }
        return _type;
    }
    public static void insert(org.omg.CORBA.Any any, eSMTPAuthType s)
    {
        // The Any's type is set before the value is marshalled into the stream it hands out.
        any.type(type ());
        write (any.create_output_stream (), s);
    }
    public static eSMTPAuthType extract(org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/eSMTPAuthType:1.0";
    }

    /**
     * A code outside 0 to 5 fails inside from_int with BAD_PARAM.
     */
    public static eSMTPAuthType read (org.omg.CORBA.portable.InputStream in)
    {
        return eSMTPAuthType.from_int (in.read_long ());
    }

    /**
     * Writes the int code, so kAuthLogin goes out as 2; a null s throws NullPointerException.
     */
    public static void write (org.omg.CORBA.portable.OutputStream out, eSMTPAuthType s)
    {
        out.write_long (s.value ());
    }

}
