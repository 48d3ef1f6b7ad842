package com.zendalix.fmslib.schedules;

import java.util.HashMap;

/* **************************************************************************
    This enum describes types of schedules
    => The names of the types are in the resource bundle
   *************************************************************************** */
public enum ScheduleTaskType {
    /**
     * Invalid uses the same resource key for label, name and description.
     */
    Invalid(0, "Schedule_Type_Invalid",
            "Schedule_Type_Invalid",
            "Schedule_Type_Invalid"),
    
    Backup(1, "Schedule_Type_Backup",
            "Wizards_Schedule_BackupDB",
            "Wizards_Schedule_BackupDBInfo"),
    
    Script(2, "Schedule_Type_OS_Script",
            "Wizards_Schedule_ScriptWiz_SelectTypeOSLvlScript",
            "Wizards_Schedule_ScriptWiz_SelectTypeOSLvlScriptInfo"),
    
    SendMessage(3, "Schedule_Type_Message",
            "Wizards_Schedule_SendMsg",
            "Wizards_Schedule_SendMsgInfo"),
    
    Verify(4, "Schedule_Type_Verify",
            "Wizards_Schedule_VerifyDatabases",
            "Wizards_Schedule_VerifyInfo"),
    
    /**
     * ScheduleError treats ScriptMaker and ScriptSequence specially: their error codes outside
     * 10000-19999 are reported as SCRIPTMAKER_ERROR.
     */
    ScriptMaker(5, "Schedule_Type_FileMaker",
            "Wizards_Schedule_ScriptWiz_SelectTypeSMScript",
            "Wizards_Schedule_ScriptWiz_SelectTypeSMScriptInfo"),
    
    ScriptSequence(6, "Schedule_Type_Sequence",
            "Wizards_Schedule_ScriptSequence",
            "Wizards_Schedule_ScriptWiz_SelectTypeSequenceScriptInfo");


    /*
     * map int values to enum
     */
    private static HashMap<Integer, ScheduleTaskType> objMap;
    static {
      // Constants exist before this block runs; a new task type must be added here, or fromValue
      // maps its int to Invalid.
      objMap = new HashMap<Integer, ScheduleTaskType>();
      objMap.put(Invalid.value, Invalid);
      objMap.put(Backup.value, Backup);
      objMap.put(Script.value, Script);
      objMap.put(SendMessage.value, SendMessage);
      objMap.put(Verify.value, Verify);
      objMap.put(ScriptMaker.value, ScriptMaker);
      objMap.put(ScriptSequence.value, ScriptSequence);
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
     * The name
     */
    private String name;
    
    /*
     * The description
     */
    private String desc;
    
    /*
     * Constructor does nothing but initializes the fields
     */
    private ScheduleTaskType(int val, String key, String name, String desc) {
        this.value = val;
        this.labelKey = key;
        // This private field holds a resource key and is separate from Enum's own name, so name()
        // still returns the constant identifier, e.g. "Backup".
        this.name = name;
        this.desc = desc;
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
     * Returns the name key of the enum in resource bundle
     */
    public String getNameKey() {
        // Returns the resource key, e.g. "Wizards_Schedule_BackupDB" for Backup, not the constant
        // name.
        return name;
    }
    
    /*
     * Returns the desc of the enum in resource bundle
     */
    public String getDescriptionKey() {
        return desc;
    }

    /*
     * Returns the enum corresponding to the desired int value
     */
    public static ScheduleTaskType fromValue(int val) {
        // Ints with no entry, e.g. 7, give Invalid rather than null.
        ScheduleTaskType result = objMap.get(val);
        if (result == null) {
            result = Invalid;
        }
        
        return result;
    }
}
