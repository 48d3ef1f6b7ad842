package com.zendalix.adminserver;

import com.zendalix.util.TypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A configuration value of type empty, single, array, list or map. It keeps the previous value, or
 * for maps the pending edits, so the change can be committed with clearChanged or undone with
 * revert.
 */
public class XMLAttribute extends Attribute implements ConfigMap {
	private String mStorageXPath;
	private String mResponseXPath;
	private String mCgi;
	
	// holds the current (in memory) state of this attribute's value,
	// which may be different from what is already in the store
	// mValue is for type "single"
	// mValues is for type "array"
	// mList is for type "list"
	// mMap is for type "map"
	//
	protected String mValue;
	protected String[] mValues;
	protected List<Map<String, String>> mList;
	private Map<String, Map<String, String>> mMap;

	// hold the keys to add to "mMap"
	// or the keys to remove from "mMap"
	private Map<String, Map<String, String>> mAddMap;
	private List<String> mDelMap;

	// mOldValue is for type "single"
	// mOldValues is for type "array"
	// mOldList is for type "list"
	//
	protected String mOldValue;
	protected String[] mOldValues;
	protected List<Map<String, String>> mOldList;

	protected boolean mChanged;
	
	/**
	 * Integer.MIN_VALUE means the component has not been looked up yet. getComponent caches the
	 * lookup.
	 */
	private int component = Integer.MIN_VALUE;
	

	public XMLAttribute(){
	}

	// this one is for type "empty" (no value)
	public XMLAttribute(String name, boolean emptyOk) {
		super(name, emptyOk, "empty");
	}

	// this one is for type "single"
	public XMLAttribute(String name, String value, String storage, String response, String cgi, boolean emptyOk) {
		super(name, emptyOk, "single");
		mValue = value;
		mStorageXPath = storage;
		mResponseXPath = response;
		mCgi = cgi;
	}

	// this one is for type "array"
	public XMLAttribute(String name, String[] values, String storage, String response, String cgi, boolean emptyOk) {
		super(name, emptyOk, "array");
		mValues = values;
		mStorageXPath = storage;
		mResponseXPath = response;
		mCgi = cgi;
	}

	// this one is for type "list"
	public XMLAttribute(String name, List<Map<String, String>> values, String storage, String response, String cgi, boolean emptyOk) {
		super(name, emptyOk, "list");
		mList = values;
		mStorageXPath = storage;
		mResponseXPath = response;
		mCgi = cgi;
	}

	// this one is for type "map"
	public XMLAttribute(String name, Map<String, Map<String, String>> map, String storage, String response, String cgi, boolean emptyOk) {
		super(name, emptyOk, "map");
		mMap = map;
		mStorageXPath = storage;
		mResponseXPath = response;
		mCgi = cgi;
	}

	public String getStorageXPath() {
		return mStorageXPath;
	}

	public String getResponseXPath() {
		return mResponseXPath;
	}

	public String getCGI() {
		return mCgi;
	}

	/**
	 * The is* checks read which field is set, not mType. Each typed constructor fills exactly one
	 * of them.
	 */
	public boolean isStringArray() {
		if (mList == null && mValues != null && mValue == null)
			return true;
		return false;
	}
	
	public boolean isArrayList() {
	  if (mList != null && mValues == null && mValue == null) {
	    return true;
	  }
	  return false;
	}

	public boolean isHashMap() {
		if (mMap != null && mValues == null && mValue == null)
			return true;
		return false;
	}

	/**
	 * Arrays are joined with commas and no spaces, so {"a","b"} becomes "a,b". Every other type
	 * returns mValue, which is null for list and map.
	 */
	public String getValue() {
		if (this.isStringArray()) {
			StringBuffer value = new StringBuffer();
			for (int i = 0; i < mValues.length; i++) {
				if (i > 0)
					value.append(',');
				value.append(mValues[i]);
			}
			return value.toString();
		} else {
			return mValue;
		}
	}

	public String[] getValues() {
		return mValues;
	}

