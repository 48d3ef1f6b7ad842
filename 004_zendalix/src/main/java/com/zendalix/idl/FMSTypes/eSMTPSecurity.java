/*
 * Models the SMTP connection security modes as shared constant objects with int codes 0 to 4. The
 * modes are none, SSL, TLS, and SSL or TLS with server verification. from_int maps a code to its
 * constant, and both stream decoding and readResolve use it. This keeps one object per mode, so ==
 * comparisons hold even after Java deserialization. toString gives the constant's name.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eSMTPSecurity"
 */

public final class eSMTPSecurity
    implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * The int code; each constructor call replaces the -1 default.
     */
    private        int __value = -1;

    public static final int _kSecurityNone = 0;
    public static final eSMTPSecurity kSecurityNone = new eSMTPSecurity(_kSecurityNone);
    public static final int _kSecuritySSL = 1;
    public static final eSMTPSecurity kSecuritySSL = new eSMTPSecurity(_kSecuritySSL);
    public static final int _kSecurityTLS = 2;
    public static final eSMTPSecurity kSecurityTLS = new eSMTPSecurity(_kSecurityTLS);
    public static final int _kSecuritySSLWithServerVerification = 3;
    public static final eSMTPSecurity kSecuritySSLWithServerVerification = new eSMTPSecurity(_kSecuritySSLWithServerVerification);
    public static final int _kSecurityTLSWithServerVerification = 4;
    public static final eSMTPSecurity kSecurityTLSWithServerVerification = new eSMTPSecurity(_kSecurityTLSWithServerVerification);

    public int value()
    {
        return __value;
    }

    /**
     * Accepts only 0 to 4: 4 returns kSecurityTLSWithServerVerification, while 5 or any negative
     * code throws BAD_PARAM.
     */
    public static eSMTPSecurity from_int(int value)
    {
        switch(value)
        {
        case _kSecurityNone: return kSecurityNone;
        case _kSecuritySSL: return kSecuritySSL;
        case _kSecurityTLS: return kSecurityTLS;
        case _kSecuritySSLWithServerVerification: return kSecuritySSLWithServerVerification;
        case _kSecurityTLSWithServerVerification: return kSecurityTLSWithServerVerification;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Throws BAD_PARAM if the held code is not one of the five listed.
     */
    public String toString()
    {
        switch(__value)
        {
        case _kSecurityNone: return "kSecurityNone";
        case _kSecuritySSL: return "kSecuritySSL";
        case _kSecurityTLS: return "kSecurityTLS";
        case _kSecuritySSLWithServerVerification: return "kSecuritySSLWithServerVerification";
        case _kSecurityTLSWithServerVerification: return "kSecurityTLSWithServerVerification";
        default:
            throw new org.omg.CORBA.BAD_PARAM ();
        }
    }

    protected eSMTPSecurity (int value)
    {
        __value = value;
    }

    /**
     * Serialization hook that swaps a freshly read object for the shared constant with the same
     * code.
     */
    Object readResolve() throws java.io.ObjectStreamException
    {
        return from_int(value());
    }
}
