/*
 * Models a fixed set of SMTP authentication choices as shared constant objects, each pairing an
 * int code with its name. from_int turns a code back into its constant, and both stream decoding
 * and readResolve go through it. As a result every decoded or deserialized value is one of the
 * same shared objects and can be compared with ==. toString returns the constant's name.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eSMTPAuthType"
 */

public final class eSMTPAuthType
    implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Holds the int code; the constructor always overwrites the -1 default.
     */
    private        int __value = -1;

    public static final int _kAuthNone = 0;
    public static final eSMTPAuthType kAuthNone = new eSMTPAuthType(_kAuthNone);
    public static final int _kAuthAutomatic = 1;
    public static final eSMTPAuthType kAuthAutomatic = new eSMTPAuthType(_kAuthAutomatic);
    public static final int _kAuthLogin = 2;
    public static final eSMTPAuthType kAuthLogin = new eSMTPAuthType(_kAuthLogin);
    public static final int _kAuthPlain = 3;
    public static final eSMTPAuthType kAuthPlain = new eSMTPAuthType(_kAuthPlain);
    public static final int _kAuthDigestMD5 = 4;
    public static final eSMTPAuthType kAuthDigestMD5 = new eSMTPAuthType(_kAuthDigestMD5);
    public static final int _kAuthCramMD5 = 5;
    public static final eSMTPAuthType kAuthCramMD5 = new eSMTPAuthType(_kAuthCramMD5);

    public int value()
    {
        return __value;
    }

    /**
     * Codes 0 to 5 map to the six constants, so 3 returns kAuthPlain; any other code, such as 6 or
     * -1, throws BAD_PARAM.
     */
    public static eSMTPAuthType from_int(int value)
    {
        switch(value)
        {
        case _kAuthNone: return kAuthNone;
        case _kAuthAutomatic: return kAuthAutomatic;
        case _kAuthLogin: return kAuthLogin;
        case _kAuthPlain: return kAuthPlain;
        case _kAuthDigestMD5: return kAuthDigestMD5;
        case _kAuthCramMD5: return kAuthCramMD5;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        switch(__value)
        {
        case _kAuthNone: return "kAuthNone";
        case _kAuthAutomatic: return "kAuthAutomatic";
        case _kAuthLogin: return "kAuthLogin";
        case _kAuthPlain: return "kAuthPlain";
        case _kAuthDigestMD5: return "kAuthDigestMD5";
        case _kAuthCramMD5: return "kAuthCramMD5";
        default:
            throw new org.omg.CORBA.BAD_PARAM ();
        }
    }

    protected eSMTPAuthType (int value)
    {
        __value = value;
    }

    /**
     * Java serialization calls this after reading an object and replaces the fresh copy with the
     * matching shared constant.
     */
    Object readResolve() throws java.io.ObjectStreamException
    {
        return from_int(value());
    }
}
