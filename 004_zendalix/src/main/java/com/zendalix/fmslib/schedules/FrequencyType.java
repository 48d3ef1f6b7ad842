package com.zendalix.fmslib.schedules;

import java.util.HashMap;

/* **************************************************************************
    This enum describes frequency type for schedules
    => values are int based
   *************************************************************************** */
public enum FrequencyType {
    Invalid(0, "Common_Unknown"),
    Once(1, "Wizards_Schedule_BackupWiz_ScheduleBackupOnce"),
    Daily(2, "Wizards_Schedule_BackupWiz_ScheduleBackupDaily"),
    Weekly(3, "Wizards_Schedule_BackupWiz_ScheduleBackupWeekly"),
    Repeat(4, "Wizards_Schedule_BackupWiz_ScheduleBackupRepeat");
    
    /*
     * map int value to enum
     */
    private static HashMap<Integer, FrequencyType> objMap;
    static {
      // Enum constants are built before this block runs, so their values are already set; a new
      // constant must also be added here, or fromValue reports it as Invalid.
      objMap = new HashMap<Integer, FrequencyType>();
      objMap.put(Invalid.value, Invalid);
      objMap.put(Once.value, Once);
      objMap.put(Daily.value, Daily);
      objMap.put(Weekly.value, Weekly);
      objMap.put(Repeat.value, Repeat);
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
    private FrequencyType(int val, String key) {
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
    public static FrequencyType fromValue(int val) {
        // Unknown ints such as 7 map to Invalid, so callers never get null.
        FrequencyType result = objMap.get(val);
        if (result == null) {
            result = Invalid;
        }

        return result;
    }
}
