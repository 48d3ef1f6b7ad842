/*
 * Models server authentication methods as shared constant objects; only one member exists,
 * kSAM_Invalid with code 0. from_int and readResolve both resolve back to that single object.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eServerAuthMethods"
 */

public final class eServerAuthMethods
    implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Always 0 once constructed for the one shared constant.
     */
    private        int __value = -1;

    public static final int _kSAM_Invalid = 0;
    public static final eServerAuthMethods kSAM_Invalid = new eServerAuthMethods(_kSAM_Invalid);

    public int value()
    {
        return __value;
    }

    /**
     * Only code 0 is accepted; 1 or any other code throws BAD_PARAM.
     */
    public static eServerAuthMethods from_int(int value)
    {
        switch(value)
        {
        case _kSAM_Invalid: return kSAM_Invalid;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        switch(__value)
        {
        case _kSAM_Invalid: return "kSAM_Invalid";
        default:
            throw new org.omg.CORBA.BAD_PARAM ();
        }
    }

    protected eServerAuthMethods (int value)
    {
        __value = value;
    }

    /**
     * Returns the single shared constant in place of a deserialized copy.
     */
    Object readResolve() throws java.io.ObjectStreamException
    {
        return from_int(value());
    }
}
