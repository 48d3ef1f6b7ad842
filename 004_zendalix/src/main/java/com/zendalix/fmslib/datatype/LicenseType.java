package com.zendalix.fmslib.datatype;

/** Stores the possible types of FileMaker licenses. */
public enum LicenseType
{
    INVALID(-1),
    SHIPPING(0),
    INTERNAL(1),
    ETS(2),
    TRIAL(3);

    private int type;

    private LicenseType(int t)
    {
        this.type = t;
    }

    public int value()
    {
        return this.type;
    }

    /** Map an integer to its LicenseType constant */
    public static LicenseType getType(int t)
    {
        // Any code other than 0 to 3, including -1, gives INVALID, whose value() is -1.
        switch (t)
        {
            case 0: return SHIPPING;
            case 1: return INTERNAL;
            case 2: return ETS;
            case 3: return TRIAL;
            default: return INVALID;
        }
    }
}
