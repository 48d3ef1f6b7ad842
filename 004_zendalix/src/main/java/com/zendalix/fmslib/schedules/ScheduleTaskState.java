package com.zendalix.fmslib.schedules;

import java.util.HashMap;

/* **************************************************************************
    This enum describes state of a schedule => int based
   *************************************************************************** */
public enum ScheduleTaskState {
    Invalid(0),
    Idle(1),
    Running(2),
    Disabled(3);
    
    /*
     * map int values to the enum
     */
    private static HashMap<Integer, ScheduleTaskState> objMap;
    static {
      // Filled once at class load; a new state must be registered here, or fromValue returns
      // Invalid for it.
      objMap = new HashMap<Integer, ScheduleTaskState>();
      objMap.put(Invalid.value, Invalid);
      objMap.put(Idle.value, Idle);
      objMap.put(Running.value, Running);
      objMap.put(Disabled.value, Disabled);
    }
    
    
    /*
     * The int value
     */
    private int value;
    
    /*
     * Constructor does nothing but initializes the int value 
     */
    private ScheduleTaskState(int val) {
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
    public static ScheduleTaskState fromValue(int val) {
        // Unknown ints give Invalid rather than null, so equality checks on the result need no
        // null check.
        ScheduleTaskState result = objMap.get(val);
        if (result == null) {
            result = Invalid;
        }

        return result;
    }
}
