package com.elrorio.inet.ftp;

import com.elrorio.util.FileTreeEnumerator;
import com.elrorio.util.LicenseCheck;
import com.elrorio.util.PathUtil;
import com.elrorio.util.StreamUtil;
import com.elrorio.util.StringUtil;
import com.elrorio.util.filter.AcceptAllNameFilter;
import com.elrorio.util.filter.DefaultNameFilterFactory;
import com.elrorio.util.filter.NameFilter;
import com.elrorio.util.filter.NameFilterFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Convenient, lightweight API to FTP.</p>
 *
 * <p>Most operations are delegated to an {@link FtpImplementation}.
 *   Thread-safety is implemented internally by the use of synchronized methods.</p>
 */
public class Ftp {
    /*
     * -- class members --
     */

    /** Automatically determine file type (ASCII or BINARY). */
    public static final int AUTO = 0;
    /** ASCII file type. */
    public static final int ASCII = 1;
    /** BINARY file type. */
    public static final int BINARY = 2;
    /** A reference to the current directory. */
    public static final String CURRENT_DIR = "";
    /** A reference to the parent directory. */
    public static final String UP_DIR;

    private static String[] strings;

    private File localDir = null;
    private FtpFileParser ftpFileParser = null;
    private FtpImplementation implementation = null;

