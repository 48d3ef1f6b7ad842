/*
 * Lets an administrator pick a folder from a tree of the server's folders when binding it to a
 * group, and create or remove folders from the same dialog. The superclass calls getAdditionalUI
 * and prependButtons to build the tree and the Remove and New Folder buttons, and the tree's
 * selection listener then enables those buttons and OK by whether the folder is bound. While the
 * dialog is shown it listens to the cache manager, and every change rebuilds the tree through
 * reloadFolderModel and FolderContainer. The selected folder is kept across rebuilds, and the
 * caller reads it with getSelectedFolder.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.util.StringUtils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.HierarchicalContainer;
import com.vaadin.server.Resource;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.VerticalLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Allow a user to pick a Folder when binding that folder to a group.
 */
class AdminGroupsHomeFolderDialog extends ConfirmationDialog implements PropertyChangeListener
{
    /**
     * Created anew on each New Folder click, and read back by that dialog's own OK listener to get
     * the typed name.
     */
    private NameDialog nameDialog;
    private Button remove;
    private Button create;
    private Tree folders;
    /**
     * The folder bound before the dialog opened, or null; selecting it again must keep OK enabled
     * even though it counts as bound.
     */
    private Folder origFolder;

    public AdminGroupsHomeFolderDialog(Folder folder)
    {
        // The superclass constructor has to build the tree through getAdditionalUI before
        // reloadFolderModel runs, because that method fills in folders.
        super(stringX("Config_Groups_Select_Folder"), stringX("Config_Groups_Select_Folder_Info"));
        origFolder = folder;
        this.reloadFolderModel();
        if (folder != null)
            folders.setValue(folder);
    }

    public AdminGroupsHomeFolderDialog(String title, String instructions, Button.ClickListener listener)
    {
        super(title, instructions, listener);
    }

    /**
     * Detaching from the cache manager here pairs with the registration in show, so cache changes
     * reload the tree only while the dialog is visible.
     */
    public void close()
    {
        AdminServer0.getCacheManager().removeListener(this);
        super.close();
    }

    public void show()
    {
        AdminServer0.getCacheManager().addListener(this);
        super.show();
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any cache change rebuilds the whole tree rather than patching the changed folder; the
        // change comes on a cache thread, so the tree is rebuilt under the UI's lock.
        if (getUI() != null) {
            getUI().accessSynchronously(this::reloadFolderModel);
        }
    }

    public Folder getSelectedFolder()
    {
        // Null until a folder is selected, because null selection is disabled on the tree.
        return (Folder) folders.getValue();
    }

    private class NameDialog extends ConfirmationDialog
    {
        private TextField name;

        public NameDialog(Button.ClickListener listener)
        {
            super(stringX("Wizards_UploadDB_NewFoldTitle"), stringX("Wizards_UploadDB_NewFoldName"), listener);
            // name is only set by getAdditionalUI, so this relies on the superclass constructor
            // having called it already.
            name.focus();
        }

        public Component getAdditionalUI()
        {
            name = new TextField(string("Wizards_UploadDB_NewFoldNameLbl"));
            return name;
        }

        public String getName()
        {
            return name.getValue();
        }

    }

    @Override
    protected List<Button> prependButtons()
    {

        // Removal needs a second confirmation, and the folder is read again when that confirmation
        // is accepted, not when Remove was clicked.
        remove = new Button(string("Config_DBServer_Databases_RemoveBtn"), new Button.ClickListener()
        {
            public void buttonClick(Button.ClickEvent event)
            {
                UACWindow confirm = new ConfirmationDialog(string("Config_Groups_Confirm_Remove_Title"),
                        string("admin_databases_view_label_removeInfo"), new Button.ClickListener()
                {
                    public void buttonClick(Button.ClickEvent event)
                    {
                        removeFolder(getSelectedFolder());
                    }
                });
                confirm.show();
            }
        });

        // Both buttons start disabled; the tree's selection listener turns them on for suitable
        // folders.
        remove.setEnabled(false);

        create = new Button(string("Wizards_Common_NewFolder"), new Button.ClickListener()
        {
            public void buttonClick(Button.ClickEvent event)
            {
                nameDialog = new NameDialog(new Button.ClickListener()
                {
                    public void buttonClick(Button.ClickEvent event)
                    {
                        // The parent is the selection at the moment the name dialog is accepted.
                        createFolder(getSelectedFolder(), nameDialog.getName());
                    }
                });
                nameDialog.show();
            }
        });

        create.setEnabled(false);

        return Arrays.asList(remove, create);
    }

