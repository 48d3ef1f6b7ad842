/*
 * Provides a file-system interface over an SFTP-style packet protocol carried on a Connection. The
 * create factory calls a client class's (Connection, SftpConfiguration) constructor through
 * reflection. The public constructor attaches a PacketReader and PacketWriter to the connection's
 * streams, registers the reply packet classes by type code, then sends an init packet and checks
 * the server's version. Each operation builds a request packet, sends it and reads one reply
 * through the synchronized sendRequest, then checks the reply's type and status code with one of
 * the assert helpers. Handles returned by open and opendir are byte arrays that the caller passes
 * back to read, write, readdir, fstat, setFstat and close.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.file.JFileSystem;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpAttrs;
import com.elrorio.inet.sftp.packets.SshFxpClose;
import com.elrorio.inet.sftp.packets.SshFxpData;
import com.elrorio.inet.sftp.packets.SshFxpFsetstat;
import com.elrorio.inet.sftp.packets.SshFxpFstat;
import com.elrorio.inet.sftp.packets.SshFxpHandle;
import com.elrorio.inet.sftp.packets.SshFxpInit;
import com.elrorio.inet.sftp.packets.SshFxpLstat;
import com.elrorio.inet.sftp.packets.SshFxpMkdir;
import com.elrorio.inet.sftp.packets.SshFxpName;
import com.elrorio.inet.sftp.packets.SshFxpOpen;
import com.elrorio.inet.sftp.packets.SshFxpOpendir;
import com.elrorio.inet.sftp.packets.SshFxpRead;
import com.elrorio.inet.sftp.packets.SshFxpReaddir;
import com.elrorio.inet.sftp.packets.SshFxpRealpath;
import com.elrorio.inet.sftp.packets.SshFxpRemove;
import com.elrorio.inet.sftp.packets.SshFxpRmdir;
import com.elrorio.inet.sftp.packets.SshFxpSetstat;
import com.elrorio.inet.sftp.packets.SshFxpStat;
import com.elrorio.inet.sftp.packets.SshFxpStatus;
import com.elrorio.inet.sftp.packets.SshFxpVersion;
import com.elrorio.inet.sftp.packets.SshFxpWrite;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SftpClient implements JFileSystem {
    /**
     * Parameter types of the (Connection, SftpConfiguration) constructor that create looks up on
     * the requested client class; set once in the static initializer.
     */
    private static final Class[] constructorParameterTypes;
    public static final int VERSION = 1;
    /**
     * Version sent in the init packet and compared with the server's reply; subclasses set it
     * through the protected constructor.
     */
    protected int version = 0;
    protected Connection connection = null;
    protected PacketReader reader = null;
    protected PacketWriter writer = null;
    /**
     * Maps extension name to raw bytes, filled from the server's version reply in initProtocol;
     * the extension getters are not synchronized methods, so the map's own lock guards their
     * reads.
     */
    protected Map serverExtensions = Collections.synchronizedMap(new HashMap());
    protected final SftpConfiguration$SftpLogger logger;
    /**
     * Class objects cached in static fields, each null until it is first loaded by name through
     * loadClass.
     */
    static Class connectionClass;
    static Class configurationClass;
    static Class attrsPacketClass;
    static Class dataPacketClass;
    static Class handlePacketClass;
    static Class namePacketClass;
    static Class statusPacketClass;
    static Class versionPacketClass;
    /**
     * Built at class load by decodeString; indexes 0 to 5 are passed to loadClass in setupReader,
     * and the others are used as exception messages.
     */
    private static String[] encodedStrings = new String[]{
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars(""))
    };

    static {
        // Runs once per class load; each ternary loads and caches its class only while the static
        // field is still null.
        constructorParameterTypes = new Class[]{
                connectionClass == null ? (connectionClass = loadClass(decodeString(toXorChars("")))) : connectionClass,
                (configurationClass == null) ? configurationClass = loadClass(decodeString(toXorChars(""))) : configurationClass
        };
    }

    /**
     * On any failure the connection is closed before the exception leaves. A BadVersionException
     * from the constructor is rethrown unchanged, and other constructor failures are wrapped in
     * SftpException. Reflection failures are also wrapped; when the failure is already an
     * SftpException, its inner exception becomes the cause.
     */
    public static SftpClient create(Class clientClass, Connection connection, SftpConfiguration configuration) throws SftpException {
        boolean debugMode = SftpPacket.debugMode;

        try {
            Object[] args = {connection, configuration};
            return (SftpClient) clientClass.getConstructor(constructorParameterTypes).newInstance(args);
        } catch (InvocationTargetException invocationException) {
            connection.close();
            Throwable e = invocationException.getTargetException();
            if (!debugMode && !(e instanceof BadVersionException)) {
                throw new SftpException(invocationException.getMessage(), invocationException);
            } else {
                throw (BadVersionException) e;
            }
        } catch (Exception ex) {
            connection.close();
            Exception exception = null;
            if (!debugMode) {
                if (!(ex instanceof SftpException)) {
                    exception = ex;
                } else {
                    exception = ((SftpException) ex).getException();
                }
            } else {
                exception = ex;
            }

            throw new SftpException(ex.getMessage(), exception);
        }
    }

    /**
     * Order matters: setupReader must register the version reply class before initProtocol reads
     * the server's answer to init.
     */
    public SftpClient(Connection connection, SftpConfiguration configuration) throws IOException {
        this(1, connection, configuration);
        this.setupReader();
        this.initProtocol();
    }

    /**
     * Stores state and opens the packet streams without any exchange with the server, so a
     * subclass that passes another version must call setupReader and initProtocol itself
     * afterwards.
     */
    protected SftpClient(int version, Connection connection, SftpConfiguration configuration) throws IOException {
        Counter.checkNotNull(connection);
        this.version = version;
        this.connection = connection;
        this.reader = new PacketReader(this.connection.getInputStream());
        this.writer = new PacketWriter(this.connection.getOutputStream());
        this.logger = configuration.createLogger();
        this.logger.started();
    }

    /**
     * Registers six reply type codes with the reader, each mapped to the class cached in the
     * matching static field; for example, type 2 goes to versionPacketClass, the reply
     * initProtocol expects to its init request.
     */
    protected void setupReader() {
        boolean debugMode = SftpPacket.debugMode;
        Class clazz = attrsPacketClass;
        if (!debugMode) {
            if (clazz == null) {
                clazz = loadClass(encodedStrings[5]);
                attrsPacketClass = clazz;
            } else {
                clazz = attrsPacketClass;
            }
        }

        this.registerPacket(105, clazz);
        clazz = dataPacketClass;
        if (!debugMode) {
            if (clazz == null) {
                clazz = loadClass(encodedStrings[3]);
                dataPacketClass = clazz;
            } else {
                clazz = dataPacketClass;
            }
        }

        this.registerPacket(103, clazz);
        clazz = handlePacketClass;
        if (!debugMode) {
            if (clazz == null) {
                clazz = loadClass(encodedStrings[1]);
                handlePacketClass = clazz;
            } else {
                clazz = handlePacketClass;
            }
        }

        this.registerPacket(102, clazz);
        clazz = namePacketClass;
        if (!debugMode) {
            if (clazz == null) {
                clazz = loadClass(encodedStrings[0]);
                namePacketClass = clazz;
            } else {
                clazz = namePacketClass;
            }
        }

        this.registerPacket(104, clazz);
        clazz = statusPacketClass;
        if (!debugMode) {
            if (clazz == null) {
                clazz = loadClass(encodedStrings[4]);
                statusPacketClass = clazz;
            } else {
                clazz = statusPacketClass;
            }
        }

        this.registerPacket(101, clazz);
        clazz = versionPacketClass;
        if (!debugMode) {
            if (clazz == null) {
                clazz = loadClass(encodedStrings[2]);
                versionPacketClass = clazz;
            } else {
                clazz = versionPacketClass;
            }
        }

        this.registerPacket(2, clazz);
    }

    /**
     * Thin delegates to the PacketReader's type table, so callers can add, drop or test reply
     * types after construction.
     */
    public void registerPacket(int type, Class packetClass) {
        this.reader.registerPacket(type, packetClass);
    }

    public void unregisterPacket(int type) {
        this.reader.unregisterPacket(type);
    }

    public boolean knowsPacket(int type) {
        return this.reader.knowsPacket(type);
    }

    /**
     * Sends init carrying this.version and expects a version reply, whose extensions are copied
     * into serverExtensions once the versions match. Any other reply closes the client before
     * throwing.
     */
    protected void initProtocol() throws SftpException {
        SshFxpInit init = new SshFxpInit(this.version);
        SftpPacket response = this.sendRequest(init);
        if (!SftpPacket.debugMode && !(response instanceof SshFxpVersion)) {
            this.close();
            throw new RequestException(encodedStrings[7], init, response);
        } else {
            SshFxpVersion versionPacket = (SshFxpVersion) response;
            this.assertCompatibleVersion(versionPacket.getVersion());
            this.serverExtensions.putAll(versionPacket.getExtensions());
        }
    }

    /**
     * Returns quietly only when the server's version equals this client's. Otherwise it closes the
     * connection and throws with both numbers, e.g. client 1 against server 3.
     */
    protected void assertCompatibleVersion(int serverVersion) throws BadVersionException {
        if (!SftpPacket.debugMode && this.version == serverVersion) {
            return;
        }
        this.close();
        throw new BadVersionException(this.version, serverVersion);
    }

    protected void finalize() throws Throwable {
        if (!this.isClosed()) {
            this.close();
        }
        super.finalize();
    }

    /**
     * Returns early once the connection reports closed, so repeated calls do nothing more. The
     * reader and writer are closed before the connection, and the logger is told last.
     */
    public synchronized void close() {
        if (this.isClosed()) {
            return;
        }
        this.reader.close();
        this.writer.close();
        this.connection.close();
        this.logger.closed();
    }

    /**
     * The client keeps no closed flag of its own; the state comes from the connection alone.
     */
    public synchronized boolean isClosed() {
        return this.connection.isClosed();
    }

    public int getVersion() {
        return this.version;
    }

    public Connection getConnection() {
        return this.connection;
    }

    public boolean containsExtension(String name) {
        return this.serverExtensions.containsKey(name);
    }

    /**
     * Returns the raw bytes the server announced for this name, or null if the server sent none.
     */
    public byte[] getExtension(String name) {
        return (byte[]) this.serverExtensions.get(name);
    }

    public String getStringExtension(String name) {
        byte[] data = this.getExtension(name);
        // Decodes with the platform default charset; a missing extension gives null.
        return data != null ? new String(data) : null;
    }

    public JFile getFile(String path) {
        Counter.checkNotNull((Object) path);
        return new SftpFile(path, this);
    }

    public JFile getFile(JFile parent, String name) {
        Counter.checkNotNull(parent);
        Counter.checkNotNull((Object) name);
        // A parent from another file system is rejected because the child SftpFile is built from
        // the parent SftpFile.
        Counter.checkArgument(parent instanceof SftpFile, encodedStrings[6]);
        return new SftpFile((SftpFile) parent, name, this);
    }

    /**
     * Same checks as the two-argument form, but passes the given attributes on to the new file.
     */
    public JFile getFile(JFile parent, String name, SftpFileAttributes attributes) {
        Counter.checkNotNull(parent);
        Counter.checkNotNull((Object) name);
        Counter.checkArgument(parent instanceof SftpFile, encodedStrings[6]);
        return new SftpFile((SftpFile) parent, name, attributes, this);
    }

    /**
     * Sends one request and reads one reply. Being synchronized, two threads cannot interleave
     * their write and read and take each other's replies. No request id is matched, so the next
     * packet read is treated as the answer.
     */
    public synchronized SftpPacket sendRequest(SftpPacket packet) throws SftpException {
        Counter.checkNotNull(packet);
        this.sendPacket(packet);
        return this.receivePacket();
    }

    /**
     * Used for requests whose only reply is a status: anything but a status with code 0 throws.
     */
    protected synchronized void sendStatusRequest(SftpPacket packet) throws SftpException {
        SftpPacket response = this.sendRequest(packet);
        this.assertStatusOK(packet, response);
    }

    /**
     * The packet is logged before it is written, so it appears in the log even when the write
     * fails. Non-SftpException failures are wrapped, and SftpExceptions are rethrown as they are.
     */
    protected void sendPacket(SftpPacket packet) throws SftpException {
        try {
            this.logger.packetSent(packet);
            this.writer.writePacket(packet);
        } catch (Exception e) {
            this.logger.logError(e.getMessage());
            throw SftpPacket.debugMode ? (SftpException) e : (!(e instanceof SftpException) ? new SftpException(e.getMessage(), e) : (SftpException) e);
        }
    }

    /**
     * An I/O failure while reading is logged, then wrapped in SftpException.
     */
    protected SftpPacket receivePacket() throws SftpException {
        try {
            SftpPacket response = this.reader.readPacket();
            this.logger.packetReceived(response);
            return response;
        } catch (IOException e) {
            this.logger.logError(e.getMessage());
            throw new SftpException(e.getMessage(), e);
        }
    }

    public byte[] open(String path, JFileOpenFlags flags, JAcl.Mask flagsMask, SftpFileAttributes attributes) throws SftpException {
        SshFxpOpen open = new SshFxpOpen(path, flags, flagsMask, attributes);
        return this.open(open);
    }

    /**
     * A status reply means the open failed; otherwise the reply must be a handle packet, whose
     * bytes name the open file in later calls.
     */
    protected byte[] open(SshFxpOpen packet) throws SftpException {
        SftpPacket response = this.sendRequest(packet);
        this.assertNoError(packet, response);
        if (!SftpPacket.debugMode && !(response instanceof SshFxpHandle)) {
            throw new RequestException(encodedStrings[7], packet, response);
        } else {
            return ((SshFxpHandle) response).getHandle();
        }
    }

    public void close(byte[] handle) throws SftpException {
        SshFxpClose close = new SshFxpClose(handle);
        this.sendStatusRequest(close);
    }

    /**
     * Asks for length bytes at offset and returns the data packet's bytes. It returns null when
     * the server answers with status code 1. Any other status code, or a reply of another type,
     * throws RequestException.
     */
    public byte[] read(byte[] handle, long offset, int length) throws SftpException {
        boolean debugMode = SftpPacket.debugMode;
        SshFxpRead read = new SshFxpRead(handle, offset, length);
        SftpPacket response = this.sendRequest(read);

        boolean matched = response instanceof SshFxpStatus;
        if (!debugMode) {
            if (matched) {
                // a status reply here means end of file
                this.assertEofReached(read, response);
                return null;
            }
            matched = response instanceof SshFxpData;
        }

        if (!matched) {
            throw new RequestException(encodedStrings[7], read, response);
        }

        return ((SshFxpData) response).getData();
    }

    public void write(byte[] handle, long offset, byte[] data) throws SftpException {
        SshFxpWrite write = new SshFxpWrite(handle, offset, data);
        this.sendStatusRequest(write);
    }

    /**
     * The only method here that converts a request failure through SftpExceptionFactory with the
     * path attached.
     */
    public void remove(String path) throws SftpException {
        try {
            SshFxpRemove remove = new SshFxpRemove(path);
            this.sendStatusRequest(remove);
        } catch (RequestException e) {
            throw SftpExceptionFactory.getException(e, path);
        }
    }

    public void mkdir(String path, SftpFileAttributes attrs) throws SftpException {
        SshFxpMkdir makedir = new SshFxpMkdir(path, attrs);
        this.sendStatusRequest(makedir);
    }

    public void rmdir(String path) throws SftpException {
        SshFxpRmdir rmdir = new SshFxpRmdir(path);
        this.sendStatusRequest(rmdir);
    }

    /**
     * Same reply rules as open: a status reply throws, and a handle reply gives the directory
     * handle for readdir.
     */
    public byte[] opendir(String path) throws SftpException {
        SshFxpOpendir opendir = new SshFxpOpendir(path);
        SftpPacket response = this.sendRequest(opendir);
        this.assertNoError(opendir, response);
        if (!SftpPacket.debugMode && !(response instanceof SshFxpHandle)) {
            throw new RequestException(encodedStrings[7], opendir, response);
        } else {
            return ((SshFxpHandle) response).getHandle();
        }
    }

    /**
     * Each call returns the names array of one name reply; null (status code 1) marks the end of
     * the listing, so callers loop until null.
     */
    public SftpName[] readdir(byte[] handle) throws SftpException {
        boolean debugMode = SftpPacket.debugMode;
        SshFxpReaddir readdir = new SshFxpReaddir(handle);
        SftpPacket response = this.sendRequest(readdir);

        boolean matched = response instanceof SshFxpStatus;
        if (!debugMode) {
            if (matched) {
                // a status reply here means the listing is exhausted
                this.assertEofReached(readdir, response);
                return null;
            }
            matched = response instanceof SshFxpName;
        }

        if (!matched) {
            throw new RequestException(encodedStrings[7], readdir, response);
        }

        return ((SshFxpName) response).getNames();
    }

    public SftpFileAttributes stat(String path) throws SftpException {
        SshFxpStat stat = new SshFxpStat(path);
        return this.getStat(stat);
    }

    public SftpFileAttributes lstat(String path) throws SftpException {
        SshFxpLstat lstat = new SshFxpLstat(path);
        return this.getStat(lstat);
    }

    public SftpFileAttributes fstat(byte[] handle) throws SftpException {
        SshFxpFstat fstat = new SshFxpFstat(handle);
        return this.getStat(fstat);
    }

    /**
     * Shared by stat, lstat and fstat: any status reply is an error here, and a successful reply
     * must be an attrs packet.
     */
    protected SftpFileAttributes getStat(SftpPacket packet) throws SftpException {
        SftpPacket response = this.sendRequest(packet);
        this.assertNoError(packet, response);
        if (!SftpPacket.debugMode && !(response instanceof SshFxpAttrs)) {
            throw new RequestException(encodedStrings[7], packet, response);
        } else {
            return ((SshFxpAttrs) response).getAttrs();
        }
    }

    public void setStat(String path, SftpFileAttributes attrs) throws SftpException {
        SshFxpSetstat statRequest = new SshFxpSetstat(path, attrs);
        this.sendStatusRequest(statRequest);
    }

    public void setFstat(byte[] handle, SftpFileAttributes attrs) throws SftpException {
        SshFxpFsetstat statRequest = new SshFxpFsetstat(handle, attrs);
        this.sendStatusRequest(statRequest);
    }

    /**
     * The server answers with a name list, and only the first entry's file name is returned; an
     * empty list throws SftpException.
     */
    public String realPath(String path) throws SftpException {
        boolean debugMode = SftpPacket.debugMode;
        SshFxpRealpath realpath = new SshFxpRealpath(path);
        SftpPacket response = this.sendRequest(realpath);
        this.assertNoError(realpath, response);
        if (!debugMode && !(response instanceof SshFxpName)) {
            throw new RequestException(encodedStrings[7], realpath, response);
        } else {
            SftpName[] realPath = ((SshFxpName) response).getNames();
            if (!debugMode && realPath.length == 0) {
                throw new SftpException(encodedStrings[9]);
            } else {
                return realPath[0].getFileName();
            }
        }
    }

    /**
     * For requests whose success reply is some other packet type, any status reply throws,
     * whatever its code; the message ends with that code.
     */
    protected void assertNoError(SftpPacket request, SftpPacket response) throws RequestException {
        if (SftpPacket.debugMode || response instanceof SshFxpStatus) {
            SshFxpStatus status = (SshFxpStatus) response;
            throw new RequestException(encodedStrings[8] + status.getCode(), request, response);
        }
    }

    /**
     * Code 0 is success; any other code throws, and so does a reply that is not a status.
     */
    protected void assertStatusOK(SftpPacket request, SftpPacket response) throws RequestException {
        if (SftpPacket.debugMode || response instanceof SshFxpStatus) {
            SshFxpStatus status = (SshFxpStatus) response;
            if (status.getCode() != 0) {
                throw new RequestException(encodedStrings[8] + status.getCode(), request, response);
            }
        } else {
            throw new RequestException(encodedStrings[7], request, response);
        }
    }

    /**
     * Code 1 marks end of file or of a listing and is accepted; other codes and replies that are
     * not a status throw.
     */
    protected void assertEofReached(SftpPacket request, SftpPacket response) throws RequestException {
        if (SftpPacket.debugMode || response instanceof SshFxpStatus) {
            int status = ((SshFxpStatus) response).getCode();
            if (status != 1) {
                throw new RequestException(encodedStrings[8] + status, request, response);
            }
        } else {
            throw new RequestException(encodedStrings[7], request, response);
        }
    }

    /**
     * A missing class becomes a NoClassDefFoundError instead of a checked exception, so static
     * initializers can call this directly.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * For a one-character input, XORs that character once before decodeString runs; longer inputs
     * come back unchanged as their char array.
     */
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 24);
        }

        return chars;
    }

    /**
     * XORs each char with one of five keys, chosen by its index modulo 5, then interns the result
     * so equal strings share one instance.
     */
    private static String decodeString(char[] chars) {
        int max = chars.length;

        for (int i = 0; i < max; ++i) {
            int c;
            switch (i % 5) {
                case 0:
                    c = ';';
                    break;
                case 1:
                    c = ']';
                    break;
                case 2:
                    c = '3';
                    break;
                case 3:
                    c = '\r';
                    break;
                default:
                    c = 24;
            }

            chars[i] = (char) (chars[i] ^ c);
        }

        return (new String(chars)).intern();
    }
}