    static {
        UP_DIR = decode("");
        String[] values = new String[9];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        values[4] = decode("");
        values[5] = decode("");
        values[6] = decode("");
        values[7] = decode("");
        values[8] = decode("");
        strings = values;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
    * Sends a NOOP command to the server.
    */
   public synchronized String noop() throws FtpException {
       return implementation.noop();
   }
    private static final NameFilterFactory
            filterFactory = new DefaultNameFilterFactory();
/**
     * Creates a new FTP client.
     */
    public Ftp(FtpImplementation implementation) {
        LicenseCheck licenseChecker = new LicenseCheck();
        if (!licenseChecker.isValid()) {
            throw new RuntimeException(licenseChecker.getMessage());
        }
        this.implementation = implementation;
        this.implementation.setFtp(this);
    }

    /**
     * Creates a new FTP client using the default implementation.
     */
    public Ftp() {
        this(new FtpBaseImplementation());
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     * @param implementation  the implementation to use
     */
    public Ftp(String host, String username, String password, FtpImplementation implementation) {
        this(implementation);
        this.implementation.setHost(host);
        this.implementation.setUser(username);
        this.implementation.setPassword(password);
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     * @param port  the port to connect to
     * @param implementation  the implementation to use
     */
    public Ftp(String host, String username, String password, int port, FtpImplementation implementation) {
        this(host, username, password, implementation);
        this.implementation.setPort(port);
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     * @param localDir  the local directory to download to / upload from
     * @param implementation  the implementation to use
     */
    public Ftp(String host, String username, String password, File localDir, FtpImplementation implementation) {
        this(host, username, password, implementation);
        this.localDir = localDir;
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     */
    public Ftp(String host, String username, String password) {
        this(host, username, password, new FtpBaseImplementation());
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     * @param account  the account to use
     */
    public Ftp(String host, String username, String password, String account) {
        this(host, username, password, new FtpBaseImplementation());
        setAccount(account);
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     * @param port  the port to connect to
     */
    public Ftp(String host, String username, String password, int port) {
        this(host, username, password, port, new FtpBaseImplementation());
    }

    /**
     * Creates a new FTP client.
     *
     * @param host  the name of the host to connect to
     * @param username  the name of the user to log in as
     * @param password  the user's password
     * @param localDir  the local directory to download to / upload from
     */
    public Ftp(String host, String username, String password, File localDir) {
        this(host, username, password, localDir, new FtpBaseImplementation());
    }

    public void setProxyAuthentication(String username, String password) {
        implementation.setProxyAuthentication(username, password);
    }

    public void setProxyHost(String host, int port) {
        implementation.setProxyHost(host, port);
    }

    public void setProxyType(String proxyType) {
        implementation.setProxyType(proxyType);
    }

    public void clearProxySettings() {
        implementation.clearProxySettings();
    }

    public synchronized void setAscii() throws FtpException {
        implementation.setTransferMode(ASCII);
    }

    public synchronized void setAuto(boolean auto) {
        implementation.setAuto(auto);
    }

    public synchronized void setBinary() throws FtpException {
        implementation.setTransferMode(BINARY);
    }

    public synchronized void setBlockTransferSize(int size) {
        implementation.setBlockTransferSize(size);
    }

    public synchronized int getBlockTransferSize() {
        return implementation.getBlockTransferSize();
    }

    public synchronized void setCharacterEncoding(String encoding) {
        implementation.setEncoding(encoding);
    }

    public synchronized String getCharacterEncoding() {
        return implementation.getEncoding();
    }

    public synchronized void setConnectBeforeCommand(boolean connectBeforeCommand) {
        implementation.setConnectBeforeCommand(connectBeforeCommand);
    }

    public synchronized boolean getConnectBeforeCommand() {
        return implementation.getConnectBeforeCommand();
    }

    public synchronized boolean isConnected() {
        return implementation.isConnected();
    }

    public void setDataPort(int port) {
        try {
            implementation.setDataPortStart(port);
            implementation.setDataPortEnd(port);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    public int getDataPort() {
        return implementation.getDataPort();
    }

    public synchronized int getDataPortEnd() {
        return implementation.getDataPortEnd();
    }

    public synchronized void setDataPortRange(int start, int end) {
        implementation.setDataPortEnd(end);
        implementation.setDataPortStart(start);
    }

    public synchronized int getDataPortStart() {
        return implementation.getDataPortStart();
    }

    public synchronized void setDebug(boolean debug) {
        implementation.setDebug(debug);
    }

    public synchronized boolean getDebug() {
        return implementation.getDebug();
    }

    public synchronized void setDebugStream(PrintStream stream) {
        implementation.setDebugStream(stream);
    }

    public synchronized PrintStream getDebugStream() {
        return implementation.getDebugStream();
    }

    public synchronized void setDir(String path) throws FtpException {
        implementation.setDir(path);
    }

    public synchronized String getDir() throws FtpException {
        return implementation.getDir();
    }

    public synchronized Enumeration getDirListing(String filter) throws FtpException {
        return implementation.getDirListing(filter).elements();
    }

    public synchronized Enumeration getDirListing() throws FtpException {
        return getDirListing("");
    }

    public synchronized String getDirListingAsString(String filter) throws FtpException {
        return implementation.getDirListingAsString(filter);
    }

    public synchronized String getDirListingAsString() throws FtpException {
        return getDirListingAsString("");
    }

    /**
     * Returns the entries of the current directory whose names match the given pattern.
     *
     * @param pattern  the filename pattern
     */
    public synchronized Enumeration getDirListingRegex(String pattern) throws FtpException {
        NameFilter filter = createFilter(pattern);
        Vector matches = new Vector();
        Enumeration entries = implementation.getDirListing("").elements();
        while (entries.hasMoreElements()) {
            FtpFile file = (FtpFile) entries.nextElement();
            if (filter.accept(file.getFilename())) {
                matches.add(file);
            }
        }
        return matches.elements();
    }

    public synchronized void setDirUp() throws FtpException {
        implementation.dirUp();
    }

    public void setErrorOnSizeCommand(boolean errorOnSizeCommand) {
        implementation.setErrorOnSizeCommand(errorOnSizeCommand);
    }

    public boolean getErrorOnSizeCommand() {
        return implementation.getErrorOnSizeCommand();
    }

    public boolean isFeatureSupported(String feature) throws FtpException {
        return implementation.isFeatureSupported(feature);
    }

    public Enumeration getFeatures() throws FtpException {
        return implementation.getFeatures().elements();
    }

    public synchronized void setFileTimestamp(String filename, Date date) throws FtpException {
        implementation.setFileTimeStamp(filename, date);
    }

    public synchronized Date getFileTimestamp(String filename) throws FtpException {
        return implementation.getFileTimeStamp(filename);
    }

    public synchronized void setFileCreationTime(String filename, Date date) throws FtpException {
        implementation.setFileCreationTime(filename, date);
    }

    public synchronized void setFileModificationTime(String filename, Date date) throws FtpException {
        implementation.setFileModificationTime(filename, date);
    }

    public synchronized long getFilesize(String filename) throws FtpException {
        return implementation.getFileSize(filename);
    }

    public synchronized void setFtpFileParser(FtpFileParser ftpFileParser) {
        this.ftpFileParser = ftpFileParser;
    }

    public FtpFileParser getFtpFileParser() {
        return ftpFileParser;
    }

    public synchronized void setHostname(String host) {
        implementation.setHost(host);
    }

    public synchronized void setAccount(String account) {
        implementation.setAccount(account);
    }

    public synchronized String getAccount() {
        return implementation.getAccount();
    }

    public synchronized String getHostname() {
        return implementation.getHost();
    }

    public synchronized InputStream getInputStream(String remoteFile, long offset) throws FtpException {
        return implementation.getInputStream(remoteFile, offset);
    }

    public synchronized void setLinger(int linger) {
        implementation.setLinger(linger);
    }

    public synchronized int getLinger() {
        return implementation.getLinger();
    }

    /**
     * Returns the local directory for downloads/uploads, defaulting to the
     * working directory.
     */
    public synchronized File getLocalDir() {
        if (localDir == null) {
            resetLocalDir();
        }
        return localDir;
    }

    public synchronized Enumeration getLocalDirListing() {
        return new FileTreeEnumerator(getLocalDir().toString(), "", false, true, false);
    }

    public Enumeration getMachineDirListing(String path) throws FtpException {
        return implementation.getMachineDirListing(path).elements();
    }

    public Enumeration getMachineDirListing(String path, String filter) throws FtpException {
        return implementation.getMachineDirListing(path, filter).elements();
    }

    public FtpFile getMachineFileListing(String filename) throws FtpException {
        return implementation.getMachineFileListing(filename);
    }

    public synchronized int getMode() {
        return implementation.getTransferMode();
    }

    public synchronized Enumeration getNameListing(String filter) throws FtpException {
        return implementation.getNameListing(filter).elements();
    }

    public synchronized Enumeration getNameListing() throws FtpException {
        return getNameListing("");
    }

    public synchronized OutputStream getOutputStream(String remoteFile, long offset, boolean append)
            throws FtpException {
        return implementation.getOutputStream(remoteFile, append, offset);
    }

    public synchronized void setCompression(boolean compression) {
        implementation.setCompression(compression);
    }

    public synchronized boolean getCompression() {
        return implementation.getCompression();
    }

    public void setNATAddress(String address) throws FtpException {
        implementation.setNATAddress(address);
    }

    public synchronized void setPassive(boolean passive) {
        implementation.setPassive(passive);
    }

    public synchronized boolean getPassive() {
        return implementation.isPassive();
    }

    public synchronized void setPassword(String password) {
        implementation.setPassword(password);
    }

    public synchronized String getPassword() {
        return implementation.getPassword();
    }

    public synchronized void setPort(int port) {
        implementation.setPort(port);
    }

    public synchronized int getPort() {
        return implementation.getPort();
    }

    public void setPortAddress(String address) {
        implementation.setPortAddress(address);
    }

    public String getPortAddress() {
        return implementation.getPortAddress();
    }

    public synchronized int getResponseCode() {
        return implementation.getResponseCode();
    }

    public synchronized String getSystemType() throws FtpException {
        return implementation.getSystemType();
    }

    public synchronized void setSendBufferSize(int size) {
        implementation.setSendBufferSize(size);
    }

    public synchronized void setReceiveBufferSize(int size) {
        implementation.setReceiveBufferSize(size);
    }

    public synchronized void setTimeout(int timeout) {
        implementation.setTimeout(timeout);
    }

    public synchronized int getTimeout() {
        return implementation.getTimeout();
    }

    public synchronized void setUsername(String username) {
        implementation.setUser(username);
    }

    public synchronized void setUseEPSV(boolean useEPSV) {
        implementation.setUseEPSV(useEPSV);
    }

    public synchronized boolean getUseEPSV() {
        return implementation.getUseEPSV();
    }

    public synchronized String getUsername() {
        return implementation.getUser();
    }

    public synchronized void setWireEncoding(String encoding) {
        implementation.setWireEncoding(encoding);
    }

    public synchronized String getWireEncoding() {
        return implementation.getWireEncoding();
    }

    /**
     * Adds a FTP listener of file transfer events.
     *
     * @param listener FTP listener to add.
     */
    public synchronized void addFtpListener(FtpListener listener) {
        implementation.addListener(listener);
    }

    /**
     * Executes a command on the server.
     *
     * @param command the command to execute
     */
    public synchronized String issueCommand(String command)
            throws FtpException {
        return implementation.issueCommand(command);
    }

    /**
     * Changes the user's password.
     *
     * @param oldPassword the user's current password
     * @param newPassword the user's new password
     */
    public synchronized void changePassword(
            String oldPassword,
            String newPassword)
            throws FtpException {
        implementation.changePassword(oldPassword, newPassword);
    }

    public synchronized boolean checksum(File file, String serverFile)
            throws FtpException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return verifyChecksum(fileInputStream, serverFile);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        } finally {
            StreamUtil.closeQuietly(fileInputStream);
        }
    }

    /**
     * Computes a checksum on the given array of bytes and compares
     * it to the checksum of the file on the server side (named serverFile).
     *
     *
     * @param bytes   the array to check.
     * @param serverFile the file on the FTP server to check against.
     * @return true if the local and remote checksums match,
     *         otherwise false.
     */
    public synchronized boolean checksum(
            byte[] bytes,
            String serverFile)
            throws FtpException {
        return verifyChecksum(new ByteArrayInputStream(bytes), serverFile);
    }

    // compute the checksum and then compare to the one on the server-side
    private boolean verifyChecksum(InputStream inputStream, String serverFile)
            throws FtpException {
        try {
            String checksum = computeChecksum(inputStream);
            return checksum.equalsIgnoreCase(getRemoteFileChecksum(serverFile));
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    /**
     * Connects to the FTP server.
     */
    public synchronized void connect()
            throws FtpException {
        implementation.connect();
    }

    /**
     * Connects to the FTP server.
     *
     * @param resume  flag passed to the implementation's connect
     */
    public synchronized void connect(boolean resume)
            throws FtpException {
        implementation.connect(resume);
    }

    /**
     * Deletes a directory of files.
     *
     * @param path        the directory to delete
     * @param recursive   if true, delete all files of all subdirectories
     *                    as well
     */
    public synchronized void deleteDir(String path, boolean recursive)
            throws FtpException {
        implementation.deleteDir(path, recursive);
    }

    /**
     * Deletes the specified directory.
     *
     * @param path   the directory to delete
     */
    public synchronized void deleteDir(String path) throws FtpException {
        deleteDir(path, false);
    }

    /**
     * Deletes a file from the server.
     *
     * @param filename   the file to delete
     */
    public synchronized void deleteFile(String filename) throws FtpException {
        implementation.deleteFile(filename);
    }

    /**
     * Closes an FTP connection to the remote host.
     */
    public synchronized void disconnect() {
        implementation.disconnect();
    }

    /**
     * Downloads the file specified by remoteFile from the remote FTP host,
     * and writes the file's contents to the specified <code>OutputStream</code>.
     *
     * @param os  the output stream
     * @param remoteFile  the file to download
     */
    public synchronized void download(
            OutputStream os,
            String remoteFile)
            throws FtpException {
        FtpImplementation impl = implementation;
        impl.setTargetFile(remoteFile);
        try {
            impl.download(os, remoteFile, 0L);
        } finally {
            impl.setTargetFile(null);
        }
    }

    /**
     * Downloads the remote file to the given file in the local directory.
     * A file left empty by a failed download is deleted.
     *
     * @param localFile  the name of the file in the local directory
     * @param remoteFile  the file to download
     */
    public synchronized File download(String localFile, String remoteFile)
            throws FtpException {
        File outputFile = new File(getLocalDir(), localFile);
        ensureParentDir(outputFile);
        OutputStream outputStream = openOutputStream(outputFile);
        FtpImplementation impl = implementation;
        impl.setTargetPath(outputFile.getAbsolutePath());
        FtpException error = null;
        try {
            download(outputStream, remoteFile);

        } catch (FtpException e) {
            error = e;
        } finally {
            impl.setTargetPath(null);
            closeQuietly(outputStream);
        }
        if (error != null) {
            if (outputFile.length() == 0) {
                outputFile.delete();
            }
            throw error;
        }
        return outputFile;
    }

    /**
     * Downloads the file specified by filename from the remote FTP host.
     *
     * @param remoteFile  the full path to the file
     * @return a new <code>File</code> object is returned to reference
     *      the downloaded file.
     */
    public synchronized File download(String remoteFile) throws FtpException {
        return download(remoteFile, remoteFile);
    }

    /**
     * Recursively downloads a directory of files from the server.
     *
     * @param path the directory to recursively download
     */
    public synchronized void downloadDir(String path) throws FtpException {
        String originDir = getDir();
        setDir(path);
        File originLocalDir = getLocalDir();
        try {
            String dirName = baseName(path);
            if (!dirName.equals(UP_DIR)) {
                setLocalDir(makeLocalDir(dirName));
            }
            Enumeration list = getDirListing();
            while (list.hasMoreElements()) {
                if (implementation.interrupted()) {
                    break;
                }
                FtpFile currentFile = (FtpFile) list.nextElement();
                if (currentFile.isDirectory()) {
                    if (!isCurrentOrParentEntry(currentFile)) {
                        checkLocalPath(currentFile.getFilename());
                        downloadDir(currentFile.getFilename());
                    }
                } else {
                    String filename = currentFile.getFilename();
                    checkLocalPath(filename);
                    download(filename);
                }
            }
        } finally {
            setDir(originDir);
            setLocalDir(originLocalDir);
        }
    }

    /**
     * Downloads a directory of files from the server, provided
     * with the capability of restarting the download and
     * verifying the source and target files after each download.
     *
     * @param remoteDir The directory to download.
     * @param retryCount The count of the number of times to restart the download.
     * @param verify Determines whether to verify the downloaded files or not.
     * @throws FtpException
     */
    public synchronized void downloadDir(
            String remoteDir,
            int retryCount,
            boolean verify)
            throws FtpException {
        String originDir = getDir();
        int attempts = 0;
        setDir(remoteDir);
        File originLocalDir = getLocalDir();
        try {
            String dirName = baseName(remoteDir);
            if (!dirName.equals(UP_DIR)) {
                setLocalDir(makeLocalDir(dirName));
            }
            Vector dirs = listRemoteEntries(remoteDir);
            Vector files = listRemoteFiles(remoteDir);
            File remoteDirFile = new File(remoteDir);
            makeLocalDirs(files, remoteDirFile);
            String actualDir = getDir();
            File actualLocalDir = getLocalDir();
            while (attempts <= retryCount) {
                // Only download the files which we have not verifiably
                // downloaded yet.
                boolean interrupted = implementation.interrupted();
                if (interrupted) {
                    break;
                }
                try {
                    downloadFiles(actualDir, actualLocalDir, verify, dirs);
                    break;
                } catch (Exception e) {
                    if (attempts >= retryCount) {
                        throw new FtpException(e.getMessage());
                    }
                    disconnect();
                    connect();
                }
                attempts++;
            }
        } finally {
            setDir(originDir);
            setLocalDir(originLocalDir);
        }
    }

    private void downloadFiles(
            String actualDir,
            File actualLocalDir,
            boolean verify,
            Vector dirs)
            throws IOException, FtpException {
        File remoteFileDir = new File(actualDir);
        while (dirs.size() > 0) {
            if (implementation.interrupted()) {
                break;
            }
            setDir(actualDir);
            setLocalDir(actualLocalDir);
            String fileStr = (String) dirs.elementAt(0);
            File remoteFile = new File(fileStr);
            String remotePath = PathUtil.getRelativeParentPath(remoteFileDir, remoteFile);
            if ((remotePath != null) && (!remotePath.equals(""))) {
                checkLocalPath(remotePath);
                setDir(remotePath);
                setLocalDir(makeLocalDir(remotePath));
            }
            String remoteFileName = remoteFile.getName();
            checkLocalPath(remoteFileName);
            download(remoteFileName);
            String actualFileName = getLocalDir() + "" + remoteFileName;
            File actualFile = new File(actualFileName);
            if (actualFile.length() > 0) {
                if (verify) {
                    if (isFeatureSupported(strings[1])) {
                        String path = getDir();
                        if (!path.endsWith("")) {
                            path = path.endsWith("") ? path : path + "";
                        }
                        boolean checksumVerified = checksum(actualFile, path + remoteFileName);
                        if (!checksumVerified) {
                            throw new FtpException(strings[0]);
                        }
                    }
                }
            }
            dirs.remove(0);
        }
    }

    /**
     * Interrupts the current data transfer.
     */
    public void interrupt() {
        implementation.interrupt();
    }

    /**
     * Returns <code>true</code> if interrupted.
     */
    public boolean interrupted() {
        return implementation.interrupted();
    }

    /**
     * Executes a command on the server and checks the response.
     *
     * @param command    the command to execute
     */
    public synchronized String issueCommandCheck(String command) throws FtpException {
        return implementation.issueCommandCheck(command);
    }

    /**
     * Asks the FTP server to log you in, once connected.
     */
    public synchronized void login() throws FtpException {
        implementation.login();
    }

    /**
     * Issues a mkdir command to the server.
     *
     * @param path  the name of the directory to create
     */
    public synchronized void makeDir(String path) throws FtpException {
        implementation.makeDir(path);
    }

    public synchronized void makeDirRecursive(String path)
            throws FtpException {
        String prev_dir = getDir();
        if (path.indexOf(prev_dir) == 0) {
            path = path.substring(prev_dir.length());
        }

        for (StringTokenizer tok = new StringTokenizer(path, ""); tok.hasMoreElements(); ) {
            String dir = (String) tok.nextElement();
            try {
                setDir(dir);
            } catch (FtpException e) {
                try {
                    makeDir(dir);
                    setDir(dir);
                } catch (FtpException makeDirException) {
                    throw makeDirException;
                }
            }
        }
        setDir(prev_dir);
    }

    /**
     * Creates a local directory.
     *
     * @param localDir   path of local directory to create
     */
    public synchronized File makeLocalDir(String localDir) {
        File localFile = new File(getLocalDir(), localDir);
        ensureParentDir(localFile);
        if (!localFile.exists()) {
            localFile.mkdir();
        }
        return localFile;
    }

    /**
     * Deletes the files and directories in the current remote directory
     * whose names match the given pattern.
     *
     * @param filenameLike  a filename, or filename pattern
     */
    public synchronized void mdelete(String filenameLike) throws FtpException {
        NameFilter filter = createFilter(filenameLike);
        Enumeration files = getDirListing();
        while (files.hasMoreElements()) {
            if (implementation.interrupted()) {
                return;
            }
            FtpFile file = (FtpFile) files.nextElement();
            String filename = file.getFilename();
            if (filter.accept(filename)) {
                if (file.isDirectory()) {
                    deleteDir(filename);
                } else {
                    deleteFile(filename);
                }
            }
        }
    }

    /**
     * Downloads multiple files to the local directory.
     *
     * @param files   File names to download.
     *
     */
    public synchronized void mdownload(Enumeration files) throws FtpException {
        while (files.hasMoreElements()) {
            if (implementation.interrupted()) {
                return;
            }
            String filename = files.nextElement().toString();
            if (filename == null) {
                continue;
            }
            download(filename);
        }
    }

    /**
     * Downloads the files in the current remote directory whose names
     * match the given pattern.
     *
     * @param filenameLike  a filename, or filename pattern
     */
    public synchronized void mdownload(String filenameLike)
            throws FtpException {
        // get directory listing once...
        NameFilter filter = createFilter(filenameLike);
        Enumeration files = getDirListing();
        while (files.hasMoreElements()) {
            if (implementation.interrupted()) {
                return;
            }
            FtpFile file = (FtpFile) files.nextElement();
            String name = file.getFilename();
            if (file.isDirectory()) {
                continue;
            }
            // check pattern match
            if (filter.accept(name)) {
                checkLocalPath(name);
                download(name);
            }
        }
    }

    /**
     * Uploads multiple files from the local directory.
     *
     * @param files Files to upload.
     */
    public synchronized void mupload(Enumeration files) throws FtpException {
        while (files.hasMoreElements()) {
            if (implementation.interrupted()) {
                return;
            }

            String filename = (String) files.nextElement();
            if (filename == null) {
                continue;
            }
            upload(filename);
        }
    }

    /**
     * Uploads the files in the local directory whose names match
     * the given pattern.
     *
     * @param filenameLike  a filename, or filename pattern,
     *                      such as <code>*.csv</code>
     */
    public synchronized void mupload(String filenameLike) throws FtpException
    {
        NameFilter filter = createFilter(filenameLike);
        File[] files = getLocalDir().listFiles();
        // upload each file
        for (int i = 0; i < files.length; i++) {
            if (implementation.interrupted()) {
                return;
            }
            if (filter.accept(files[i].getName())) {
                upload(files[i]);
            }
        }   
    }

    

    /**
     * Reads available response code and message.
     */
    public synchronized void readResponse() throws FtpException {
        implementation.readResponse();
    }

    /**
     * Remove a FTP listener of file transfer events.
     *
     * @param listener FTP listener to remove.
     */
    public synchronized void removeFtpListener(FtpListener listener) {
        implementation.removeListener(listener);
    }

    /**
     * Changes the name of a file or directory on the server.
     *
     * @param from  the current file name
     * @param to    the new file name
     */
    public synchronized void renameFile(String from, String to) throws FtpException {
        implementation.renameFile(from, to);
    }

    /**
     * Resets the state of this class to the beginning state.
     */
    public void reset() {
        implementation.reset();
    }

    /**
     * Downloads a file with the same name from the server,
     * resuming the download at the specified offset in the
     * server file.
     *
     * @param remoteFile    the file to download
     * @param startingOffset the offset to begin the download
     * @return a new <code>File</code> object is returned to reference
     *      the downloaded file.
     */
    public synchronized File resumeDownload(
            String remoteFile,
            long startingOffset)
            throws FtpException {
        return resumeDownload(remoteFile, remoteFile, startingOffset);
    }

    /**
     * Downloads a file from the server, resuming the download at the
     * specified offset in the server file.
     *
     * @param localFile    the name of the file in the local directory
     * @param remoteFile    the file to download
     * @param startingOffset the offset to begin the download
     * @return a new <code>File</code> object is returned to reference
     *      the downloaded file.
     */
    public synchronized File resumeDownload(
            String localFile,
            String remoteFile,
            long startingOffset)
            throws FtpException {
        if (startingOffset == 0) {
            return download(localFile, remoteFile);
        }
        File targetFile = new File(getLocalDir(), localFile);
        File tmp = new File(System.currentTimeMillis() + strings[8]);
        FileOutputStream fileOutputStream = null;
        RandomAccessFile randomAccessFile = null;
        BufferedInputStream tmpInputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tmp);
            implementation.setTargetPath(targetFile.getAbsolutePath());
            implementation.setTargetFile(remoteFile);
            implementation.download(
                    fileOutputStream,
                    remoteFile,
                    startingOffset);
            randomAccessFile = new RandomAccessFile(targetFile, strings[7]);
            randomAccessFile.seek(startingOffset);
            tmpInputStream = new BufferedInputStream(new FileInputStream(tmp));
            byte[] readBuffer = new byte[8096];
            int read = -1;
            while ((read = tmpInputStream.read(readBuffer)) != -1) {
                randomAccessFile.write(readBuffer, 0, read);
            }
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        } finally {
            implementation.setTargetPath(null);
            implementation.setTargetFile(null);
            closeQuietly(fileOutputStream);
            closeQuietly(tmpInputStream);
            closeQuietly(randomAccessFile);
            tmp.delete();
        }

        return targetFile;
    }

    /**
     * Uploads a local file to the similarly named file on the remote host,
     * starting at the given offset.
     *
     *
     * @param localFile  the file as named on the local system to
     *                   be uploaded.
     * @param startingOffset the offset to begin the upload
     * @see #resumeUpload(File, String, long)
     */
    public synchronized void resumeUpload(
            File localFile,
            long startingOffset)
            throws FtpException {
        resumeUpload(localFile, localFile.getName(), startingOffset);
    }

    /**
     * Uploads a local file to the named file on the remote host,
     * starting at the given offset.
     *
     *
     * @param localFile  the file as named on the local system to
     *                   be uploaded.
     * @param remoteFile the file as named on the remote host to
     *                   be put to.
     * @param startingOffset the offset to begin the upload
     */
    public synchronized void resumeUpload(
            File localFile,
            String remoteFile,
            long startingOffset)
            throws FtpException {
        InputStream is = openInputStream(localFile);
        implementation.setTargetPath(localFile.getAbsolutePath());
        implementation.setTargetFile(remoteFile);
        try {
            implementation.upload(
                    is,
                    remoteFile,
                    false,
                    startingOffset,
                    localFile.length(),
                    false);
        } finally {
            implementation.setTargetPath(null);
            implementation.setTargetFile(null);
            closeQuietly(is);
        }
    }

        /**
     * Uploads a local file to the similarly named file on the remote host,
     * starting at the given offset. The file to be uploaded is specified by
     * localFile, a path relative to Ftp's local directory. (The latter can
     * be specified via {@link #setLocalDir}.)
     *
     * @param localFile the file as named on the local system to be uploaded.
     * @param aStartingOffset the offset to begin the upload
     * @see #resumeUpload(File, String, long)
     */
    public synchronized void resumeUpload(String localFile, long aStartingOffset)
            throws FtpException {
        resumeUpload(localFile, localFile, aStartingOffset);
    }

    /**
     * Uploads a local file to the file named by remoteFile on the remote host,
     * starting at the given offset. The file to be uploaded is specified by
     * localFile, a path relative to Ftp's local directory. (The latter can
     * be specified via {@link #setLocalDir}.)
     *
     * @param localFile the file as named on the local system to be uploaded.
     * @param remoteFile the file as named on the remote host to be put to.
     * @param startOffset the offset to begin the upload
     * @see #resumeUpload(File, String, long)
     */
    public synchronized void resumeUpload(
            String localFile,
            String remoteFile,
            long startOffset)
            throws FtpException {
        File file = new File(getLocalDir(), localFile);
        resumeUpload(file, remoteFile, startOffset);
    }

    /**
     * Uploads a local file to the named remote file. If the local file
     * is not a regular file, it is uploaded as a directory instead.
     *
     * @param localFile     the file to upload
     * @param remoteFile   the target file name
     * @param overwrite     flag passed on to the implementation's upload
     */
    public synchronized void upload(
            File localFile,
            String remoteFile,
            boolean overwrite)
            throws FtpException {
        if (!localFile.isFile()) {
            uploadDir(localFile);
            return;
        }
        InputStream is = openInputStream(localFile);
        implementation.setTargetPath(localFile.getAbsolutePath());
        implementation.setTargetFile(remoteFile);
        try {
            implementation.upload(
                    is,
                    remoteFile,
                    overwrite,
                    0L,
                    localFile.length(),
                    false);
        } finally {
            implementation.setTargetPath(null);
            implementation.setTargetFile(null);
            closeQuietly(is);
        }
    }

    /**
     * Reads bytes from the specified InputStream and writes them
     * to the specified remote file.
     *
     * @param aInputStream  the input stream
     * @param aRemoteFile  the file to upload
     * @param aOverwriteFlag  flag passed on to the implementation's upload
     */
    public synchronized void upload(
            InputStream aInputStream,
            String aRemoteFile,
            boolean aOverwriteFlag) throws FtpException {
        InputStream is = aInputStream;
        implementation.setTargetPath(null);
        implementation.setTargetFile(aRemoteFile);
        int length = -1;
        try {
            length = aInputStream.available();
        } catch (IOException e) {
            // length stays unknown
        }
        try {
            implementation.upload(
                    is,
                    aRemoteFile,
                    aOverwriteFlag,
                    0L,
                    length,
                    false);
        } finally {
            implementation.setTargetPath(null);
            implementation.setTargetFile(null);
        }
    }

    /**
     * Reads bytes from the specifed input stream to a file to be named
     * filename on the remote FTP host.
     *
     * @param inputStream  the input stream
     * @param filename  the file to upload
     */
    public synchronized void upload(
            InputStream inputStream,
            String filename)
            throws FtpException {
        upload(inputStream, filename, false);
    }

    /**
    * Uploads a local file to the server. The file to
    * be uploaded is specified by localFile, a path relative to
    * Ftp's local directory.  (The latter can be specified via
    * {@link #setLocalDir}.)
    *
    * @param localFile  the name of the file to upload
    * @param remoteFile the file as named on the remote host to be put to.
    * @param overwrite  flag passed on to the implementation's upload
    */
    public synchronized void upload(
            String localFile,
            String remoteFile,
            boolean overwrite)
            throws FtpException {
        File toUpload = new File(getLocalDir(), localFile);
        upload(toUpload, remoteFile, overwrite);
    }

    /**
     * Uploads a local file to the file named by remoteFile on the remote
     * host. The file to be uploaded is specified by localFile, a path
     * relative to Ftp's local directory. (The latter can be specified via
     * {@link #setLocalDir}.)
     *
     * @param localFile  the file as named on the local system to be uploaded.
     * @param remoteFile the file as named on the remote host to be put to.
     */
    public synchronized void upload(String localFile, String remoteFile)
            throws FtpException {
        upload(localFile, remoteFile, false);
    }

    /**
     * Uploads a file from the local directory under the same name.
     *
     * @param localFile  the name of the file to upload
     * @param overwrite  flag passed on to the implementation's upload
     */
    public synchronized void upload(String localFile, boolean overwrite)
            throws FtpException {
        upload(localFile, localFile, overwrite);
    }

    /**
     * Uploads a file from the local directory under the same name.
     *
     * @param localFile  the name of the file to upload
     */
    public synchronized void upload(String localFile) throws FtpException {
        upload(localFile, false);
    }

    /**
    * Uploads the specified file to the FTP server.
    *
    * @param localFile  the file to upload
    * @param overwrite  flag passed on to the implementation's upload
    */
    public synchronized void upload(File localFile, boolean overwrite)
            throws FtpException {
        upload(localFile, localFile.getName(), overwrite);
    }

    /**
     * Uploads the specified file to the FTP server.
     *
     * @param file  the file to upload
     * @param filename  the file on the remote FTP host that is to be written.
     */
    public synchronized void upload(File file, String filename)
            throws FtpException {
        upload(file, filename, false);
    }

    /**
    * Uploads the specified file to the similarly named file on the
    * remote host.
    *
    * @param file  the file to upload
    */
    public synchronized void upload(File file) throws FtpException {
        upload(file, false);
    }

    /**
     * Uploads the file under a temporary name built from the file name and
     * prefix, then renames it to the file name. Without a prefix the file
     * is uploaded directly. A failed rename is thrown, and the upload then
     * stays under its temporary name.
     *
     * @param prefix  the text added to the temporary name
     * @param file    the file to upload
     */
    public synchronized void upload(String prefix, File file)
            throws FtpException {
        if (!StringUtil.isNotEmpty(prefix)) {
            upload(file, false);
            return;
        }
        String filename;
        if (prefix.startsWith("")) {
            filename = file.getName() + prefix;
        } else {
            filename = file.getName() + "" + prefix;
        }
        upload(file, filename);
        if (implementation.interrupted()) {
            return;
        }
        String newName = file.getName();
        try {
            deleteFile(newName);
        } catch (FtpException ignore) {
        }
        renameFile(filename, newName);
    }

    /**
     * Uploads the file represented by the byte array to the server.
     *
     * @param bytes  byte array to be uploaded to the remote host.
     * @param remoteFile the "file" as named on the remote host to be put to.
     * @param overwrite  flag passed on to the implementation's upload
     */
    public synchronized void upload(
            byte[] bytes,
            String remoteFile,
            boolean overwrite) throws FtpException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        implementation.setTargetFile(remoteFile);
        try {
            implementation.upload(
                    inputStream,
                    remoteFile,
                    overwrite,
                    0L,
                    bytes.length,
                    false);
        } finally {
            implementation.setTargetFile(null);
            closeQuietly(inputStream);
        }
    }

    /**
     * Uploads the file represented by the byte array to the server.
     *
     * @param bytes  byte array to be uploaded to the remote host.
     * @param remoteFile the "file" as named on the remote host to be put to.
     */
    public synchronized void upload(byte[] bytes, String remoteFile)
            throws FtpException {
        upload(bytes, remoteFile, false);
    }

    /**
     * Uploads a directory of files to the server and recursively traverses
     * the local directory.
     *
     * @param localDir  the full path name to the directory on the local system
     *                  to upload to the remote server
     */
    public synchronized void uploadDir(File localDir)
            throws FtpException {
        uploadDir(localDir, null);
    }

    /**
     * Uploads a directory of files to the server and recursively traverses
     * the local directory.
     *
     * @param localDir  the full path name to the directory on the local system
     *                  to upload to the remote server
     * @param uniquePrefix  the prefix passed to {@link #upload(String, File)}
     */
    public synchronized void uploadDir(File localDir, String uniquePrefix)
            throws FtpException {
        String originDir = getDir();
        if (!localDir.exists()) {
            throw new FtpException(
                    strings[5]
                    + localDir.getAbsolutePath()
                    + strings[4]);
        }
        try {
            makeDir(localDir.getName());
        } catch (FtpException ignore) {
        }
        setDir(localDir.getName());
        File originLocalDir = getLocalDir();
        FtpException throwing = null;
        setLocalDir(localDir);
        try {
            Enumeration files = getLocalDirListing();
            while (files.hasMoreElements()) {
                if (implementation.interrupted()) {
                    break;
                }
                File localFile = (File) files.nextElement();
                if (localFile.isFile()) {
                    upload(uniquePrefix, localFile);
                } else if (!isCurrentOrParentFile(localFile)) {
                    uploadDir(localFile, uniquePrefix);
                }
            }
        } catch (FtpException e) {
            throwing = e;
        } finally {
            setDir(originDir);
            setLocalDir(originLocalDir);
        }
        if (throwing != null) {
            throw throwing;
        }
    }

    /**
     * Uploads a directory of files to the server and recursively traverses
     * the local directory, provided with the capability of restarting the upload and
     * verifying the source and target files after each upload.
     *
     * @param localDir  the full path name to the directory on the local system
     *                  to upload to the remote server
     * @param retryCount  the number of times to restart the upload
     * @param verify  whether to verify the uploaded files
     */
    public synchronized void uploadDir(
            File localDir,
            int retryCount,
            boolean verify)
            throws FtpException {
        uploadDir(localDir, retryCount, verify, null);
    }

    public synchronized void uploadDir(
            File localDir,
            int retryCount,
            boolean verify,
            String uniquePrefix)
            throws FtpException {
            String originDir = getDir();
        if (!localDir.exists()) {
            throw new FtpException(
                    strings[5]
                    + localDir.getAbsolutePath()
                    + strings[4]);
        }

        try {
            makeDir(localDir.getName());
        } catch (FtpException ignore) {
        }
        setDir(localDir.getName());
        File originLocalDir = getLocalDir();
        setLocalDir(localDir);
        Vector dirs = PathUtil.listFiles(localDir);
        String actualDir = getDir();
        Vector localDirs = PathUtil.listDirectories(localDir);
        int attempts = 0;
        makeRemoteDirs(localDirs, localDir);

        try {
            while (attempts <= retryCount) {
                // Only upload files we have not verifiably uploaded yet
                boolean interrupted = implementation.interrupted();
                if (interrupted) {
                    break;
                }
                try {
                    uploadFiles(actualDir, verify, uniquePrefix, dirs,     localDir);
                    break;
                } catch (Exception e) {
                    if (attempts >= retryCount) {
                        throw new FtpException(e.getMessage());
                    }
                    disconnect();
                    connect();
                }
                attempts++;
            }
        } finally {
            setDir(originDir);
            setLocalDir(originLocalDir);
        }
    }

    private void uploadFiles(
            String actualDir,
            boolean verify,
            String uniquePrefix, Vector dirs,
            File localDir)
            throws FtpException, IOException {
        while (dirs.size() > 0) {
            if (implementation.interrupted()) {
                break;
            }
            setDir(actualDir);
            String fileStr=(String)dirs.elementAt(0);
            File localFile=new File(fileStr);
            String localPath=PathUtil.getRelativeParentPath(localDir, localFile);
            if ((localPath!=null) && (!localPath.equals(""))) {
                ensureRemoteDir(localPath);
            }
            if (localFile.isFile()) {
                upload(uniquePrefix, localFile);
                if (localFile.length() > 0) {
                    if (verify) {
                        boolean checkSupported = isFeatureSupported(strings[1]);
                        if (checkSupported) {
                            String path = getDir();
                            if (!path.endsWith("")) {
                                path = path.endsWith("") ? path : path + "";
                            }
                            boolean checksumVerified = checksum(localFile, path + localFile.getName());
                            if (!checksumVerified) {
                                throw new FtpException(strings[0]);
                            } else {
                                dirs.remove(fileStr);
                            }
                        } else {
                            dirs.remove(fileStr);
                        }
                    } else {
                        dirs.remove(fileStr);
                    }
                } else {
                    dirs.remove(fileStr);
                }
            } else {
                dirs.remove(fileStr);
            }
        }
    }


    /**
     * Uploads a file to the server, having its server-side file name defined by
     * the server.
     *
     * @param filename   filename of the file to upload
     */
    public synchronized String uploadUnique(String filename)
            throws FtpException {
        return uploadUnique(filename, true);
    }

    /**
     * Uploads a file to the server, having its server-side file name defined by
     * the server.
     *
     * @param filename   filename of the file to upload
     * @param useText    if true, the local file name is passed as suggested name
     */
    public synchronized String uploadUnique(String filename, boolean useText)
            throws FtpException {
        return uploadUnique(new File(filename), useText);
    }

    /**
     * Uploads a file to the server, having its server-side file name defined by
     * the server.
     *
     * @param localFile the local file to upload.
     */
    public synchronized String uploadUnique(File localFile)
            throws FtpException {
        return uploadUnique(localFile, true);
    }

    /**
     * Uploads a file to the server, having its server-side file name defined by
     * the server.
     *
     * @param localFile the local file to upload.
     * @param useText    if true, the local file name is passed as suggested name
     */
    public synchronized String uploadUnique(
            File localFile,
            boolean useText)
            throws FtpException {
        InputStream is = openInputStream(localFile);
        String name = null;
        if (useText) {
            name = localFile.getName();
        }
        return uploadUnique(is, name);
    }

    /**
     * Reads bytes from the specified input stream and writes them to the server.
     *
     * @param inputStream  the input stream to upload
     * @param suggestedName  the filename suggested for the file on the server.
     * @return the name of the file uploaded on the server.
     */
    public synchronized String uploadUnique(
        InputStream inputStream, String suggestedName)
            throws FtpException {
        implementation.setTargetFile(suggestedName);
        try {
            return implementation.uploadUnique(inputStream, suggestedName);
        } finally {
            closeQuietly(inputStream);
            implementation.setTargetFile(null);
        }
    }

    // -- utility methods --

    private static boolean isCurrentOrParentEntry(FtpFile file) {
        String filename = file.getFilename();
        if (filename.equals("") || filename.equals(UP_DIR)) {
            return true;
        }
        return false;
    }

    private static boolean isCurrentOrParentFile(File file) {
        String name = file.getName();
        if (name.equals("") || name.equals(UP_DIR)) {
            return true;
        }
        return false;
    }

    /**
    * Treats the specified path as a directory path and returns the name
    * of the subdirectory that it represents.
    *
    * @param path the path name
    */
    private static String baseName(String path) {
        String result = path.trim();
        if (result.equals("") || result.equals("")) {
            return result;
        }
        if (result.endsWith("") || result.endsWith("")) {
            result = result.substring(0, result.length() - 1);
        }
        if (result.indexOf("") != -1) {
            result = result.substring(result.lastIndexOf("") + 1);
        } else if (result.indexOf("") != -1) {
            result = result.substring(result.lastIndexOf("") + 1);
        }
        return result;
    }

    private static InputStream openInputStream(File localFile) throws FtpException {
        InputStream is = null;
        try {
            is = new FileInputStream(localFile);
        } catch (FileNotFoundException ffnfe) {
            throw new FtpException(ffnfe.getMessage(), ffnfe);
        }
        return is;
    }

    private boolean isEmptyDir(FtpFile nftpFile) throws FtpException {
        boolean isEmpty = true;
        Enumeration entries = null;
        String originDir = getDir();
        String currentEntry = nftpFile.getFilename();
        FtpFile currentFile = null;
        setDir(currentEntry);
        entries = getDirListing();
        while (entries.hasMoreElements()) {
            currentFile = (FtpFile) entries.nextElement();
            if (!isCurrentOrParentEntry(currentFile)) {
                isEmpty = false;
                break;
            }
        }

        // be sure to restore the current directory on the server.
        setDir(originDir);

        return isEmpty;
    }

    /**
     * Sets local directory for downloads/uploads.
     *
     * @param localDir   local directory for file download/uploads.
     */
    public synchronized void setLocalDir(File localDir) {
        if (!(localDir.exists() && localDir.isDirectory())) {
            throw new IllegalArgumentException(
                    strings[6] + localDir.toString());
        }
        this.localDir = localDir;
    }

    private static OutputStream openOutputStream(File localFile) throws FtpException {
        OutputStream result = null;
        try {
            result = new FileOutputStream(localFile);
        } catch (IOException ioe) {
            throw new FtpException(ioe.getMessage(), ioe);
        }
        return result;
    }

    /**
    * Recursively collects the empty subdirectories of the current
    * remote directory.
    *
    *  @param path  the path prefix for the collected entries
    */
    private Vector listRemoteFiles(String path) throws FtpException {
        Vector files = new Vector();
        Enumeration entries = getDirListing();
        boolean done = false;
        boolean hasMoreElem = true; // seed this so we enter loop
        FtpFile currentFile = null;
        if (!(path.endsWith("") || path.endsWith(""))) {
            path = path + "";
        }
        while (!done) {
            hasMoreElem = entries.hasMoreElements();
            if (hasMoreElem) {
                currentFile = (FtpFile) entries.nextElement();
                if (currentFile.isDirectory()) {
                    if (!isCurrentOrParentEntry(currentFile)) {
                        if (isEmptyDir(currentFile)) {
                            files.add(path + currentFile.getFilename());
                        } else {
                            String oldPath = getDir();
                            String currentEntry = currentFile.getFilename();
                            setDir(currentEntry);
                            files.addAll(listRemoteFiles(path + currentFile.getFilename()));

                            // be sure to restore the current directory on the server.
                            setDir(oldPath);
                        }
                    }
                }
            } else {
                done = true;
            }
        }

        return files;
    }

    /**
    * Recursively gets the files in the current remote directory.
    *
    * @param subPath  the directory to list the files from
    */
    private Vector listRemoteEntries(String subPath) throws FtpException {
        Enumeration entries = getDirListing();
        FtpFile currentFile = null;
        boolean done = false;
        boolean hasMoreElem = true;       // seed this for enter loop
        Vector files = new Vector();
        String oldPath = getDir();
        if (!(oldPath.endsWith("") || oldPath.endsWith(""))) {
            oldPath = oldPath + "";
        }
        while (!done) {
            hasMoreElem = entries.hasMoreElements();
            if (hasMoreElem) {
                currentFile = (FtpFile) entries.nextElement();
                if (!currentFile.isDirectory()) {
                    files.add(oldPath + currentFile.getFilename());
                } else if (!isCurrentOrParentEntry(currentFile)) {
                    String currentEntry = getDir();
                    setDir(currentFile.getFilename());
                    files.addAll(listRemoteEntries(oldPath));

                    // be sure to restore the current directory on the server.
                    setDir(currentEntry);
                }
            } else {
                done = true;
            }
        }

        return files;
    }

    /**
     * Closes an InputStream, silently ignoring any IO errors.
     *
     * @param inStream  the inputstream to close
     */
    private static void closeQuietly(InputStream inStream) {
        if (inStream == null) return;
        try {
            inStream.close();
        } catch (IOException ioe) {
        }
    }

    /**
     * Closes an OutputStream, silently ignoring any IO errors.
     *
     * @param outStream  the OutputStream to close
     */
    private static void closeQuietly(OutputStream outStream) {
        if (outStream == null) return;
        try {
            outStream.close();
        } catch (IOException ioe) {
        }
    }

    /**
     * Closes a RandomAccessFile, silently ignoring any errors.
     *
     * @param file   the file to close
     */
    private static void closeQuietly(RandomAccessFile file) {
        if (file == null) return;
        try {
            file.close();
        } catch (Exception ioe) {
        }
    }

    /**
     * Makes the remote directory hierarchy represented
     * in the Vector specified by aDirs.
     * @param aDirs  the list of directories
     * @param aLocalDir  the local directory
     */
    private void makeRemoteDirs(
            Vector aDirs,
            File aLocalDir)
            throws FtpException {
        String topLocalPath = null;
        String originalDir = getDir();
        if (!(originalDir.endsWith("") || originalDir.endsWith(""))) {
            originalDir = originalDir + "";
        }
        try {
            for (Enumeration localDirs = aDirs.elements();
                localDirs.hasMoreElements(); ) {
                String currentDir = (String) localDirs.nextElement();
                File currentFile = new File(currentDir);
                topLocalPath = PathUtil.getRelativePath(aLocalDir, currentFile, false);
                ensureRemoteDir(topLocalPath);

                // be sure to restore the current directory on the server.
                setDir(originalDir);
            }
        } catch (IOException ioe) {
            throw new FtpException(ioe.getMessage());
        }
    }

    private void makeLocalDirs(Vector dirs, File topRemoteFile)
            throws FtpException {
        for (Enumeration e = dirs.elements(); e.hasMoreElements(); ) {
            String filename = (String) e.nextElement();
            File remoteFile = new File(filename);
            String relativeLocalPath = null;
            try {
                relativeLocalPath = PathUtil.getRelativePath(topRemoteFile, remoteFile, false);
            } catch (IOException ioe) {
                throw new FtpException(ioe.getMessage());
            }
            if (relativeLocalPath != null) {
                if (!relativeLocalPath.equals("")) {
                    checkLocalPath(relativeLocalPath);
                    makeLocalDir(relativeLocalPath);
                }
            }
        }
    }

    // recursive command to ensure remote directory
    private void ensureRemoteDir(String path) throws FtpException {
        File pathFile = new File(path);
        String parentDir = pathFile.getParent();
        if (parentDir != null) {
            ensureRemoteDir(pathFile.getParent());
        }

        String basename = pathFile.getName();

        try {
            if ((basename != null) && (!basename.equals(""))) {
                makeDir(basename);
            }
        } catch (FtpException ignore) {
        }

        setDir(basename);
    }

    /**
     * Computes a checkum from the given stream.
     *
     * @param inputStream  the input stream
     * @return the hexadecimal encoded checksum.
     *
     */
    private String computeChecksum(InputStream inputStream)
            throws FtpException {
        String checksum = null;
        try {
            CRCComputer crcComputer = new CRCComputer();
            long checksumCode = crcComputer.compute(
                    inputStream,
                    inputStream.available());
            // eight digits, leading zeros kept, as servers report a CRC-32
            checksum = String.format("%08x", checksumCode);
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
        return checksum;
    }

    /**
     * Computes a checksum on the local file specified by localFile.
     *
     * @param localFile   the file to calculate a checksum for.
     * @return  the hexadecimal encoded checksum.
     */
    public String getLocalChecksum(File localFile) throws FtpException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(localFile);
            return computeChecksum(fileInputStream);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        } finally {
            StreamUtil.closeQuietly(fileInputStream);
        }
    }

    /**
     * Asks the server for the checksum of a remote file.
     *
     * @param remoteFile   the filename of the file on the remote host.
     * @return  the checksum reported by the server.
     */
    public String getRemoteFileChecksum(String remoteFile)
            throws FtpException {
        if (isFeatureSupported(strings[1])) {
            String cmd = strings[2] + remoteFile;
            StringTokenizer st = null;
            String strVal = "";
            try {
                strVal = issueCommandCheck(cmd);
            } catch (FtpException xcrcError) {
                int spacePos = cmd.indexOf(" ");
                String pathName = cmd.substring(
                        spacePos + 1,
                        cmd.length());
                if (pathName.indexOf(" ") != -1) {
                    String xcrcCmd = cmd.substring(0, spacePos + 1) + "" +
                            cmd.substring(spacePos + 1, cmd.length()) + "";
                    strVal = issueCommandCheck(xcrcCmd);
                } else {
                    throw xcrcError;
                }

            }
            st = new StringTokenizer(strVal);
            String substr1 = st.nextToken();
            substr1 = st.nextToken();
            return substr1;
        } else {
            throw new FtpException(strings[3]);
        }
    }

    

    /**
     * Ensures that the given name resolves to a location inside the
     * local directory.
     *
     * @param name  the name relative to the local directory
     */
    private void checkLocalPath(String name) throws FtpException {
        File base = getLocalDir();
        boolean inside;
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            inside = targetPath.startsWith(prefix);
        } catch (IOException e) {
            throw new FtpException(e.getMessage(), e);
        }
        if (!inside) {
            throw new FtpException("Path is outside of the local directory: " + name);
        }
    }

    /**
     * Creates parent directory for specified file if it does not exist.
     *
     * @param localFile   specified file.
     */
    private void ensureParentDir(File localFile) {
        String parentPath = localFile.getParent();
        File parentDir = new File(parentPath);
        boolean exists = parentDir.exists();
        if (!exists) {
            ensureParentDir(parentDir);
            parentDir.mkdir();
        }
    }

    /**
     * Sets local directory to the actual working directory.
     *
     */
    private void resetLocalDir() {
        synchronized (this) {
            String path = "";
            File localDir = new File(path);
            try {
                path = localDir.getCanonicalPath().replace('\\', '/');
            } catch (IOException ioe) {
            }

            this.localDir = new File(path);
        }
    }

    /**
     * Given a filename-like string, this method creates a filename filter;
     * an empty pattern accepts every name.
     *
     * @param filenameLike
     * @return a new filter instance.
     */
    private NameFilter createFilter(String filenameLike)
            throws FtpException {
        NameFilter filter = null;
        try {
            filter = StringUtil.isNotEmpty(filenameLike)
                    ? filterFactory.create(filenameLike)
                    : new AcceptAllNameFilter();
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
        return filter;
    }
}
