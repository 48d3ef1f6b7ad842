package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ScheduleNotification;
import com.zendalix.util.DataConverter;

import org.apache.log4j.Logger;

//
// Server processes, each with a numeric value, a key and a description.
//
public enum FMSProcess {
    /**
     * INVALID (-1) is what every lookup returns when nothing matches.
     */
    INVALID   (-1, "invalid", "invalid"),
    HTTP      ( 0, "httpserver", "HTTP Server"),
    DBS       ( 1, "server", "Database Server"),
    SASE      ( 2, "fmse", "FileMaker Script Engine"),
    SIB       ( 3, "fmsib", "Progressive Backup"),
    XDBC      ( 4, "xdbc", "xDBC Listener"),
    AS        ( 5, "adminserver", "Admin Server"),
    CWPC      ( 6, "cwpc", "Web Publishing Engine"),
    JWPC      ( 7, "jwpc", "Java Web Publishing Engine"),
    WPE       ( 8, "wpe", "Web Publishing Engine, Java Web Publishing Engine, and FileMaker WebDirect"),
    WIPD      ( 9, "wipd", "FileMaker Data API Engine"),
    WIPN      (10, "wipn", "FileMaker Data API Node"),
    FMDAPI    (11, "fmdapi", "FileMaker Data API"),
    WS        (12, "ws", "Web Server"),
    IWP       (13, "iwp", "FileMaker WebDirect"),
    XML       (14, "xml", "XML"),
    PHP       (15, "php", "PHP");

    private static Logger logger = Logger.getLogger(FMSProcess.class);
    private int value;
    private String key;
    private String description;

    private FMSProcess(int value, String key, String description) {
        this.value = value;
        this.key = key;
        this.description = description;
    }

    /**
     * Get FMSProcess enum entry by key.
     * @param key the keyword for the element to be retrieved from the enum.
     * @return the FMSProcess enum entry that corresponds to key
     */
    public static FMSProcess fromKey(String key) {
        // Case-sensitive exact match. A null key matches nothing and gives INVALID.
        for (FMSProcess p : FMSProcess.values()) {
            if (p.getKey().equals(key)) {
                return p;
            }
        }
        return INVALID;
    }
    
    /**
     * Get FMSProcess enum entry by value.
     * @param value the int value that corresponds to the enum to be retrieved.
     * @return the FMSProcess enum entry that corresponds to value
     */
    public static FMSProcess fromValue(int value) {
        for (FMSProcess p : FMSProcess.values()) {
            if (p.getValue() == value) {
                return p;
            }
        }
        return INVALID;
    }
    
    /**
     * Get FMSProcess enum entry by ScheduleNotification.
     * @param n the <tt>ScheduleNotification</tt>.
     * @return the FMSProcess enum entry that corresponds to n
     */
    public static FMSProcess fromNotification(ScheduleNotification n) {
        // The notification carries the process index negated. An mIndex of -2 gives id 2, which is
        // SASE only if mName is also exactly "FileMaker Script Engine". Both value and description
        // must match.
        String description = DataConverter.fromCompressedString(n.mName);
        int id = -n.mIndex;
        for (FMSProcess p : FMSProcess.values()) {
            if (p.getValue() == id && p.getDescription().equals(description)) {
                return p;
            }
        }
        return INVALID;
    }
    
    public static String toString(ScheduleNotification n) {
        // Shows mIndex as received, not negated.
        return String.format("[id=%s, desc=%s, runNow=%s, task=%s]", n.mIndex, DataConverter.fromCompressedString(n.mName), n.mRunNow, n.mTaskType);
    }
    
    public int getValue() {
        return value;
    }


    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }
}
