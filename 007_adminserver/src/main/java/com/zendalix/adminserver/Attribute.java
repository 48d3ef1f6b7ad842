package com.zendalix.adminserver;

/**
 * A generic attribute.
 * 
 *
 */
public abstract class Attribute
{
	public static final String ATTRIBUTE_TYPE_ARRAY = "array";
	public static final String ATTRIBUTE_TYPE_MAP = "map";
	public static final String ATTRIBUTE_TYPE_SINGLE = "single";
	
	/*list is comma-separated values*/
	public static final String ATTRIBUTE_TYPE_LIST = "list";

	/*empty is a map null attribute*/
	public static final String ATTRIBUTE_TYPE_EMPTY = "empty";

	protected String mName;
	protected String mType;
	protected boolean mEmptyOk;
	
	/**
	 * Default constructor.
	 */
	public Attribute()
	{
	    mName = null;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param name
	 * @param emptyOk
	 * @param type
	 */
	public Attribute(String name, boolean emptyOk, String type)
	{
	    mName = name;
	    mType = type;
	    mEmptyOk = emptyOk;
	}
	
	/**
	 * Get the attribute type.
	 * 
	 * @return String
	 */
	public String getType()
	{
		return mType;
	}
	
	/**
	 * Is an empty string a valid value.
	 * 
	 * @return boolean true if an empty string is a valid value
	 */
	public boolean isEmptyOk()
	{
		return mEmptyOk;
	}
	
	/**
	 * Get the attribute name.
	 * 
	 * @return String
	 */
	public String getName()
	{
		return mName;
	}
	
	/**
	 * Is this a string array?
	 * 
	 * @return boolean true if this is a string array.
	 */
	public abstract boolean isStringArray();
	
	/**
	 * Get the single value.
	 * 
	 * @return String
	 */
	public abstract String getValue();
	
	/**
	 * Get the array values.
	 * 
	 * @return String[]
	 */
	public abstract String[] getValues();
	
	/**
	 * If an attribute's value is changed
	 * by a user action, it is marked as changed.
	 * The save action checks the changed flag.
	 * The manager should clear the changed flag when the manager is updated with last value.
	 * @return
	 */
	public abstract boolean isChanged();
	
	/**
	 * the manager should clear the changed flag when it is updated with last value.
	 */
	public abstract void clearChanged();
	
	/**
	 * this is used by the manager to update the attribute with the last value it knows
	 * update the attribute before clear the changed flag
	 * @param value
	 */
	public abstract String setValue(String value);
	
}
