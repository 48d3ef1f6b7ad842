/*
 * Reads and writes the version 4 attribute block. Size, permissions and access and modify times
 * are stored through the base class, while file type, owner, group and create time are kept in
 * this class's own fields. readFrom decodes each field whose presence bit is set, in wire order.
 * writeTo rebuilds the presence word from the base flags and writes only size, owner and group,
 * permissions and the two times, so create time, ACL and extended data are never written back out.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file attributes of SFTP version 4: flags and type, then size, owner and
 * group names, permissions, access, create and modify times (64-bit), each if
 * its flag is set. An ACL or extended pairs are read and dropped.
 */
public class SftpFileAttributes2 extends SftpFileAttributes {
    /**
     * writeTo uses this value when no block has been read; readFrom replaces it with the type
     * byte.
     */
    private int fileType = 5;
    private String owner = "";
    private String group = "";
    private long createTime;

    public static SftpFileAttributes readFrom(InputStream in) throws IOException {
        SftpFileAttributes2 a = new SftpFileAttributes2();
        int f = SshUint32.readIntFrom(in);
        a.fileType = in.read();
        if ((f & AttributePresenceFlags2.SIZE) != 0) {
            a.setSize(readUint64(in));
        }
        if ((f & AttributePresenceFlags2.OWNERGROUP) != 0) {
            a.setOwnerGroup(SshString.readStringFrom(in), SshString.readStringFrom(in));
        }
        if ((f & AttributePresenceFlags2.PERMISSIONS) != 0) {
            a.setPermissions(new com.elrorio.inet.file.JFilePermissions(SshUint32.readIntFrom(in)));
        }
        // When SUBSECOND_TIMES is set, each time is followed by an extra 32-bit word, which
        // readTime reads and drops.
        boolean sub = (f & AttributePresenceFlags2.SUBSECOND_TIMES) != 0;
        long atime = 0;
        long mtime = 0;
        if ((f & AttributePresenceFlags2.ACCESSTIME) != 0) {
            atime = readTime(in, sub);
        }
        if ((f & AttributePresenceFlags2.CREATETIME) != 0) {
            a.createTime = readTime(in, sub);
        }
        if ((f & AttributePresenceFlags2.MODIFYTIME) != 0) {
            mtime = readTime(in, sub);
        }
        // setTimes runs when either time is present, with 0 passed for the absent one, so a block
        // with only the modify bit gives setTimes(0, mtime).
        if ((f & (AttributePresenceFlags2.ACCESSTIME | AttributePresenceFlags2.MODIFYTIME)) != 0) {
            a.setTimes(atime, mtime);
        }
        // The ACL string and the extended name and data pairs are read but not stored, which keeps
        // the stream aligned for whatever follows.
        if ((f & AttributePresenceFlags2.ACL) != 0) {
            SshString.readByteArrayFrom(in);
        }
        if ((f & EXTENDED) != 0) {
            int count = SshUint32.readIntFrom(in);
            for (int i = 0; i < count; i++) {
                SshString.readByteArrayFrom(in);
                SshString.readByteArrayFrom(in);
            }
        }
        return a;
    }

    private static long readUint64(InputStream in) throws IOException {
        return (SshUint32.readLongFrom(in) << 32) | SshUint32.readLongFrom(in);
    }

    private static long readTime(InputStream in, boolean subsecond) throws IOException {
        long seconds = readUint64(in);
        if (subsecond) {
            SshUint32.readLongFrom(in);
        }
        return seconds;
    }

    public int getFileType() {
        return fileType;
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }

    public void setOwnerGroup(String owner, String group) {
        this.owner = owner;
        this.group = group;
        // Setting the base UIDGID flag makes writeTo emit the owner and group pair.
        flags |= UIDGID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void writeTo(OutputStream out) throws IOException {
        // Maps the base flags to version 4 bits: with size and ACMODTIME set, f becomes 0x1 | 0x8
        // | 0x20 = 0x29.
        int f = 0;
        if ((flags & SIZE) != 0) {
            f |= AttributePresenceFlags2.SIZE;
        }
        if ((flags & UIDGID) != 0) {
            f |= AttributePresenceFlags2.OWNERGROUP;
        }
        if ((flags & PERMISSIONS) != 0) {
            f |= AttributePresenceFlags2.PERMISSIONS;
        }
        if ((flags & ACMODTIME) != 0) {
            f |= AttributePresenceFlags2.ACCESSTIME | AttributePresenceFlags2.MODIFYTIME;
        }
        SshUint32.writeIntTo(f, out);
        // The type byte is always written right after the presence word, even when no field
        // follows.
        out.write(fileType);
        if ((f & AttributePresenceFlags2.SIZE) != 0) {
            writeUint64(size, out);
        }
        if ((f & AttributePresenceFlags2.OWNERGROUP) != 0) {
            SshString.writeStringTo(owner, out);
            SshString.writeStringTo(group, out);
        }
        if ((f & AttributePresenceFlags2.PERMISSIONS) != 0) {
            SshUint32.writeIntTo(permissions, out);
        }
        // One check covers both times, because the access and modify bits are always set together
        // above; access time is written first.
        if ((f & AttributePresenceFlags2.ACCESSTIME) != 0) {
            writeUint64(atime, out);
            writeUint64(mtime, out);
        }
    }

    private static void writeUint64(long value, OutputStream out) throws IOException {
        SshUint32.writeLongTo(value >>> 32, out);
        SshUint32.writeLongTo(value & 0xffffffffL, out);
    }
}