	public List<Map<String, String>> getListValues() {
	  return mList;
	}
	
	public Map<String, Map<String, String>> getMap() {
		return mMap;
	}

	/**
	 * Returns the first map whose entry for key equals value. Maps without that key are skipped.
	 * Returns null if none matches.
	 */
	public Map<String, String> getListValue(String key, String value) {
	  if (this.mList == null)
	  	return null;
		int size = this.mList.size();
		for (int i=0; i<size; i++) {
			Map<String, String> map = this.mList.get(i);
			String val = map.get(key);
			if (val == null)
					continue;
			if (val.equals(value))
				return map;
		}
	  return null;
	}
	
	public Map<String, String> getListValue(int n) {
	  if (mList == null || mList.size() == 0) return null;
    if (n<0 || n>= mList.size()) return null;
    return mList.get(n);
  }
	
	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged() {
		mChanged = true;
	}

	/**
	 * For maps this commits the staged edits into mMap. Deletions run before additions, so a key
	 * that was both removed and re-added stays present. For other types it drops the saved old
	 * value.
	 */
	public void clearChanged() {

		mChanged = false;
		if (mType.equals("single"))
			mOldValue = null;
		else if (mType.equals("array"))
			mOldValues = null;
		else if (mType.equals("list"))
			mOldList = null;
		else if (mType.equals("map")) {
			if (mDelMap != null) {
				synchronized (mDelMap) {
					synchronized (mMap) {
						for (int i = 0; i < mDelMap.size(); i++) {
							String key = mDelMap.get(i);
							mMap.remove(key);
						}
					}
					mDelMap.clear();
				}
			}
			if (mAddMap != null) {
				synchronized (mAddMap) {
					Iterator<String> iter = mAddMap.keySet().iterator();
					synchronized (mMap) {
					while (iter.hasNext()) {
						String key = iter.next();
						HashMap<String, String> value = (HashMap<String, String>) mAddMap.get(key);
						mMap.put(key, value);
					}
					}
					mAddMap.clear();
				}
			}
		}
	}

	public String setValue(String valueString) {
		return this.setValue(valueString, true);
	}
	
	/**
	* Return the component this configuration entry belongs to.
	* @return the Component this configuration entry belongs to.
	*/
	public int getComponent() {
	  if (component == Integer.MIN_VALUE) {
	    component = ConfigurationManager.getComponentFromAttributeName(mName);
	  }
	  return component;
	}
	
