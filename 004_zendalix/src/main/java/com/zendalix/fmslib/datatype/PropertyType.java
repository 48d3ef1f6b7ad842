/*
 * Tags the kind of value a Property holds, each kind with a fixed int code returned by value().
 */
package com.zendalix.fmslib.datatype;

public enum PropertyType
{
    Empty           ( 0 ),
    Int             ( 1 ),
    Long            ( 2 ),
    String          ( 3 ),
    Bool            ( 4 ),
    IntVector       ( 5 ),
    StringVector    ( 6 );

    private int type;

    private PropertyType(int t)
    {
        this.type = t;
    }

    public int value()
    {
        return this.type;
    }
}
