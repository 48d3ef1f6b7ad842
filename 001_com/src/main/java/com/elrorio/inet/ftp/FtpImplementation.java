/*
 * Keeps the server, login, account, proxy, timeout, encoding and transfer settings in protected
 * fields that subclasses read when they carry out the abstract FTP operations. The concrete part
 * adds debug output gated by a flag, a listener list with event delivery, an interrupt flag
 * cleared by reset, and helpers for reading and skipping stream data. deleteDirRecursive is built
 * only from the abstract calls getDir, setDir, getDirListing, deleteFile and deleteDir, so it
 * relies on a subclass's versions of them.
 */
package com.elrorio.inet.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The state that an FTP protocol implementation keeps (server, login, proxy,
 * transfer settings, listeners), and the operations that Ftp hands on to it.
 */
public abstract class FtpImplementation {

    protected Ftp ftp;
    protected String host;
    /**
     * Defaults to 21, the standard FTP control port.
     */
    protected int port = 21;
    protected String user;
    protected String password;
    protected String account;
    protected String proxyHostname;
    protected int proxyPort;
    protected String proxyUsername;
    protected String proxyPassword;
    protected String proxyType;
    protected int timeout;
    protected int linger = -1;
    protected boolean autoMode;
    /**
     * Defaults to 4096 until setBlockTransferSize changes it.
     */
    protected int blockSize = 4096;
    /**
     * Both encodings start as null; of the two, only encodingWire is read in this class, by
     * getInputStreamReader, where null means the platform default charset.
     */
    protected String encodingDisk;
    protected String encodingWire;
    protected String portAddress;
    protected String targetFile;
    protected String targetPath;
    /**
     * Marked volatile so that a transfer running on one thread sees an interrupt() called from
     * another; once set, it stays true until reset.
     */
    protected volatile boolean interrupted;
    protected boolean debug;
    /**
     * Output goes here only while debug is true, and a null stream mutes debugPrint even then.
     */
    protected PrintStream debugStream = System.out;
    /**
     * Vector is synchronized, and fireEvent copies it before delivery, so listeners may be added
     * or removed from another thread or while an event is being delivered.
     */
    private final Vector listeners = new Vector();

