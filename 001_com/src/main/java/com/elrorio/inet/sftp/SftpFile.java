/*
 * Represents one path on a remote SFTP server as a JFile and passes every remote operation to its
 * SftpClient. Attributes are read lazily with lstat, falling back to stat, and cached in attrs.
 * Each setter edits that cache, sends the whole set back with setStat, then reads it again.
 * Listing opens a directory handle, reads batches until none remain, closes the handle in a
 * finally block, and turns each entry into a child SftpFile that already holds its attributes.
 * Many JFile features are unsupported and simply throw SftpException.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileFilter;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.file.JFileOutputStream;
import com.elrorio.inet.file.JFilePermissions;
import com.elrorio.inet.file.JFileSystem;
import com.elrorio.inet.file.JFileType;
import com.elrorio.inet.file.JRandomAccessFile;
import com.elrorio.inet.file.WildcardFileFilter;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpStatus;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SftpFile implements JFile {

    protected static final char PATH_SEPARATOR = '/';

    /**
     * Entries with this name, or with PARENT_DIR, are dropped from listings. It is also the parent
     * path used for a path that contains no separator.
     */
    protected static final String CURRENT_DIR = "";

    protected static final String PARENT_DIR = "";

    /**
     * Set only by the child constructor. When it is null, getParentFile derives the parent from
     * the path text instead.
     */
    protected SftpFile parent = null;

    protected String path = null;

    /**
     * Null until the first attribute read. Children built from a listing get it up front, so they
     * need no extra request.
     */
    protected SftpFileAttributes attrs = null;

    protected final SftpClient client;

    private static final String[] fileMessages = {
        "", "", "", ""
    };

    /**
     * initAbsolutePath does nothing in this class; it is a hook that subclasses can override.
     */
    public SftpFile(String filePath, SftpClient client) {
        Counter.checkNotNull((Object) filePath);
        Counter.checkNotNull(client);
        this.path = filePath;
        this.client = client;
        initAbsolutePath();
    }

    /**
     * The delegated constructor leaves attrs null, so this file's attributes are fetched on first
     * use.
     */
    public SftpFile(SftpFile parentFile, String filePath, SftpClient client) {
        this(parentFile, filePath, null, client);
        initAbsolutePath();
    }

    protected  SftpFile(SftpFile parentFile, String path, SftpFileAttributes attrs, SftpClient client) {
        Counter.checkNotNull(parentFile);
        Counter.checkNotNull((Object) path);
        Counter.checkNotNull(client);
        this.parent = parentFile;
        String folder = parentFile.getPath();
        // Joins with a separator only when the parent lacks a trailing one. For example, "/home"
        // plus "docs" gives "/home/docs", and "/" plus "docs" gives "/docs" rather than "//docs".
        this.path = folder + (folder.endsWith(String.valueOf(PATH_SEPARATOR)) ? path : PATH_SEPARATOR + path);
        this.attrs = attrs;
        this.client = client;
    }

    public String getFilename() {
        String name = getPath();
        int lSlash = name.lastIndexOf('/');
        // Returns the text after the last '/', so "/home/docs" gives "docs". The root "/" gives an
        // empty name.
        return lSlash >= 0 ? name.substring(lSlash + 1): name;
    }

    public String getPath() {
        return path;
    }

    public JFile getParentFile() {
        String parentPath = null;
        if (parent != null) {
            return parent;
        } else {
            parentPath = getPath();
        }
        // Cuts the path at the last '/', so "/home/docs" yields "/home". A top-level "/docs"
        // yields "/", and "/" itself maps to "/" again.
        int lSlash = parentPath.lastIndexOf('/');
        if (lSlash >= 0) {
            // a file directly under the root has the root for its parent
            parentPath = parentPath.substring(0, lSlash > 0 ? lSlash : 1);
        } else {
            parentPath = CURRENT_DIR;
        }
        return client.getFile(parentPath);
    }

    /**
     * The type is decoded from the permission bits, so this can trigger a remote attribute read.
     */
    public JFileType getType() throws SftpException {
        return getPermissions().getType();
    }

    public boolean isDirectory() throws SftpException {
        return (getType() == JFileType.DIRECTORY);
    }

    public long getFilesize() throws SftpException {
        ensureAttributesInit();
        return attrs.getSize();
    }

    public String getOwner() throws SftpException {
        ensureAttributesInit();
        // Owner and group are the numeric ids written as decimal strings; no name lookup takes
        // place.
        return Integer.toString(attrs.getUid());
    }

    public void setOwner(String owner) throws SftpException {
        Counter.checkNotNull((Object) owner);
        ensureAttributesInit();
        // The owner must be a decimal number, or Integer.parseInt throws NumberFormatException
        // before any request is sent.
        attrs.setUid(Integer.parseInt(owner));
        setAttributes();
    }

    public String getGroup() throws SftpException {
        ensureAttributesInit();
        return Integer.toString(attrs.getGid());
    }

    public void setGroup(String group) throws SftpException {
        Counter.checkNotNull((Object) group);
        ensureAttributesInit();
        attrs.setGid(Integer.parseInt(group));
        setAttributes();
    }

    public JFilePermissions getPermissions() throws SftpException {
        ensureAttributesInit();
        return attrs.getPermissions();
    }

    public String getPermission() throws SftpException {
        return getPermissions().toString();
    }

    public void setPermissions(JFilePermissions perms) throws SftpException {
        Counter.checkNotNull(perms);
        ensureAttributesInit();
        attrs.setPermissions(perms);
        setAttributes();
    }

    public long getAccessTime() throws SftpException {
        ensureAttributesInit();
        return attrs.getAtime();
    }

    public long getAccessTimeNsec() throws SftpException {
        // Nanosecond timestamps are not available from these attributes, so each of these getters
        // throws.
        throw new SftpException(fileMessages[1]);
    }

    public long getCreationTime() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public long getCreationTimeNsec() throws SftpException {
        throw new SftpException(fileMessages[1]);
    }

    public long getModificationTime() throws SftpException {
        ensureAttributesInit();
        return attrs.getMtime();
    }

    public long getModificationTimeNsec() throws SftpException {
        throw new SftpException(fileMessages[1]);
    }

    public Date getDate() throws SftpException {
        // The modification time is in seconds, and Date needs milliseconds. For example, an mtime
        // of 1000 becomes 1,000,000 ms.
        return new Date(getModificationTime() * 1000);
    }

    public String getTime() throws SftpException {
        // Yields epoch milliseconds as a decimal string, not a formatted time.
        return Long.toString(getDate().getTime());
    }

    public JAcl[] getAcl() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public void setAcl(JAcl[] acls) throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isReadOnly() throws SftpException {
        // None of the extended flags below can be read or set through this class; each throws with
        // table entry 0.
        throw new SftpException(fileMessages[0]);
    }

    public boolean isSystem() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isHidden() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isCaseInsensitive() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isArchive() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public void setArchive(boolean archive) throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isEncrypted() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isCompressed() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isSparse() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isAppendOnly() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isImmutable() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public void setImmutable(boolean immutable) throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean isSync() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public void setSync(boolean sync) throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public boolean exists() throws SftpException {
        // This always re-reads the attributes, refreshing the cache when the file is found. Any
        // RequestException, not only not-found, is treated as absent, while other SftpExceptions
        // still propagate.
        try {
            initAttributes();
            return true;
        } catch (RequestException ex) {
            return false;
        }

    }

    public void createNewFile() throws SftpException {
        if (exists()) {
            return;
        }
        try {
            // Creates the file by opening an output stream on it and closing it at once. An
            // IOException is rethrown carrying only its message.
            new JFileOutputStream(this).close();
            initAbsolutePath();
        } catch (IOException ex) {
            throw new SftpException(ex.getMessage());
        }
    }

    /**
     * This does nothing when the path already exists, even if it is a regular file rather than a
     * directory.
     */
    public void createNewDirectory() throws SftpException {
        if (exists()) {
            return;
        }
        // The new directory is created with a default, empty attribute set.
        client.mkdir(path, new SftpFileAttributes());
        initAbsolutePath();
    }

    public void createNewLink(JFile newLink) throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public void renameTo(JFile newFile) throws SftpException {
        Counter.checkNotNull(newFile);
        throw new SftpException(fileMessages[0]);
    }

    public void delete() throws SftpException {
        if (!exists()) {
            return;
        }
        // The type decides the request: rmdir for directories, remove for everything else.
        if (isDirectory()) {
            client.rmdir(path);
        } else {
            client.remove(path);
        }
    }

    /**
     * Depth-first: all children are removed before the directory itself. Children come from
     * listFiles with attributes already loaded, so their isDirectory checks send no new requests.
     */
    public void deleteRecursive() throws SftpException {
        if (!isDirectory()) {
            delete();
        } else {
            JFile[] files = listFiles();
            for (JFile entry : files) {
                SftpFile fileNode = (SftpFile) entry;
                if (fileNode.isDirectory()) {
                    fileNode.deleteRecursive();
                } else {
                    fileNode.delete();
                }
            }
            delete();
        }
    }

    public JFile[] listFiles() throws SftpException {
        return listFiles(new WildcardFileFilter(CURRENT_DIR));
    }

    public JFile[] listFiles(JFileFilter filter) throws SftpException {
        Counter.checkNotNull(filter);

        // The handle is a server-side resource. The finally block closes it even if readdir or
        // filtering throws.
        byte[] handle = client.opendir(path);
        try {
            List files = new ArrayList();
            while (true) {
                // Each call returns the next batch of entries, and null marks the end of the
                // directory.
                SftpName[] entries = client.readdir(handle);
                if (entries != null) {
                    files.addAll(Arrays.asList(entries));
                } else {
                    break;
                }
            }
            files = convertToFiles(files, filter);
            return (JFile[]) files.toArray(new JFile[files.size()]);
        } finally {
            client.close(handle);
        }
    }

    public JFile getLinkTarget() throws SftpException {
        throw new SftpException(fileMessages[0]);
    }

    public JRandomAccessFile getRandomAccessFile(JFileOpenFlags flags, JAcl.Mask desiredAccess) throws SftpException {
        Counter.checkNotNull(flags);
        Counter.checkNotNull(desiredAccess);
        return new SftpRandomAccessFile(this, flags, desiredAccess);
    }

    public JFileSystem getFileSystem() {
        return client;
    }

    public String toString() {
        // Builds an ls-like line: permissions, owner, group, size and date, separated by spaces.
        // If any field fails, the rest are skipped, but the finally block still appends the file
        // name.
        StringBuffer fileRepresentation = new StringBuffer();
        try {
            fileRepresentation.append(getPermission()).append(' ');

            fileRepresentation.append(getOwner()).append(' ');

            fileRepresentation.append(getGroup()).append(' ');

            fileRepresentation.append(getFilesize()).append(' ');

            // The date uses the pattern from table entry 3 in the time zone from table entry 2.
            SimpleDateFormat format = new SimpleDateFormat(fileMessages[3]);
            format.setTimeZone(TimeZone.getTimeZone(fileMessages[2]));
            fileRepresentation.append(format.format(getDate())).append(' ');

        } catch (Exception e) {

        } finally {
            fileRepresentation.append(getFilename());
        }

        return fileRepresentation.toString();
    }

    protected void initAbsolutePath() {
    }

    protected void ensureAttributesInit() throws SftpException {
        // Only the first call reaches the server; after that the cached attributes are reused
        // until a setter or exists refreshes them.
        if (attrs != null) {
            return;
        }
        initAttributes();
    }

    protected void initAttributes() throws SftpException {
        try {
            // lstat reports on a symbolic link itself rather than on its target. If the stat
            // fallback also fails, its exception propagates.
            attrs = client.lstat(path);
        } catch (RequestException requestException) {
            // fall back to stat when lstat is answered with a status response
            if (requestException.getResponse() instanceof SshFxpStatus) {
                attrs = client.stat(path);
            } else {
                throw requestException;
            }
        }
    }

    /**
     * The whole cached set is sent back, not just the field that changed. Re-reading afterwards
     * makes the cache match what the server actually stored.
     */
    protected void setAttributes() throws SftpException {
        client.setStat(path, attrs);
        initAttributes();
    }

    protected List convertToFiles(List entries, JFileFilter filter) {
        List files = new ArrayList();
        for (Object entry1 : entries) {
            SftpName entry = (SftpName) entry1;
            // Each child gets the attributes from the listing, and its path is this directory's
            // path joined with the entry name.
            JFile file = client.getFile(this, entry.getFileName(), entry.getAttrs());
            if (file.getFilename().equals(CURRENT_DIR)) {
                continue;
            } else if (file.getFilename().equals(PARENT_DIR)) {
                continue;
            }
            // The current- and parent-directory entries are dropped before the filter sees them,
            // so a filter cannot bring them back.
            if (filter.accepts(file)) {
                files.add(file);
            }
        }

        return files;
    }
}
