package com.zendalix.fmslib.schedules;

import java.util.HashMap;

/* **************************************************************************
    This enum describes what targets are allowed inside of a schedule
    => int based
   *************************************************************************** */
public enum ScheduleTargetType {
    Invalid(0),
    NoDBs(1),
    AllOpenDBs(2),
    Folder(3),
    OpenDB(4);
    
    /*
     * map int values to enum
     */
    private static HashMap<Integer, ScheduleTargetType> objMap;
    static {
        // Constants are constructed before this block runs; a new target type must be added here,
        // or fromValue treats it as Invalid.
        objMap = new HashMap<Integer, ScheduleTargetType>();
        objMap.put(Invalid.value, Invalid);
        objMap.put(NoDBs.value, NoDBs);
        objMap.put(AllOpenDBs.value, AllOpenDBs);
        objMap.put(Folder.value, Folder);
        objMap.put(OpenDB.value, OpenDB);
    }
    
    
    /*
     * The int value
     */
    private int value;
    
    /*
     * Constructor does nothing but initializes the int value 
     */
    private ScheduleTargetType(int val) {
        value = val;
    }
    
    /*
     * Returns the enum's int value
     */
    public int value() {
        return value;
    }
    
    /*
     * Returns the enum corresponding to the desired int value
     */
    public static ScheduleTargetType fromValue(int val) {
        // Ints with no entry, e.g. 5, map to Invalid, never null.
        ScheduleTargetType result = objMap.get(val);
        if (result == null) {
            result = Invalid;
        }

        return result;
    }
}
