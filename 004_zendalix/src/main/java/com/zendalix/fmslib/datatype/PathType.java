/*
 * Lists the server's folder locations, each paired with a numeric slot, a PropertyKey and a
 * preference name string. getType maps a slot number back to a constant.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.fmslib.preferences.PropertyKey;

public enum PathType
{
    DEFAULT_DATABASE_FOLDER             ( 0, PropertyKey.PropertyNotFound,      "SystemDatabasePath" ),
    ADDITIONAL_FOLDER                   ( 1, PropertyKey.DatabaseRootPath,      "DatabaseRootPath" ),
    /**
     * Shares slot 1 with ADDITIONAL_FOLDER, and ADDITIONAL_RC_FOLDER_2 likewise shares slot 2, so
     * the index alone does not identify a constant.
     */
    ADDITIONAL_RC_FOLDER                ( 1, PropertyKey.DatabaseRootPath_RC,   "DatabaseRootPath1_RC"),
    ADDITIONAL_FOLDER_2                 ( 2, PropertyKey.DatabaseRootPath2,     "DatabaseRootPath2" ),
    ADDITIONAL_RC_FOLDER_2              ( 2, PropertyKey.DatabaseRootPath2_RC,  "DatabaseRootPath2_RC" ),
    BACKUP_FOLDER                       ( 3, PropertyKey.BackupPath,            "BackupPath" ),
    INC_BACKUP_FOLDER                   ( 4, PropertyKey.IncrementalBackupPath, "IncrementalBackupPath" );

    private int index;
    private PropertyKey key;
    private String prefName;
    
    private PathType(int index, PropertyKey key, String prefName)
    {
        this.index = index;
        this.key = key;
        this.prefName = prefName;
    }
    
    public PropertyKey getKey() {
        return key;
    }
    
    public String getPrefName() {
        return prefName;
    }
    
    public int getIndex() {
        return index;
    }
    
    /**
     * Returns the non-RC constant for slots 1 and 2, so the RC variants are never produced here;
     * any slot outside 0 to 4 gives null.
     */
    public static PathType getType(int index)
    {
        switch (index)
        {
        case 0: return DEFAULT_DATABASE_FOLDER;
        case 1: return ADDITIONAL_FOLDER;
        case 2: return ADDITIONAL_FOLDER_2;
        case 3: return BACKUP_FOLDER;
        case 4: return INC_BACKUP_FOLDER;
        default: return null;
        }
    }
}
