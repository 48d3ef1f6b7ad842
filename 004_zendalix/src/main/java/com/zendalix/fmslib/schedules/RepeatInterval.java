package com.zendalix.fmslib.schedules;

import java.util.HashMap;

/* **************************************************************************
    This enum describes repeat intervals for schedules => int based
   *************************************************************************** */
public enum RepeatInterval {
    Invalid(0, "Common_Unknown"),
    Minutes(1, "Wizards_Schedule_Minutes"),
    Hours(2, "Common_Hours");
    
    /*
     * map int value to enum
     */
    private static HashMap<Integer, RepeatInterval> objMap;
    static {
      // Filled once at class load after the constants exist; a new interval must be added here, or
      // fromValue returns Invalid for it.
      objMap = new HashMap<Integer, RepeatInterval>();
      objMap.put(Invalid.value, Invalid);
      objMap.put(Minutes.value, Minutes);
      objMap.put(Hours.value, Hours);
    }
    
    
    /*
     * The int value
     */
    private int value;
    
    /*
     * The resource key
     */
    private String labelKey;
    
    /*
     * Constructor does nothing but initializes the int value and resource key
     */
    private RepeatInterval(int val, String key) {
        value = val;
        labelKey = key;
    }

    /*
     * Returns the enum's int value
     */
    public int value() {
        return value;
    }

    /*
     * Returns the name of the enum in resource bundle
     */
    public String getLabelKey() {
        return labelKey;
    }
    
    /*
     * Returns the enum corresponding to the desired int value
     */
    public static RepeatInterval fromValue(int val) {
        // Ints with no entry, e.g. 3, give Invalid rather than null.
        RepeatInterval result = objMap.get(val);
        if (result == null) {
            result = Invalid;
        }

        return result;
    }
}
