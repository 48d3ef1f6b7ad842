/*
 * Enumerates product kinds with an int code each; getType maps a code back and returns INVALID for
 * any code other than 0 to 3 and 99.
 */
package com.zendalix.fmslib.datatype;

/** Stores the possible types of FileMaker products. */
public enum ProductType
{
    INVALID(-1),
    FILEMAKER_PRO(0),
    FILEMAKER_DEVELOPER(1),
    FILEMAKER_SERVER(2),
    FILEMAKER_MOBILE(3),
    FILEMAKER_BOXED_PRODUCT(99);

    private int type;

    private ProductType(int t)
    {
        this.type = t;
    }

    public int value()
    {
        return this.type;
    }

    /** Map an integer to its ProductType constant */
    public static ProductType getType(int t)
    {
        switch (t)
        {
            case 0: return FILEMAKER_PRO;
            case 1: return FILEMAKER_DEVELOPER;
            case 2: return FILEMAKER_SERVER;
            case 3: return FILEMAKER_MOBILE;
            // 99 is matched explicitly, since codes 4 to 98 fall through to INVALID.
            case 99: return FILEMAKER_BOXED_PRODUCT;
            default: return INVALID;
        }
    }
}
