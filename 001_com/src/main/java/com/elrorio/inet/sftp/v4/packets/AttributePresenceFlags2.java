/*
 * Builds the bit mask that a version 4 stat request sends to ask for attributes. The mask starts
 * at zero, and each setter ORs one bit in without clearing any.
 */
package com.elrorio.inet.sftp.v4.packets;

/**
 * Which attributes a version 4 stat request asks for.
 */
public class AttributePresenceFlags2 {
    public static final int SIZE = 0x1;
    public static final int PERMISSIONS = 0x4;
    public static final int ACCESSTIME = 0x8;
    public static final int CREATETIME = 0x10;
    public static final int MODIFYTIME = 0x20;
    public static final int ACL = 0x40;
    public static final int OWNERGROUP = 0x80;
    public static final int SUBSECOND_TIMES = 0x100;

    private int flags;

    public int getFlags() {
        return flags;
    }

    /**
     * Setting size and then permissions gives 0x1 | 0x4 = 0x5.
     */
    public void setSizePresent() {
        flags |= SIZE;
    }

    public void setPermissionsPresent() {
        flags |= PERMISSIONS;
    }

    public void setCreateTimePresent() {
        flags |= CREATETIME;
    }

    public void setOwnerGroupPresent() {
        flags |= OWNERGROUP;
    }
}