	/**
	 * With markChange false the value is replaced without raising the change flag. The return
	 * value is always "".
	 */
	public String setValue(String valueString, boolean markChange) {

		if (mType.equals("single") && (mValue == null || !mValue.equals(valueString))) {
			if (markChange)
				mChanged = true;
			// Setting a value back to the one saved before the first pending change clears the flag: "a" to
			// "b" marks it changed, and then "b" to "a" clears it.
			if (TypeUtils.isEquals(mOldValue, valueString)) {
				mChanged = false;
				mOldValue = null;
			} else if (mOldValue == null) {
				mOldValue = mValue;
			}
			mValue = valueString;
		}
		// Splits on every comma and keeps empty pieces. Examples: "a,b" gives [a, b], "a,,b" gives
		// [a, , b], "a," gives [a, ""]. Null or "" gives an empty array, and so does a string
		// starting with a comma.
		if (mType.equals("array")) {
			if (valueString == null)
				valueString = ""; //$NON-NLS-1$
			Vector<String> valuesVector = new Vector<String>();
			int startIndex = 0;
			int commaIndex = valueString.indexOf(',', startIndex);
			if (commaIndex == -1 && valueString.length() > 0) {
				valuesVector.add(valueString);
			} else if (commaIndex > 0) {
				while (commaIndex != -1) {
					int nextComma = valueString.indexOf(',', commaIndex + 1);
					if (nextComma == -1) {
						String value = valueString.substring(startIndex, commaIndex);
						valuesVector.add(value);
						value = valueString.substring(commaIndex + 1);
						valuesVector.add(value);
						commaIndex = nextComma;
					} else {
						String value = valueString.substring(startIndex, commaIndex);
						valuesVector.add(value);
						startIndex = commaIndex + 1;
						commaIndex = nextComma;
					}
				}
			}
			int stringCount = valuesVector.size();
			String newValues[] = new String[stringCount];
			for (int i = 0; i < stringCount; i++) {
				newValues[i] = valuesVector.get(i);
			}
			// set if different from current values, which may actually be
			// "unsaved changes"
			if (mValues == null || stringCount != mValues.length) {
				if (markChange)
					mChanged = true;
				mOldValues = mValues;
				mValues = newValues;
			} else {
				// if the objects are not the same, check each one for
				// difference
				for (int i = 0; i < stringCount; i++) {
					if (!mValues[i].equals(newValues[i])) {
						if (markChange)
							mChanged = true;
						mOldValues = mValues;
						mValues = newValues;
						break;
					}
				}
			}
		}

		// Example input: "( {a=1, b=2}, {} )" gives [{a=1, b=2}, {}]. All blanks are removed
		// first, so keys and values never contain spaces. Input that is null, shorter than 2
		// characters, or not wrapped in parentheses returns with no change.
		if (mType.equals("list")) {    // the string structure is ( {key1=val1, key2=val2}, {key3=val3} )
			
		  if (valueString == null || valueString.trim().length()<2) {
			  return "";
		  }
		  
		  String input = valueString.trim().replaceAll(" ", "");    // remove all blanks contains in string
		  // make sure it starts with ( and ends with )
		  if (input.charAt(0) != '('  ||  input.charAt(input.length()-1) != ')'   ) { // invalid string
		  	return "";
		  }
		  
		  input = input.substring(1, input.length()-1); // remove the first ( and the last )
		  int pos =0, j=0;
		  int len = input.length();
		  ArrayList<Map<String, String>> arrlist = new ArrayList<Map<String, String>>();
		  
		  while(pos<len) { // get the next map
		  	int begin = input.indexOf("{", pos);
		  	// The closing brace is searched from pos, not from begin, so braces cannot nest.
		  	int end = input.indexOf("}", pos);
		  	if(begin == -1 || end == -1) {
		  	  pos = len;
		  	  continue;
		  	}
		  	String entry = input.substring(begin+1, end);   

		  	pos = end+1;      // start postion for next iteration

		  	// get the list of key=value pairs
		  	HashMap<String, String> map = new HashMap<String, String>();
		  	
		  	if(entry.length() == 0) { // empty map
		  		arrlist.add(j++, map);
		  		continue;
		  	}
		  	
		  	// Pieces without '=' are skipped, not stored.
		  	int index = entry.indexOf(",");
				while(index > 0) { // get all paired key-value
					String pair = entry.substring(0, index);
					int eq = pair.indexOf("=");
					if(eq == -1) {
						// skip a piece without '='
						entry = entry.substring(index+1, entry.length());
						index = entry.indexOf(",");
						continue;
					}
					String key = pair.substring(0, eq);
					String value = pair.substring(eq+1, pair.length());
					map.put(key, value);
					entry = entry.substring(index+1, entry.length());
					index = entry.indexOf(",");
				}
				// now just the last key=value pair (or "") is left
			  if(entry.length()>0 && entry.indexOf("=") > 0) {
					int eq = entry.indexOf("=");

					String key = entry.substring(0, eq);
					String value = entry.substring(eq+1, entry.length());
					map.put(key, value);
			  }
		  	arrlist.add(j++, map);
		  }	
		  
			// set if different from current values, which may actually be "unsaved changes"
			if (mList == null || mList.size() != arrlist.size()) {
				if (markChange)
					mChanged = true;
				mOldList = mList;
				mList = arrlist;
			} else {
			  
				int size = arrlist.size();
				for (int i=0; i<size; i++) {
					Map<String, String> oldmap = mList.get(i);
					Map<String, String> newmap = arrlist.get(i);
					if (oldmap == null && newmap == null) {
					  continue;
					}
					if ( (oldmap == null && newmap != null) 
					  || (newmap == null && oldmap != null) 
					  || (oldmap.size() != newmap.size())) {
						if (markChange) mChanged = true;
						mOldList = mList;
						mList = arrlist;
			  		return "";
					}
					Iterator<String> iter = newmap.keySet().iterator();
					while (iter.hasNext()) {
					  String key = iter.next();
					  String oldValue = oldmap.get(key);
					  String newValue = newmap.get(key);
					  if (oldValue == null && newValue == null) {
					    continue;
					  }
					  if ((oldValue == null && newValue != null) 
					  || (newValue == null && oldValue != null) 
					  || !newValue.equals(oldValue)) {
					    if (markChange) mChanged = true;
	    		    mOldList = mList;
	    				mList = arrlist;
	    				break;
					  }					  
					}//while
				}//for
			}//else
		}//if
		return "";
	}