    public abstract void connect() throws FtpException;
    public abstract void connect(boolean autologin) throws FtpException;
    public abstract void login() throws FtpException;
    public abstract void disconnect();
    public abstract boolean isConnected();
    public abstract String issueCommand(String command) throws FtpException;
    public abstract String issueCommandCheck(String command) throws FtpException;
    public abstract boolean isFeatureSupported(String feature);
    public abstract OutputStream getOutputStream(String filename, boolean append, long resumePoint) throws FtpException;
    public abstract String uploadUnique(InputStream inputstream, String suggestedName) throws FtpException;
    public abstract String upload(InputStream inputstream, String remoteFile, boolean append, long offset, long length, boolean unique) throws FtpException;
    public abstract InputStream getInputStream(String remoteFile, long offset) throws FtpException;
    public abstract void download(OutputStream outputstream, String remoteFile, long offset) throws FtpException;
    public abstract long getFileSize(String filename) throws FtpException;
    public abstract Date getFileTimeStamp(String filename) throws FtpException;
    public abstract void setFileModificationTime(String filename, Date date) throws FtpException;
    public abstract void setFileCreationTime(String filename, Date date) throws FtpException;
    public abstract void setFileTimeStamp(String filename, Date date) throws FtpException;
    public abstract void deleteFile(String filename) throws FtpException;
    public abstract void renameFile(String from, String to) throws FtpException;
    public abstract String getDirListingAsString(String s) throws FtpException;
    /**
     * deleteDirRecursive calls this with null and casts each element of the returned Vector to
     * FtpFile.
     */
    public abstract Vector getDirListing(String s) throws FtpException;
    public abstract FtpFile getMachineFileListing(String filename) throws FtpException;
    public abstract Vector getMachineDirListing(String filename, String filter) throws FtpException;
    public abstract Vector getMachineDirListing(String path) throws FtpException;
    public abstract Vector getFeatures() throws FtpException;
    public abstract Vector getNameListing(String s) throws FtpException;
    public abstract String getDir() throws FtpException;
    public abstract void setDir(String path) throws FtpException;
    public abstract void dirUp() throws FtpException;
    public abstract void setErrorOnSizeCommand(boolean errorOnSizeCommand);
    public abstract boolean getErrorOnSizeCommand();
    public abstract void makeDir(String path) throws FtpException;
    /**
     * deleteDirRecursive calls this with recursive set to false once the folder has been emptied.
     */
    public abstract void deleteDir(String path, boolean recursive) throws FtpException;
    public abstract String getSystemType() throws FtpException;
    public abstract String noop() throws FtpException;
    public abstract int getTransferMode();
    public abstract void setUseEPSV(boolean useEpsv);
    public abstract boolean getUseEPSV();
    public abstract void setTransferMode(int mode) throws FtpException;
    public abstract boolean isPassive();
    public abstract void setPassive(boolean passive);
    public abstract void setSendBufferSize(int size);
    public abstract void setReceiveBufferSize(int size);
    public abstract void setNATAddress(String address) throws FtpException;
    public abstract void setCompression(boolean compression);
    public abstract boolean getCompression();
    public abstract int getResponseCode();
    public abstract int getDataPort();
    public abstract void setConnectBeforeCommand(boolean connectBeforeCommand);
    public abstract boolean getConnectBeforeCommand();
    public abstract int getDataPortStart();
    public abstract int getDataPortEnd();
    public abstract void setDataPortStart(int start);
    public abstract void setDataPortEnd(int end);
    public abstract void changePassword(String oldPassword, String newPassword) throws FtpException;
    /**
     * The data-connection streams call this when they close, after their connection is shut, to
     * read the server's reply.
     */
    public abstract void readResponse() throws FtpException;

