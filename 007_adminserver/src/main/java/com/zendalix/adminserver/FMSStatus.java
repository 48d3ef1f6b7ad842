/*
 * Status levels, each pairing a stored integer with an icon file and a label key; fromValue maps
 * the integers back to levels.
 */
package com.zendalix.adminserver;

public enum FMSStatus {
    OFF(0, "off_status_icon.png", "Common_Unknown"), OK(1, "ok_status_icon.png", "Common_Ok"), WARNING(2, "warning_status_icon.png", "Common_Warning"), ERROR(3, "error_status_icon.png", "Common_Error");
    private int value;
    private String iconPath;
    private String labelKey;
    private FMSStatus(int val, String icon_path, String label_key) {
        value = val;
        iconPath = icon_path;
        labelKey = label_key;
    }
    public int value(){
        return value;
    }
    public String getIconPath() {
        // Icon names are stored bare and given the shared folder here, so OK yields
        // /resources/images/icons/ok_status_icon.png.
        return "/resources/images/icons/" + iconPath;
    }

    public String getLabelKey() {
        return labelKey;
    }
    /**
     * Scans the levels for a matching number; an unmatched value such as 7 or -1 yields OFF, not
     * null.
     */
    public static FMSStatus fromValue(int val) {
        for(FMSStatus s: FMSStatus.values()) {
            if(s.value() == val)
                return s;
        }
        return OFF;
    }
}
