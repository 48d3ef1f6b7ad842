/*
 * Shows the folders and databases held by the admin server's cache as a tree for a Vaadin table.
 * String ids are folder paths and Integer ids are database IDs. The roots depend on the session: a
 * server admin sees every root folder path, and anyone else sees only their group's home folder.
 * Items are built from the cache manager's Folder and Database objects on first request, kept in
 * two maps, and refreshed in place by updateItem. Ordered and indexed navigation runs over a
 * preorder list of visible rows, which is rebuilt lazily after expand, collapse, add or remove set
 * it to null.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.fal.CacheManager;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.util.TypeUtils;
import com.vaadin.data.Collapsible;
import com.vaadin.data.Container;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.AbstractContainer;
import com.vaadin.data.util.ObjectProperty;
import com.vaadin.data.util.PropertysetItem;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DatabaseContainer extends AbstractContainer implements Collapsible, Container.Indexed, Container.ItemSetChangeNotifier, Container.PropertySetChangeNotifier, ErrorHandler {


    private static Logger logger = Logger.getLogger(DatabaseContainer.class);
    /**
     * Privilege keys returned by getPriv for the privilege columns below; the static block pairs
     * each column with its key.
     */
    public static final String APP_PRIV = "fmapp";
    public static final String FMWD_PRIV = "fmwebdirect";
    public static final String XML_PRIV = "fmxml";
    public static final String PHP_PRIV = "fmphp";
    public static final String XDBC_PRIV = "fmxdbc";
    public static final String FMWIP_PRIV = "fmrest";
    static final String COLUMN_NAME = "NAME";
    static final String COLUMN_CLIENTS = "CLIENTS";
    static final String COLUMN_STATUS = "STATUS";
    static final String COLUMN_APP = "GO/PRO";
    static final String COLUMN_FMWD = "FMWEBDIRECT";
    static final String COLUMN_REST = "REST";
    static final String COLUMN_XML = "XML";
    static final String COLUMN_PHP = "PHP";
    static final String COLUMN_XDBC = "ODBC/JDBC";
    /**
     * Session whose admin rights and group decide which root folders getRoots exposes.
     */
    private int sessionId;
    /**
     * Column ids in display order, filled once by the static block and shared by every instance.
     */
    private static Collection<String> COLUMN_PROPERTIES = new ArrayList<>();
    private static Map<String, String> privMap;
    /**
     * Root folder paths, computed on first use by getRoots and then kept for the life of this
     * container.
     */
    private List<String> rootPaths;
    /**
     * Items built for database rows, keyed by database ID, so repeated getItem calls return the
     * same Item and updateItem can change its properties.
     */
    private Map<Integer, Item> dbItems = new HashMap<>();
    /**
     * Items built for folder rows, keyed by the folder's name as returned by getFolderName, not by
     * its path.
     */
    private Map<String, Item> folderItems = new HashMap<>();
    /**
     * Flattened visible rows in display order; null means it must be rebuilt by getPreorder before
     * the next index lookup.
     */
    private List<Object> preorder;

    public DatabaseContainer(int sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * With no group for the session, a non-admin gets an empty root list, so the tree shows
     * nothing.
     */
    private List<String> getRoots() {
        if (rootPaths == null) {
            SessionManager sm = SessionManager.getInstance();
            if (sm.isServerAdmin(sessionId)) {
                rootPaths = AdminServer0.getInstance().getRootFolderPaths();
            } else {
                rootPaths = new ArrayList<String>(1);
                Group group = sm.getGroupOfSession(sessionId);
                if (group != null) {
                    rootPaths.add(group.getHomeFolder());
                }
            }
        }
        return rootPaths;
    }

    /**
     * Returns null for NAME, CLIENTS and STATUS, and for XML and PHP unless the server is on site,
     * because privMap has no entry for them.
     */
    public static String getPriv(String column) {
        return privMap.get(column);
    }

    private static CacheManager getCacheManager() {
        return AdminServer0.getCacheManager();
    }

    /**
     * For a folder, lists its subfolder paths sorted by the default-locale Collator, then its
     * database IDs in the cache manager's sorted order; a database ID yields an empty list.
     */
    public Collection<?> getChildren(Object itemId) {
        List<Object> list = new ArrayList<>();
        if (itemId instanceof String) { // item is Folder
            Folder f = getFolder((String) itemId);
            List<String> subFolders = f.getSubFolderPaths();
            Collections.sort(subFolders, Collator.getInstance());
            list.addAll(subFolders);
            list.addAll(getCacheManager().getSortedDatabaseIds(f.getFileIDs()));
        }
        return list;
    }

    /**
     * Returns the parent folder's path, or null for a root item or when the item or its parent
     * folder is not found in the cache.
     */
    public Object getParent(Object itemId) {
        Folder parent = null;
        // A database's parent is the folder named by its directory, so it is found even when that
        // folder is a root.
        if (itemId instanceof Integer) { // item is Database
            Database d = getDatabase((Integer) itemId);
            if (d != null) {
                parent = getFolder(d.getDirectory());
            }
        } else if (itemId instanceof String) {
            Folder f = getFolder((String) itemId);
            // Roots stop here so the tree does not climb above the paths this session may see.
            if (f != null && !isRoot(itemId)) {
                parent = getFolder(f.getParentFolderPath());
            }
        }
        if (parent != null) {
            return parent.getFolderPath();
        } else {
            return null;
        }
    }

    public Collection<?> rootItemIds() {
        return Collections.unmodifiableList(getRoots());
    }

    public boolean setParent(Object itemId, Object newParentId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Only String ids, which are folder paths, may have children; any other id, including null, is
     * treated as a database.
     */
    public boolean areChildrenAllowed(Object itemId) {
        if (itemId instanceof String) { // item is Folder
            return true;
        } else { // item is Database
            return false;
        }
    }

    public boolean setChildrenAllowed(Object itemId, boolean areChildrenAllowed) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public boolean isRoot(Object itemId) {
        if (itemId == null) {
            return false;
        } else {
            return getRoots().contains(itemId);
        }
    }

    /**
     * A folder has children when it holds at least one file or subfolder; for example, an empty
     * folder with zero of each shows no expand toggle.
     */
    public boolean hasChildren(Object itemId) {
        if (areChildrenAllowed(itemId)) {
            Folder f = getFolder((String) itemId);
            if (f.getNumberOfFiles() != 0 || f.getNumberOfSubFolders() != 0) {
                return true;
            }
        }
        return false;
    }

    public Property getContainerProperty(Object itemId, Object propertyId) {
        Item item = getItem(itemId);
        if (item != null) {
            return item.getItemProperty(propertyId);
        } else {
            return null;
        }
    }

    /**
     * Only drops the cached Item; the database or folder stays in the cache manager and reappears
     * the next time getItem is called for it.
     */
    public boolean removeItem(Object itemId) throws UnsupportedOperationException {
        Object val = null;
        if (itemId instanceof Database) {
            Database db = (Database) itemId;
            val = dbItems.remove(db.getID());
        } else if (itemId instanceof Integer) {
            int id = (int) itemId;
            val = dbItems.remove(id);
        } else if (itemId instanceof String) {
            Folder f = getFolder((String) itemId);
            val = f != null ? folderItems.remove(f.getFolderName()) : null;
        }
        // The preorder is reset and listeners are told only when an item was actually removed, so
        // removing an unknown id causes no refresh.
        if (val != null) {
            preorder = null;
            fireItemSetChange();
        }
        return val != null;
    }

    /**
     * Builds and caches the Item on first request; an id that the cache manager cannot resolve, or
     * that is neither Integer nor String, gives null.
     */
    public Item getItem(Object itemId) {
        Item item = null;
        if (itemId instanceof Integer) { // item is Database
            int id = (int) itemId;
            item = dbItems.get(id);
            if (item == null) {
                Database db = getDatabase(id);
                if (db != null) {
                    item = createDatabaseItem(db);
                    dbItems.put(id, item);
                }
            }
        } else if (itemId instanceof String) { // item is Folder
            Folder f = getFolder((String) itemId);
            if (f != null) {
                String name = f.getFolderName();
                item = folderItems.get(name);
                if (item == null) {
                    item = createFolderItem(f);
                    folderItems.put(name, item);
                }
            }
        }
        return item;
    }

    /**
     * only update database changes (status, numberOfClients, filename)
     */
    public void updateItem(Database db) {
        if (db != null) {
            Item item = dbItems.get(db.getID());
            if (item != null) {
                Property<String> namep = item.getItemProperty(COLUMN_NAME);
                if (!TypeUtils.isEquals(namep.getValue(), db.getFileName())) {
                    namep.setValue(db.getFileName());
                }
                Property<FileStatus> statusp = item.getItemProperty(COLUMN_STATUS);
                if (!TypeUtils.isEquals(statusp.getValue(),db.getStatus())) {
                    statusp.setValue(db.getStatus());
                }
                Property<Integer> nump = item.getItemProperty(COLUMN_CLIENTS);
                if (!TypeUtils.isEquals(nump.getValue(), db.getNumberOfClients())) {
                    nump.setValue(db.getNumberOfClients());
                }
                fireContainerPropertySetChange();
            }
        }
    }


    /**
     * A folder row carries only NAME, so reading STATUS or CLIENTS on it yields null from
     * getContainerProperty.
     */
    private Item createFolderItem(Folder folder) {
        PropertysetItem item = new PropertysetItem();
        item.addItemProperty(COLUMN_NAME, new ObjectProperty<>(folder.getFolderName(), String.class));
        return item;
    }

    private Item createDatabaseItem(Database database) {
        PropertysetItem item = new PropertysetItem();
        item.addItemProperty(COLUMN_NAME, new ObjectProperty<>(database.getFileName(), String.class));
        item.addItemProperty(COLUMN_STATUS, new ObjectProperty<FileStatus>(database.getStatus(), FileStatus.class));
        item.addItemProperty(COLUMN_CLIENTS, new ObjectProperty<>(database.getNumberOfClients(), Integer.class));
        return item;
    }

    public Collection<String> getContainerPropertyIds() {
        return COLUMN_PROPERTIES;
    }

    /**
     * Returns only the roots, while size and the index methods count every visible row in the
     * preorder.
     */
    public Collection<String> getItemIds() {
        return Collections.unmodifiableCollection(getRoots());
    }

    /**
     * Every column other than STATUS and CLIENTS, including the privilege columns and unknown ids,
     * is typed as String.
     */
    public Class<?> getType(Object propertyId) {
        if (COLUMN_STATUS.equals(propertyId)) {
            return FileStatus.class;
        }
        if (COLUMN_CLIENTS.equals(propertyId)) {
            return Integer.class;
        }
        return String.class;
    }

    /**
     * Counts visible rows, building the preorder first if it was reset.
     */
    public int size() {
        return getPreorder().size();
    }

    public Folder getFolder(String path) {
        return getCacheManager().getFolder(path);
    }

    public Database getDatabase(int id) {
        return getCacheManager().getDatabase(id);
    }

    public Database getDatabase(String name) {
        return getCacheManager().getDatabase(name);
    }

    /**
     * Walks each root in order, adding it and then its expanded contents. For example, root "/a"
     * expanded with databases 3 and 7 and a collapsed subfolder "/a/b" gives ["/a", 3, 7, "/a/b"].
     */
    private List<Object> getPreorder() {
        if (preorder == null) {
            preorder = new ArrayList<>();
            for (String f : getRoots()) {
                preorder.add(f);
                loadVisibleSubtree(f);
            }
        }
        return preorder;
    }

    /**
     * Collapsed folders add nothing below themselves. Within an expanded folder, database IDs come
     * before subfolder paths, and subfolders keep the order given by getSubFolderPaths.
     */
    private void loadVisibleSubtree(String root) {
        if (!isCollapsed(root)) {
            Folder f = getFolder(root);
            if (f != null) {
                preorder.addAll(getCacheManager().getSortedDatabaseIds(f.getFileIDs()));
                for (String s : f.getSubFolderPaths()) {
                    preorder.add(s);
                    loadVisibleSubtree(s);
                }
            }
        }
    }

    /**
     * An id belongs to the container when its folder or file path starts with one of the root
     * paths, checked against every root.
     */
    public boolean containsId(Object itemId) {
        boolean val = false;
        String itemPath = "";
        if (itemId instanceof String) {
            Folder f = getFolder((String) itemId);
            if (f != null) {
                itemPath = f.getFolderPath();
            }
        } else if (itemId instanceof Integer) {
            Database d = getDatabase((int) itemId);
            if (d != null) {
                itemPath = d.getFilePath();
            }
        }
        for (String s : getRoots()) {
            val |= itemPath.startsWith(s);
        }
        return val;
    }

    /**
     * Accepts only a Database, replacing any cached row for its ID with a fresh one built from its
     * current values; any other argument returns null and changes nothing.
     */
    public Item addItem(Object itemId) throws UnsupportedOperationException {
        if (itemId instanceof Database) {
            Database db = (Database) itemId;
            Item item = createDatabaseItem(db);
            dbItems.put(db.getID(), item);
            preorder = null;
            fireItemSetChange();
            return item;
        } else {
            return null;
        }
    }

    public Object addItem() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public boolean addContainerProperty(Object propertyId, Class<?> type, Object defaultValue) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public boolean removeContainerProperty(Object propertyId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public boolean removeAllItems() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * If the id is at the last index, the next index equals size and null is returned; for
     * example, with five rows the id at index 4 gives null.
     */
    public Object nextItemId(Object itemId) {
        int indexOf = getPreorder().indexOf(itemId) + 1;
        if (indexOf == size()) {
            return null;
        }
        return getPreorder().get(indexOf);
    }

    public Object prevItemId(Object itemId) {
        // An id not in the preorder gives -2 here and so also returns null.
        int indexOf = getPreorder().indexOf(itemId) - 1;
        if (indexOf < 0) {
            return null;
        }
        return getPreorder().get(indexOf);
    }

    /**
     * The first root is also the first preorder entry, because getPreorder always starts with it.
     */
    public Object firstItemId() {
        // Returns null when the root list is empty.
        return getRoots().isEmpty() ? null : getRoots().get(0);
    }

    public Object lastItemId() {
        // Returns null when nothing is visible.
        int size = size();
        return size == 0 ? null : getPreorder().get(size - 1);
    }

    /**
     * itemId must not be null, since equals is called on it.
     */
    public boolean isFirstId(Object itemId) {
        return itemId.equals(firstItemId());
    }

    public boolean isLastId(Object itemId) {
        return itemId.equals(lastItemId());
    }

    // Operations optional for Container.Ordered

    public Object addItemAfter(Object previousItemId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public Item addItemAfter(Object previousItemId, Object newItemId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    // Operations optional for Container.Indexed

    public int indexOfId(Object itemId) {
        return getPreorder().indexOf(itemId);
    }

    public Object getIdByIndex(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
        return getPreorder().get(index);
    }

    public Object addItemAt(int index) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public Item addItemAt(int index, Object newItemId) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Paths of folders the user has expanded; any folder not in this set counts as collapsed.
     */
    private Set<String> openDirectories = new HashSet<>();

    static {
        COLUMN_PROPERTIES.add(COLUMN_NAME);
        COLUMN_PROPERTIES.add(COLUMN_CLIENTS);
        COLUMN_PROPERTIES.add(COLUMN_STATUS);
        COLUMN_PROPERTIES.add(COLUMN_APP);
        COLUMN_PROPERTIES.add(COLUMN_FMWD);
        COLUMN_PROPERTIES.add(COLUMN_REST);
        COLUMN_PROPERTIES.add(COLUMN_XDBC);
        // XML and PHP columns and their privilege keys are added only when the server runs on
        // site, so the column set is fixed when the class is loaded.
        if (AdminServer0.isOnSite()) {
            COLUMN_PROPERTIES.add(COLUMN_XML);
            COLUMN_PROPERTIES.add(COLUMN_PHP);
        }
        privMap = new HashMap<>();
        privMap.put(COLUMN_APP, APP_PRIV);
        privMap.put(COLUMN_FMWD, FMWD_PRIV);
        privMap.put(COLUMN_REST, FMWIP_PRIV);
        privMap.put(COLUMN_XDBC, XDBC_PRIV);
        if (AdminServer0.isOnSite()) {
            privMap.put(COLUMN_XML, XML_PRIV);
            privMap.put(COLUMN_PHP, PHP_PRIV);
        }
    }

    @Override
    public boolean isCollapsed(Object itemId) {
        return !openDirectories.contains(itemId);
    }

    @Override
    public void setCollapsed(Object itemId, boolean collapsed) {
        // Expanding casts the id to String, so only folder paths can be expanded; collapsing
        // accepts any id.
        if (collapsed) {
            openDirectories.remove(itemId);
        } else {
            openDirectories.add((String) itemId);
        }
        // Clears the preorder so the next size or index call rebuilds the visible rows, but no
        // item set change is fired here.
        preorder = null;

    }

    @Override
    public void addListener(ItemSetChangeListener listener) {
        super.addItemSetChangeListener(listener);
    }

    @Override
    public void addItemSetChangeListener(ItemSetChangeListener listener) {
        super.addItemSetChangeListener(listener);
    }

    @Override
    public void removeListener(ItemSetChangeListener listener) {
        super.removeItemSetChangeListener(listener);
    }

    @Override
    public void removeItemSetChangeListener(ItemSetChangeListener listener) {
        super.removeItemSetChangeListener(listener);
    }

    @Override
    public void addListener(PropertySetChangeListener listener) {
        super.addPropertySetChangeListener(listener);
    }

    @Override
    public void addPropertySetChangeListener(PropertySetChangeListener listener) {
        super.addPropertySetChangeListener(listener);
    }

    @Override
    public void removeListener(PropertySetChangeListener listener) {
        super.removePropertySetChangeListener(listener);
    }

    @Override
    public void removePropertySetChangeListener(PropertySetChangeListener listener) {
        super.removePropertySetChangeListener(listener);
    }

    @Override
    public List<?> getItemIds(int startIndex, int numberOfItems) {
        return null;
    }

    /**
     * Logs the throwable with this class's name; an event without a throwable is ignored.
     */
    public void error(ErrorEvent event) {
        Throwable t = event.getThrowable();
        if (t != null) {
            logger.error(this.getClass().getName() + " caught a throwable: ", t);
        }
    }
}
