/*
 * Groups four Property values for one setting: its current, minimum, maximum and default. It also
 * keeps the type of the value most recently set as current or default, and a flag marking the
 * value as new. checkBounds accepts every value, so setter results reflect only null or Empty
 * input. setDefault can also replace the current value. Copying rebuilds each part from fresh
 * Property copies, which clone relies on.
 */
package com.zendalix.fmslib.datatype;

/**
 * PropertyBundle holds Min, Max, Default, & Current Property.
 *
 */

public class PropertyBundle implements Cloneable {

    public enum BoundType {Current, Max, Min, Default}

    private Property mMin;
    private Property mMax;
    private Property mDefault;
    private Property mCurrent;

    /**
     * Follows the last Property passed to set or setDefault; min and max never change it, so
     * PropertyBundle(0, 10) stays Empty.
     */
    private PropertyType mType;

    /**
     * Starts true in every constructor; only clearNewFlag turns it false, and set turns it back on
     * when handed a different Property object.
     */
    private boolean mNewFlag;

    public PropertyBundle( )
    {
        mType = PropertyType.Empty;
        mNewFlag = true;

        mMin = new Property();
        mMax = new Property();
        mDefault = new Property();
        mCurrent = new Property();
    }

    public PropertyBundle( int min, int max)
    {
        this( );
        mMin = new Property(min);
        mMax = new Property(max);
    }

    public PropertyBundle( int min, int max, int def)
    {
        this( min, max );
        setDefault(new Property(def));
    }

    public PropertyBundle( boolean min, boolean max, boolean def)
    {
        this( );
        mMin = new Property(min);
        mMax = new Property(max);
        setDefault(new Property(def));
    }

    public PropertyBundle( int min, int max, String defStr)
    {
        this( min, max );
        setDefault(new Property(defStr));
    }

    public PropertyBundle( PropertyBundle source )
    {
        this();
        copy(source);
    }

    public Property get(BoundType type)
    {
        Property p = null;
        
        if (type == BoundType.Current) p = get();
        else if (type == BoundType.Max) p = getMax();
        else if (type == BoundType.Min) p = getMin();
        else if (type == BoundType.Default) p = getDefault();
        
        return p;
    }
    
    public Property get()
    {
        return mCurrent;
    }

    public Property getMin()
    {
        return mMin;
    }

    public Property getMax()
    {
        return mMax;
    }

    public Property getDefault()
    {
        return mDefault;
    }

    /** Accessor for mType */
    public PropertyType getType()
    {
        return mType;
    }

    public boolean set(Property p, BoundType type)
    {
        if (p == null) return false;
        
        if (type == BoundType.Current) return set(p);
        else if (type == BoundType.Max) return setMax(p);
        else if (type == BoundType.Min) return setMin(p);
        else if (type == BoundType.Default) return setDefault(p);

        return false;
    }
    
    public boolean set(Property p )
    {
        if (p == null) return false;

        // When both are Empty there is nothing to store, so the call returns false and leaves
        // current, type and flag unchanged.
        if ( mType == PropertyType.Empty && p.getType() == PropertyType.Empty)
            return false;

        boolean toReturn = true;

        mType = p.getType();

        if (mType != PropertyType.Empty)
            toReturn = checkBounds(p);

        // Property does not override equals, so this compares references: passing the same object
        // keeps the flag as it is, while an equal value in a new object still sets it.
        if( mCurrent == null || !mCurrent.equals(p))
            setNewFlag();

        mCurrent = p;

        return toReturn;
    }

    public boolean setMin(Property p )
    {
        if (p == null) return false;

        mMin = p;

        if (mCurrent != null)
            checkBounds(mCurrent);

        if (mDefault != null)
            checkBounds(mDefault);

        return true;
    }

    public boolean setMax( Property p)
    {
        if (p == null) return false;
        
        mMax = p;

        if (mCurrent != null)
            checkBounds(mCurrent);

        if (mDefault != null)
            checkBounds(mDefault);

        return true;
    }

    // result is false if out of bounds.
    public boolean setDefault(Property p)
    {
        if (p == null) return false;

        boolean toReturn = false;
        mType = p.getType();

        toReturn = checkBounds(p);

        mDefault = p;

        // mCurrent starts as an Empty Property, so PropertyBundle(0, 10, 5) stores an Int 5
        // default and, because the types differ, set makes that very object current as well and
        // raises the new flag.
        if (mCurrent != null && mCurrent.getType() != p.getType())
            set(p);

        return toReturn;
    }

    public boolean isNew()
    {
        return mNewFlag;
    }

    public void setNewFlag()
    {
        mNewFlag = true;
    }

    public void clearNewFlag()
    {
        mNewFlag = false;
    }

    public void clearDefault()
    {
        mDefault = null;
        // The type resets to Empty only when both current and default are null; clearing one keeps
        // the type of the other.
        if (mCurrent == null)
            mType = PropertyType.Empty;
    }

    public void clearCurrent()
    {
        mCurrent = null;
        if (mDefault == null)
            mType = PropertyType.Empty;
    }

    /**
     * Parts are set in the order min, max, default, current. setDefault may first point current at
     * the copied default, and the later set then overwrites it with the copied current. A source
     * whose current was cleared therefore ends up with its non-Empty default as current in the
     * copy.
     */
    private void copy(PropertyBundle source)
    {
        Property propPtr = null;

        if ((propPtr = source.getMin()) != null)
            setMin(new Property(propPtr));

        if ((propPtr = source.getMax()) != null)
            setMax(new Property(propPtr));

        if ((propPtr = source.getDefault()) != null)
            setDefault(new Property(propPtr));

        if ((propPtr = source.get()) != null)
            set(new Property(propPtr));

        if (source.isNew())
            setNewFlag();
    }

    private boolean checkBounds(Property p)
    {
        // bounds are not checked; every value is accepted
        return true;
    }

    /**
     * Builds through the copy constructor rather than Object.clone, so the four Property objects
     * are new instances and the result is always flagged new.
     */
    public PropertyBundle clone()
    {
        return new PropertyBundle(this);
    }

    public String toString()
    {
        return String.valueOf(mCurrent);
    }
}
