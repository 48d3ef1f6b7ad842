/*
 * Enumerates operating system designations with a byte code per constant, mirrored by int
 * constants that can serve as switch labels. fromValue turns a code back into a constant, and
 * toString gives a display name.
 */
package com.zendalix.fmslib.datatype;

public enum OS
{
    Unknown         ( 0 ),
    Mac             ( 1 ),
    Win9x           ( 2 ),
    WinNT           ( 3 ),
    Win2000         ( 4 ),
    Linux           ( 5 ),
    Solaris         ( 6 ),
    iOS             ( 7 );

    public static final int _Unknown = 0;
    public static final int _Mac = 1;
    public static final int _Win9x = 2;
    public static final int _WinNT = 3;
    public static final int _Win2000 = 4;
    public static final int _Linux = 5;
    public static final int _Solaris = 6;
    public static final int _iOS = 7;

    /** OS designation */
    private byte os;
    
    OS(int type)
    {
        this.os = (byte)type;
    }

    public byte value()
    {
        return this.os;
    }

    /**
     * Any code outside 1 to 7, including 0 and negatives, yields Unknown.
     */
    public static OS fromValue(int t)
    {
        switch (t)
        {
        case _Mac: return Mac;
        case _Win9x: return Win9x;
        case _WinNT: return WinNT;
        case _Win2000: return Win2000;
        case _Linux: return Linux;
        case _Solaris: return Solaris;
        case _iOS: return iOS;
        default: return Unknown;
        }
    }

    /**
     * Mac prints as "MacOS", so this text differs from name() and cannot be passed back to
     * valueOf.
     */
    public String toString()
    {
        switch (this)
        {
        case Mac: return "MacOS";
        case Win9x: return "Win9x";
        case WinNT: return "WinNT";
        case Win2000: return "Win2000";
        case Linux: return "Linux";
        case Solaris: return "Solaris";
        case iOS: return "iOS";
        default: return "Unknown";
        }
    }
}
