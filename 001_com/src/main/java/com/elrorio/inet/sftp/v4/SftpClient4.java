/*
 * Version-4 SFTP client built on the version-3 client. It swaps in version-4 request packets for
 * mkdir, the stat calls, setstat and open, and it registers version-4 reply classes with the
 * packet reader. The public constructor passes VERSION to the superclass and then calls
 * setupReader before initProtocol, so the reply classes are registered before initProtocol runs.
 * The protected constructor skips both calls and leaves them to a subclass that supplies its own
 * version. Reply classes are cached in static fields that every instance shares.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v4.packets.AttributePresenceFlags2;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.inet.sftp.v4.packets.SshFxpFsetstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpFstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpLstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpMkdir2;
import com.elrorio.inet.sftp.v4.packets.SshFxpOpen2;
import com.elrorio.inet.sftp.v4.packets.SshFxpSetstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpStat2;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.Counter;

import java.io.IOException;

public class SftpClient4 extends SftpClient3 {
    public static final int VERSION = 4;

    public SftpClient4(Connection connection, SftpConfiguration config) throws IOException {
        super(VERSION, connection, config);
        setupReader();
        initProtocol();
    }

    protected SftpClient4(int version, Connection connection, SftpConfiguration config) throws IOException {
        super(version, connection, config);
    }

    /**
     * Calls the superclass first and then registers three reply classes under the type codes 105,
     * 104 and 101. Each class comes from its static cache field. While SftpRandomAccessFile2.flag
     * is false and the cache is still null, the class is resolved by name with loadClass and
     * stored there, so later instances reuse it.
     */
    protected void setupReader() {
        boolean flag = SftpRandomAccessFile2.flag;
        super.setupReader();
        Class attributesClass = attributesPacketClass;
        if (!flag && attributesClass == null) {
            // Label indexes do not follow registration order: the attributes class uses labels[0],
            // the name class labels[2] and the status class labels[1].
            attributesClass = loadClass(labels[0]);
            attributesPacketClass = attributesClass;
        }
        registerPacket(105, attributesClass);
        Class nameClass = namePacketClass;
        if (!flag && nameClass == null) {
            nameClass = loadClass(labels[2]);
            namePacketClass = nameClass;
        }
        registerPacket(104, nameClass);
        Class statusClass = statusPacketClass;
        if (!flag && statusClass == null) {
            statusClass = loadClass(labels[1]);
            statusPacketClass = statusClass;
        }
        registerPacket(101, statusClass);
        if (flag) {
            Counter.count++;
        }
    }

    public JFile getFile(String path) {
        Counter.checkNotNull((Object) path);
        return new SftpFile4(path, this);
    }

    public JFile getFile(JFile parent, String file) {
        Counter.checkNotNull(parent);
        Counter.checkNotNull((Object) file);
        // The instanceof test guards the downcast on the next line, and a parent from another
        // client version does not pass it.
        Counter.checkArgument(parent instanceof SftpFile4, labels[3]);
        return new SftpFile4((SftpFile4) parent, file, this);
    }

    public JFile getFile(JFile parent, String file, SftpFileAttributes attr) {
        boolean flag = SftpRandomAccessFile2.flag;
        Counter.checkNotNull(parent);
        Counter.checkNotNull((Object) file);
        Counter.checkArgument(parent instanceof SftpFile4, labels[3]);
        // Version-4 attributes are also required here, and a null attr makes instanceof false, so
        // it fails this check as well.
        Counter.checkArgument(attr instanceof SftpFileAttributes2, labels[4]);
        SftpFile4 result = new SftpFile4((SftpFile4) parent, file, (SftpFileAttributes2) attr, this);
        if (Counter.count != 0) {
            SftpRandomAccessFile2.flag = !flag;
        }
        return result;
    }

    public void mkdir(String path, SftpFileAttributes attr) throws SftpException {
        // The attributes are cast without a check, so version-3 attributes raise
        // ClassCastException; the same holds for setStat, setFstat and open.
        sendStatusRequest(new SshFxpMkdir2(path, (SftpFileAttributes2) attr));
    }

    public SftpFileAttributes stat(String path) throws SftpException {
        return getStat(new SshFxpStat2(path, getStatFlags()));
    }

    /**
     * Builds a fresh flag set on each call, asking for create time, owner and group, permissions
     * and size. stat, lstat and fstat all use it, so a subclass can widen what all three request
     * by overriding this one method.
     */
    protected AttributePresenceFlags2 getStatFlags() {
        AttributePresenceFlags2 flags = new AttributePresenceFlags2();
        flags.setCreateTimePresent();
        flags.setOwnerGroupPresent();
        flags.setPermissionsPresent();
        flags.setSizePresent();
        return flags;
    }

    public SftpFileAttributes lstat(String path) throws SftpException {
        return getStat(new SshFxpLstat2(path, getStatFlags()));
    }

    public SftpFileAttributes fstat(byte[] handle) throws SftpException {
        return getStat(new SshFxpFstat2(handle, getStatFlags()));
    }

    public void setStat(String path, SftpFileAttributes attr) throws SftpException {
        sendStatusRequest(new SshFxpSetstat2(path, (SftpFileAttributes2) attr));
    }

    public void setFstat(byte[] handle, SftpFileAttributes attr) throws SftpException {
        sendStatusRequest(new SshFxpFsetstat2(handle, (SftpFileAttributes2) attr));
    }

    public byte[] open(String path, JFileOpenFlags flags, JAcl.Mask blockFlags, SftpFileAttributes attr) throws SftpException {
        return open(new SshFxpOpen2(path, flags, blockFlags, (SftpFileAttributes2) attr));
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so setupReader can
     * resolve classes by name without declaring a checked exception. The original message is kept,
     * but the cause is not.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static Class attributesPacketClass;
    static Class namePacketClass;
    static Class statusPacketClass;

    private static String[] labels = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
}