    public void setFtp(Ftp ftp) {
        this.ftp = ftp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Sets host and port together; clearProxySettings resets them along with the credentials and
     * type.
     */
    public void setProxyHost(String host, int port) {
        proxyHostname = host;
        proxyPort = port;
    }

    public void setProxyAuthentication(String username, String password) {
        proxyUsername = username;
        proxyPassword = password;
    }

    public void setProxyType(String type) {
        proxyType = type;
    }

    /**
     * Returns all five proxy fields to their starting values: null, and 0 for the port.
     */
    public void clearProxySettings() {
        proxyHostname = null;
        proxyPort = 0;
        proxyUsername = null;
        proxyPassword = null;
        proxyType = null;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setLinger(int linger) {
        this.linger = linger;
    }

    public int getLinger() {
        return linger;
    }

    public void setAuto(boolean auto) {
        autoMode = auto;
    }

    public void setBlockTransferSize(int size) {
        blockSize = size;
    }

    public int getBlockTransferSize() {
        return blockSize;
    }

    /** Sets the encoding of the local files. */
    public void setEncoding(String encoding) {
        // getEncoding and getDiskEncoding both return this same field.
        encodingDisk = encoding;
    }

    public String getEncoding() {
        return encodingDisk;
    }

    public String getDiskEncoding() {
        return encodingDisk;
    }

    /** Sets the encoding used on the connection. */
    public void setWireEncoding(String encoding) {
        encodingWire = encoding;
    }

    public String getWireEncoding() {
        return encodingWire;
    }

    public void setPortAddress(String address) {
        portAddress = address;
    }

    public String getPortAddress() {
        return portAddress;
    }

    /**
     * The target file and path stay set until reset clears them.
     */
    public void setTargetFile(String file) {
        targetFile = file;
    }

    public void setTargetPath(String path) {
        targetPath = path;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebugStream(PrintStream stream) {
        debugStream = stream;
    }

    public PrintStream getDebugStream() {
        return debugStream;
    }

    /**
     * Prints only when debug is on and a stream is set, so callers need no check of their own.
     */
    protected void debugPrint(String line) {
        if (debug && debugStream != null) {
            debugStream.println(line);
        }
    }

    /**
     * Only raises the flag; nothing in this class stops a running operation, and the flag stays
     * true until reset.
     */
    public void interrupt() {
        interrupted = true;
    }

    public boolean interrupted() {
        return interrupted;
    }

    /** Clears the interruption and the transfer target. */
    public void reset() {
        // Puts interrupted, targetFile and targetPath back to their starting values: false, null
        // and null.
        interrupted = false;
        targetFile = null;
        targetPath = null;
    }

    /**
     * Vector.addElement keeps duplicates, so a listener added twice gets each event twice, and
     * removeListener drops only its first copy.
     */
    public void addListener(FtpListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(FtpListener listener) {
        listeners.removeElement(listener);
    }

    protected boolean hasListeners() {
        return !listeners.isEmpty();
    }

    protected void fireEvent(FtpEvent event) {
        // Delivery runs over a snapshot array, so a listener that adds or removes listeners
        // affects only later events; a listener that throws stops delivery to those after it.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((FtpListener) all[i]).ftpEvent(event);
        }
    }

    /** Returns a reader of the stream in the wire encoding, if one is set. */
    protected java.io.InputStreamReader getInputStreamReader(InputStream in) throws IOException {
        // A null wire encoding uses the platform default; an unknown encoding name makes the
        // InputStreamReader constructor throw UnsupportedEncodingException, which is an
        // IOException.
        return encodingWire != null ? new java.io.InputStreamReader(in, encodingWire) : new java.io.InputStreamReader(in);
    }

    /** Reads and drops the given number of bytes of the stream. */
    protected void skip(InputStream in, long count) throws FtpException {
        // An IOException is rewrapped as an FtpException with the same message and cause; reaching
        // end of stream before count bytes is not an error.
        try {
            skipBytes(in, count);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    /**
     * InputStream.skip may return 0 without being at the end, so a single read() tells progress
     * apart from end of stream. For count 5: skip returns 3, leaving 2; skip returns 0 and read()
     * gets a byte, leaving 1; skip returns 1, leaving 0. A read() of -1 ends the loop early, and a
     * count of 0 or less skips nothing.
     */
    private static void skipBytes(InputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            if (n <= 0) {
                if (in.read() < 0) {
                    return;
                }
                n = 1;
            }
            count -= n;
        }
    }

    /** Deletes the folder's files and folders, then the folder. */
    protected void deleteDirRecursive(String path) throws FtpException {
        // The current folder is saved first so the finally block can return to it. As a result,
        // path is resolved from that parent both by setDir and by the closing deleteDir, while
        // nested calls pass bare entry names resolved from the folder being emptied.
        String parent = getDir();
        setDir(path);
        try {
            for (Enumeration e = getDirListing(null).elements(); e.hasMoreElements();) {
                FtpFile file = (FtpFile) e.nextElement();
                String name = file.getFilename();
                // Skipping . and .. keeps the walk from recursing into the folder itself or into
                // its parent.
                if (name.equals(".") || name.equals("..")) {
                    continue;
                }
                // Whether an entry recurses depends on isDirectory as set from the listing, and
                // any entry not flagged as a directory goes to deleteFile.
                if (file.isDirectory()) {
                    deleteDirRecursive(name);
                } else {
                    deleteFile(name);
                }
            }
        } finally {
            // Runs even when a deletion throws, so the caller's folder is restored; the exception
            // then propagates and the final deleteDir is skipped.
            setDir(parent);
        }
        // Runs only after the walk has succeeded and the parent is current again, and removes the
        // now emptied folder.
        deleteDir(path, false);
    }
}