    // Create a new folder inside the selected folder.
    private void createFolder(Folder parent, String newFolder)
    {
        // newPath stays null when there is no parent or no usable name, which sends control to the
        // invalid-input warning below.
        String newPath = null;
        // The parent's path is joined directly to the name plus a trailing slash, so a parent path
        // of "/Sales/" and the name "Q1" give "/Sales/Q1/".
        if (parent != null && StringUtils.isValidText(newFolder))
            newPath = parent.getFolderPath() + newFolder + "/";

        if (StringUtils.isValidText(newPath) && FileAndFolderManager.isValidFolderName(newFolder))
        {
            // On success nothing is done here; the new folder reaches the tree when the cache
            // change triggers propertyChange.
            if (!AdminServer0.getCommandManager().createFolder(newPath))
            {
                Notification.show(string("Wizards_Common_AddError"), Notification.Type.WARNING_MESSAGE);
            }
        }
        else
        {
            Notification.show(string("Config_Groups_Status_Invalid"), Notification.Type.WARNING_MESSAGE);
        }
    }

    private void removeFolder(Folder folder)
    {
        // A null or non-empty folder is ignored with no message, as is done for the Remove
        // button's enabled state.
        if (folder != null && folder.isEmpty())
        {
            int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
            // The request carries the current console session's id, and only a failure is reported
            // to the user.
            if (!AdminServer0.getCommandManager().removeFolder(folder.getFolderPath(), sessionId))
                Notification.show(string("admin_databases_view_label_remove") + "\n",
                        string("admin_databases_view_label_removeFolderTitle"), Notification.Type.WARNING_MESSAGE);
        }
    }

    @Override
    protected Component getAdditionalUI()
    {
        folders = new Tree("");
        // Null selection is disallowed, so the else branch below runs only when the selected item
        // disappears, for example after a rebuild.
        folders.setNullSelectionAllowed(false);
        folders.setSizeFull();
        folders.setImmediate(true);
        folders.addValueChangeListener(new Property.ValueChangeListener()
        {
            public void valueChange(Property.ValueChangeEvent event)
            {
                Folder folder = (Folder) event.getProperty().getValue();
                if (folder != null)
                {
                    // A folder is bound if
                    // - the de-uniquied path is in the group manager
                    // - this folder is a root folder and one of its
                    // subfolders is in the bound folder list.
                    String path = folder.getFolderPath();

                    boolean isRoot = false;
                    boolean isBound = false;

                    GroupManager manager = AdminServer0.getGroupManager();

                    // Three cases count as bound: the path itself, the root of a non-root path,
                    // or, for a root, any of its direct subfolders.
                    isRoot = FileAndFolderManager.isRootFolder(path);
                    isBound = manager.isBoundFolder(path);

                    // if not bound, check if it is in the bound folder list
                    if (!isRoot && !isBound)
                    {
                        String rootPath = FileAndFolderManager.getRootFolderUniversal(path);
                        isBound = manager.isBoundFolder(rootPath);
                    }

                    /**
                     * TODO Change bound folder model: remove this extra iteration if we can get the list of active vs non active
                     * folder
                     */
                    if (isRoot && !isBound)
                    {
                        for (Folder subFolder : AdminServer0.getCacheManager().getSubFolders(folder))
                        {
                            if (manager.isBoundFolder(subFolder.getFolderPath()))
                            {
                                isBound = true;
                                break;
                            }
                        }
                    }

                    // New folders can only be made directly under a root folder.
                    create.setEnabled(isRoot);
                    // Only empty, unbound folders can be removed.
                    remove.setEnabled(folder.isEmpty() && !isBound);

                    // If this component is bound, we need to check if we're re-binding to the same
                    // dir as before.
                    boolean isCurrentFolder = origFolder == null ? false : folder.getFolderPath().equals(
                            origFolder.getFolderPath());

                    // For example, if the dialog opened with "/A/" bound, selecting "/A/" again
                    // keeps OK enabled, while selecting another bound folder disables it.
                    setOkButtonEnabled(!isBound || isCurrentFolder);
                }
                else
                {
                    setOkButtonEnabled(false);
                }
            }
        });

        VerticalLayout layout = new VerticalLayout();
        layout.setWidth("300px");
        layout.setMargin(true);
        layout.addComponent(folders);

        return layout;
    }

