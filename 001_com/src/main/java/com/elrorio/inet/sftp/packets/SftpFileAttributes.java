/*
 * Encodes and decodes the SFTP version 3 file attribute block. The flags word says which fields
 * follow, and readFrom and writeTo walk the fields in the same fixed order, skipping any whose bit
 * is clear. Each setter stores its value and sets the matching bit. No method ever clears a bit,
 * so once a field is set it is always written.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.file.JFilePermissions;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The file attributes of SFTP version 3: flags, then size, uid and gid,
 * permissions, access and modification times, and extended pairs, each if
 * its flag is set.
 */
public class SftpFileAttributes {
    public static final int SIZE = 0x1;
    public static final int UIDGID = 0x2;
    public static final int PERMISSIONS = 0x4;
    public static final int ACMODTIME = 0x8;
    /**
     * The top bit, which is negative as an int; tests with & still work.
     */
    public static final int EXTENDED = 0x80000000;

    /** Read by the package's control flow; stays off. */
    public static boolean verbose;

    /**
     * Getters ignore this and return 0 for any field that was not read or set.
     */
    protected int flags;
    protected long size;
    protected int uid;
    protected int gid;
    protected int permissions;
    protected long atime;
    protected long mtime;
    /**
     * Insertion order is kept, so pairs are written in the order they were read or added.
     */
    protected final Map extended = new LinkedHashMap();

    public static SftpFileAttributes readFrom(InputStream in) throws IOException {
        SftpFileAttributes a = new SftpFileAttributes();
        a.flags = SshUint32.readIntFrom(in);
        if ((a.flags & SIZE) != 0) {
            // The 64-bit size comes as two uint32 values, high half first; Java evaluates the left
            // operand first, so the first read is the high half. For example, 1 and 5 give
            // 4294967301.
            a.size = (SshUint32.readLongFrom(in) << 32) | SshUint32.readLongFrom(in);
        }
        if ((a.flags & UIDGID) != 0) {
            a.uid = SshUint32.readIntFrom(in);
            a.gid = SshUint32.readIntFrom(in);
        }
        if ((a.flags & PERMISSIONS) != 0) {
            a.permissions = SshUint32.readIntFrom(in);
        }
        if ((a.flags & ACMODTIME) != 0) {
            a.atime = SshUint32.readLongFrom(in);
            a.mtime = SshUint32.readLongFrom(in);
        }
        if ((a.flags & EXTENDED) != 0) {
            // A zero or negative count reads no pairs.
            int count = SshUint32.readIntFrom(in);
            for (int i = 0; i < count; i++) {
                // Arguments are evaluated left to right, so the first string read is the key and
                // the second the value.
                a.extended.put(SshString.readStringFrom(in), SshString.readStringFrom(in));
            }
        }
        return a;
    }

    public void writeTo(OutputStream out) throws IOException {
        SshUint32.writeIntTo(flags, out);
        if ((flags & SIZE) != 0) {
            // The unsigned shift and the mask split 4294967301 back into 1 and 5.
            SshUint32.writeLongTo(size >>> 32, out);
            SshUint32.writeLongTo(size & 0xffffffffL, out);
        }
        if ((flags & UIDGID) != 0) {
            SshUint32.writeIntTo(uid, out);
            SshUint32.writeIntTo(gid, out);
        }
        if ((flags & PERMISSIONS) != 0) {
            SshUint32.writeIntTo(permissions, out);
        }
        if ((flags & ACMODTIME) != 0) {
            SshUint32.writeLongTo(atime, out);
            SshUint32.writeLongTo(mtime, out);
        }
        if ((flags & EXTENDED) != 0) {
            SshUint32.writeIntTo(extended.size(), out);
            for (Iterator i = extended.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                SshString.writeStringTo((String) e.getKey(), out);
                SshString.writeStringTo((String) e.getValue(), out);
            }
        }
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        flags |= SIZE;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The uid and gid share one flag, so setting only the uid also writes the gid, as 0 unless it
     * was set.
     */
    public void setUid(int uid) {
        this.uid = uid;
        flags |= UIDGID;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
        flags |= UIDGID;
    }

    /**
     * A new permissions object is built from the stored mode bits on each call.
     */
    public JFilePermissions getPermissions() {
        return new JFilePermissions(permissions);
    }

    public void setPermissions(JFilePermissions permissions) {
        this.permissions = permissions.getMode();
        flags |= PERMISSIONS;
    }

    /** Seconds since 1970. */
    public long getAtime() {
        return atime;
    }

    /** Seconds since 1970. */
    public long getMtime() {
        return mtime;
    }

    public void setTimes(long atime, long mtime) {
        this.atime = atime;
        this.mtime = mtime;
        flags |= ACMODTIME;
    }

    /**
     * Every field is printed, whether or not its flag is set.
     */
    public String toString() {
        return "size=" + size + " uid=" + uid + " gid=" + gid + " mode=" + Integer.toOctalString(permissions)
                + " atime=" + atime + " mtime=" + mtime;
    }
}
