/*
 * Holds one value tagged with a PropertyType. Scalars are kept as their string form in mValue, and
 * vectors as a list of strings in mVector. Each set overload changes the tag and one of the two
 * stores, and the getters parse the stored text back according to the tag. A getter whose tag does
 * not fit returns 0, false or an empty array. The copy constructor replays the source through the
 * matching set call.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.util.DataConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A property can store any single type of value.
 * Constructor setXXX availible for each type.
 *
 */

public class Property
{
    private PropertyType mType;
    /**
     * Scalar setters leave this list untouched and vector setters leave mValue untouched, so after
     * a type change the other store still holds the earlier data; only the tag decides which one
     * is read.
     */
    private List<String> mVector;
    private String mValue;

    public Property()
    {
        mType = PropertyType.Empty;
        mVector = new ArrayList<String>();
        mValue = new String();
    }

    /**
     * An Empty source leaves the fresh defaults from this() in place.
     */
    public Property(Property p)
    {
        this();

        PropertyType type = p.getType();
        switch (type)
        {
        case Int: set(p.getInt()); break;
        case Long: set(p.getLong());  break;
        case String: set(p.getValue());  break;
        case Bool: set(p.getBool());  break;
        case StringVector: set(p.getStringVector());  break;
        case IntVector: set(p.getIntVector());  break;
        default: break;
        }
    }

    public Property(int value)
    {
        this();
        set(value);
    }

    public Property(long lvalue)
    {
        this();
        set(lvalue);
    }

    public Property(boolean value)
    {
        this();
        set(value);
    }

    public Property(String value)
    {
        this();
        set(value);
    }

    public Property(String[] value)
    {
        this();
        set(value);
    }

    public Property(int[] value)
    {
        this();
        set(value);
    }

    public int getInt()
    {
        switch (mType)
        {
            case Int:   // fall through
            case Long:
                // Long shares the Integer parse, so a Long holding 3000000000 throws
                // NumberFormatException here rather than narrowing.
                return Integer.parseInt(mValue);
            case Bool:
                return Boolean.parseBoolean(mValue) ? 1 : 0;
            default:
                return 0;
        }
    }

    public long getLong()
    {
        switch (mType)
        {
        case Int:   // fall through
        case Long:
            return Long.parseLong(mValue);
        case Bool:
            return Boolean.parseBoolean(mValue) ? 1 : 0;
        default:
            return 0;
        }
    }

    public boolean getBool()
    {
        switch (mType)
        {
        case Int:
            // Only strictly positive ints read as true; a Long-tagged value falls to the default
            // and reads false.
            return (Integer.parseInt(mValue) > 0);
        case Bool:
            return Boolean.parseBoolean(mValue);
        default:
            return false;
        }
    }

    public String getValue()
    {
        return mValue;
    }

    public String[] getStringVector()
    {
        String[] result = null;

        switch (mType)
        {
        case String:
            // A String-tagged value is split by DataConverter.convertToStringArray; an IntVector
            // comes back as the decimal strings it was stored as.
            return DataConverter.convertToStringArray(mValue);
        case StringVector:  // fall through
        case IntVector:
            result = new String[mVector.size()];
            result = mVector.toArray(result);
            return result;
        default:
            break;
        }

        result = new String[0];
        return result;
    }

    public int[] getIntVector()
    {
        if (mType == PropertyType.IntVector)
        {
            int[] result = new int[mVector.size()];
    
            for (int i = 0; i < mVector.size(); i++)
                result[i] = Integer.parseInt(mVector.get(i));
    
            return result;
        }
        return DataConverter.emptyInts;
    }

    /** Accessor for mType */
    public PropertyType getType()
    {
        return mType;
    }

    /**
     * Joins the list for vector tags, whereas getValue always returns mValue, so on a vector
     * property getValue gives whatever scalar text was set last, or the empty string.
     */
    public String getString()
    {

        String result = new String();

        switch (mType)
        {
        case StringVector:  // fall through
        case IntVector:
            result = DataConverter.convertFromStringArray(mVector.toArray(new String[mVector.size()]));
            break;
        default:
            result = mValue;
            break;
        }
        return result;
    }

    public void set(int value)
    {
        mType = PropertyType.Int;
        mValue = String.valueOf(value);
    }

    public void set(long value)
    {
        mType = PropertyType.Long;
        mValue = String.valueOf(value);
    }

    public void set(boolean value)
    {
        mType = PropertyType.Bool;
        mValue = String.valueOf(value);
    }

    public void set(String value)
    {
        mType = PropertyType.String;
        mValue = value;
    }

    public void set(String[] list)
    {
        mType = PropertyType.StringVector;

        // The lock spans the clear-and-refill so another holder of the same lock never sees a
        // half-filled list; mVector is never reassigned, so the lock object stays the same.
        synchronized(mVector)
        {
            mVector.clear();
            for (int i = 0; i < list.length; i++)
                mVector.add(list[i]);
        }
    }

    public void set(int[] list)
    {
        mType = PropertyType.IntVector;

        synchronized(mVector)
        {
            mVector.clear();
            for (int i = 0; i < list.length; i++)
                mVector.add(String.valueOf(list[i]));
        }
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        switch (mType)
        {
        case Int:
        case Long:
        case String:
        case Bool:
            buffer.append(mValue);
            break;
        case StringVector:  // fall through
        case IntVector:
            String[] strVec = getStringVector();
            buffer.append(DataConverter.convertFromStringArray(strVec));
            break;
        default:;   // do nothing
        }
        return buffer.toString();
    }
}
