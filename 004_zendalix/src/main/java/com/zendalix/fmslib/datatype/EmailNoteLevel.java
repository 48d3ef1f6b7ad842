/*
 * Pairs each CORBA event note level with one of three email notification choices and a label key
 * string. Both lookups fall back to None when nothing matches, so they never return null.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.eEventNoteLevel;

public enum EmailNoteLevel {
    None(eEventNoteLevel.kENL_None, "Wizards_Schedule_N/A"),
    ErrorOnly(eEventNoteLevel.kENL_ErrorOnly, "Config_GenSet_EmailNot_ErrsOnly"),
    ErrorAndWarning(eEventNoteLevel.kENL_ErrorAndWarning, "Config_GenSet_EmailNot_WarnAndErrs");
    private eEventNoteLevel level;
    private String labelKey;
    
    private EmailNoteLevel(eEventNoteLevel level, String key) {
        this.level = level;
        labelKey = key;
    }
    
    public eEventNoteLevel getLevel() {
        return level;
    }

    public String getLabelKey() {
        return labelKey;
    }

    /**
     * Matches on the integer value of each CORBA level; an id equal to none of those values gives
     * None rather than an error.
     */
    public static EmailNoteLevel fromId(int id) {
        for (EmailNoteLevel l : values()) {
            if (l.getLevel().value() == id) {
                return l;
            }
        }
        return None;
    }
    
    /**
     * Compares the CORBA enum objects by identity.
     */
    public static EmailNoteLevel fromLevel(eEventNoteLevel level) {
        for (EmailNoteLevel l : values()) {
            if (l.getLevel() == level) {
                return l;
            }
        }
        return None;
    }
}