    private void reloadFolderModel()
    {
        // The selection is saved before the container is replaced, because the new container drops
        // it.
        Folder selectedFolder = getSelectedFolder();

        List<Folder> rootFolders = AdminServer0.getInstance().getRootFolders();
        folders.setContainerDataSource(new FolderContainer(rootFolders));
        folders.setItemCaptionMode(AbstractSelect.ItemCaptionMode.PROPERTY);
        folders.setItemCaptionPropertyId("caption");
        folders.setItemIconPropertyId("icon");

        for (Folder f : rootFolders)
            folders.expandItem(f);

        // Re-selecting works only if the saved Folder equals an item id in the new container; it
        // also fires the selection listener, which resets the buttons.
        if (selectedFolder != null)
            folders.setValue(selectedFolder);

        folders.markAsDirty();
        refreshUI();
    }

    /**
     * Builds the tree's items from the root folders down, giving each a caption with its name and
     * file count and an icon that shows how it is bound.
     */
    private class FolderContainer extends HierarchicalContainer
    {
        private Resource folderIcon;
        private Resource groupIcon;
        private Resource boundIcon;

        public FolderContainer(List<Folder> folders)
        {
            this.addContainerProperty("caption", String.class, "Folder");
            this.addContainerProperty("icon", Resource.class, "");

            // not good, this doesn't allow for themeing.
            String iconPath = "/resources/images/icons/upload_folder_group_icon.png";
            groupIcon = AdminConsoleApplication.getCurrent().getIcon(iconPath);
            iconPath = "/resources/images/icons/upload_folder_icon.png";
            folderIcon = AdminConsoleApplication.getCurrent().getIcon(iconPath);
            iconPath = "/resources/images/icons/upload_folder_icon2.png";
            boundIcon = AdminConsoleApplication.getCurrent().getIcon(iconPath);

            // Sorts the caller's list in place, so the roots appear in Folder's natural order.
            Collections.sort(folders);

            for (Folder f : folders)
                addFolder(f, null);
        }

        /**
         * Adds a folder, links it to its parent (null for a root) and then recurses depth-first
         * into the subfolders the cache manager reports.
         */
        private void addFolder(Folder folder, Folder parent)
        {
            Item item = addItem(folder);
            setParent(folder, parent);

            String caption = string("Config_Groups_Folder", folder.getFolderName(), folder.getNumberOfFiles());
            item.getItemProperty("caption").setValue(caption);

            String path = folder.getFolderPath();
            GroupManager manager = AdminServer0.getGroupManager();

            boolean isBound = manager.isBoundFolder(path);
            boolean isRoot = FileAndFolderManager.isRootFolder(path);

            // Icons follow the same bound rules as the selection listener: groupIcon for a folder
            // that is bound itself, and boundIcon for a folder that is bound through its root or
            // through a subfolder.
            Resource icon = isBound ? groupIcon : folderIcon;

            if (!isRoot && !isBound)
            {
                String rootPath = FileAndFolderManager.getRootFolderUniversal(path);
                if (manager.isBoundFolder(rootPath))
                    icon = boundIcon;
            }

            /**
             * TODO Change bound folder model: remove this extra iteration if we can get the list of active vs non active folder
             */
            if (isRoot && !isBound)
            {
                for (Folder subFolder : AdminServer0.getCacheManager().getSubFolders(folder))
                    if (manager.isBoundFolder(subFolder.getFolderPath()))
                    {
                        icon = boundIcon;
                        break;
                    }
            }

            if (icon != null)
                item.getItemProperty("icon").setValue(icon);

            // A folder with no subfolders gets no expand arrow in the tree.
            setChildrenAllowed(folder, folder.getNumberOfSubFolders() > 0);

            for (Folder f : AdminServer0.getCacheManager().getSubFolders(folder))
                addFolder(f, folder);
        }

    }
}