	/**
	 * Map edits are only staged here. clearChanged applies them to mMap and revert discards them.
	 */
	protected void addMapEntry(String entryName, Map<String, String> map) {
		if (mAddMap == null)
			mAddMap = new HashMap<String, Map<String, String>>();
		synchronized (mAddMap) {
			mAddMap.put(entryName, map);
		}
		setChanged();
	}

	protected void removeMapEntry(String entryName) {

		if (mDelMap == null)
			mDelMap = new ArrayList<String>();
		synchronized (mDelMap) {
			mDelMap.add(entryName);
		}
		setChanged();
	}

	protected Map<String, Map<String, String>> getAddMapEntries() {
		return mAddMap;
	}

	protected List<String> getDelMapEntries() {
		return mDelMap;
	}

	/**
	 * Restores the previous single, array or list value, or drops staged map edits leaving mMap
	 * untouched. It then clears the change flag and the saved old value.
	 */
	public void revert() {
		if (mType.equals("single") && mChanged)
			mValue = mOldValue;
		else if (mType.equals("array") && mChanged)
			mValues = mOldValues;
		else if (mType.equals("list") && mChanged)
			mList = mOldList;

		else if (mType.equals("map")) {

			if (mAddMap != null) {
				synchronized (mAddMap) {
					mAddMap.clear();
				}
			}
			if (mDelMap != null) {
				synchronized (mDelMap) {
					mDelMap.clear();
				}
			}
		}
		clearChanged();
	}
	
	public String toString() {
	  StringBuilder value = new StringBuilder();	  
	  if (mType == "single") {
	    value.append('"').append(getValue()).append('"');
	  } else if (mType == "array") {
	    value.append('[');
	    for (String v : getValues()) {
	      value.append(v).append(',');
	    }
	    value.append(']');
	  } else if (mType == "map") {
	    value.append(mMap.toString());
	  } else if (mType == "list") {
	    int size = mList.size();
	    value.append("(");
	    for (int i = 0; i < size; i++) {
	      value.append("{");
	      Map<String, String> map = mList.get(i);
	      Iterator<String> iter = map.keySet().iterator();
	      while (iter.hasNext()) {
	        String key = iter.next();
	        value.append(String.format("%s=%s", key, map.get(key)));
	        if (iter.hasNext()) {
	          value.append(", ");
	        }
	      }
	      value.append("}, ");
	    }
	    value.append(")");
	  }
	  
	  // Debug form that shows the value, type, change flag and where the attribute is stored.
	  final String format = "[name=%s, value=%s, type=%s, changed=%s, cgi=%s, comp=%s, storageX=%s, responseX=%s]";
	  final String s = String.format(
	                 format, 
	                 mName, 
	                 value.toString(), 
	                 mType, 
	                 mChanged, 
	                 mCgi, 
	                 ConfigurationManager.getComponentAsString(getComponent()),
	                 getStorageXPath(),
	                 getResponseXPath());
	  return s;
	}
}
