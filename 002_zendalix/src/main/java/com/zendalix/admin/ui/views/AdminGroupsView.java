/*
 * Builds a Vaadin admin screen for listing, creating, editing and deleting groups. It has a
 * sortable group table, an edit form, and tabs for privileges and a per-group home page. Selecting
 * a table row calls setGroup, which takes a per-group edit lock from the session lock manager,
 * releases the lock on the group shown before, and binds a new Group built from the selection to
 * one shared FieldGroup, so edits stay off the table's bean until saved. Field listeners report
 * edits through setDirty to the owning ConfigurableModule, which drives readData to revert and
 * writeData to validate, commit and create or modify.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.ConfigurableModule;
import com.zendalix.admin.ui.AbstractBeanItemSorter;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.PasswordHint;
import com.zendalix.admin.ui.PasswordStrengthIndicator;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.Group.GroupNameComparator;
import com.zendalix.adminserver.groups.Group.Privilege;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.vaadin.data.Property;
import com.vaadin.data.Property.ValueChangeEvent;
import com.vaadin.data.Property.ValueChangeListener;
import com.vaadin.data.fieldgroup.FieldGroup;
import com.vaadin.data.util.BeanItem;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.event.FieldEvents;
import com.vaadin.event.FieldEvents.TextChangeEvent;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.server.ExternalResource;
import com.vaadin.server.UserError;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Button.ClickEvent;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.Notification.Type;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Admin Groups view.  
 */
class AdminGroupsView extends VerticalLayout implements FieldEvents.TextChangeListener, ValueChangeListener, ErrorHandler {
    /**
     * Used only by error() to log throwables reported to this handler.
     */
    private static Logger logger = Logger.getLogger(AdminGroupsView.class);

    /**
     * Owning module; supplies localized strings, the session id, notifications and the shared
     * dirty flag that every listener here updates.
     */
    private ConfigurableModule module;

    private GroupManager manager = AdminServer0.getGroupManager();
    
    /**
     * Stays -1 until the constructor copies the module's session id; it is the owner id passed
     * with every lock grab and release.
     */
    private int sessionId = -1;

    private Table table;
    /**
     * One FieldGroup is shared by the form and both tab panels, and its item data source is the
     * group being edited; getGroup reads the bean back from it.
     */
    private FieldGroup fieldGroup = new FieldGroup();
    private TextField nameField;
    private PasswordField password;
    private PasswordField confPassword;
    private PasswordStrengthIndicator passwordStrength;
    private PasswordHint passwdHint;
    /**
     * A Label rather than a bound field, so the home folder is copied in by setGroup and written
     * to the item by the folder dialog listener.
     */
    private Label folderField;
    private Button selectFolderButton;
    private TextField xauthField;
    private Button testXAuth;
    private CheckBox useXAuth;

    /**
     * Multi-select bound to the "privileges" property; the schedule sub-privileges in it are
     * enabled only while schedule management is selected.
     */
    private OptionGroup privileges;
    private CheckBox pageEnabledCB;
    private TextField titleTF;
    private TextArea messageTA;
    private Label enableLabel;
    private Link linkLabel;
    
    /**
     * the constructor.
     */
    public AdminGroupsView(ConfigurableModule module) {
        // The module must be assigned first because every build method below calls string(), which
        // delegates to it.
        this.module = module;
        this.sessionId = module.getSessionID();
        
        setSpacing(true);
        setMargin(true);

        // No group is bound during construction; setGroup touches controls from every panel, so it
        // must not run until the tab panels below exist.
        addComponent(buildTable());
        Component c = buildTableControls();
        
        addComponent(c);
        // The controls row gets ratio 1 and the form ratio 2, so leftover vertical space is split
        // one third to two thirds between them.
        setExpandRatio(c, 1.0f);
        
        Component form = buildForm();
        addComponent(form);
        setExpandRatio(form, 2.0f);
        
        // The start page panel creates pageEnabledCB, enableLabel and linkLabel, which nameField's
        // listener and setHomePageUI use later.
        TabSheet tab = new TabSheet();
        tab.addTab(buildPrivPanel(), module.string("Config_Groups_Details"));
        tab.addTab(buildStartPagePanel(), module.string("Config_Groups_HomePage"));
        
        addComponent(tab);
    }
    
    /**
     * Build + and - buttons.
     */
    private Component buildTableControls() {
        HorizontalLayout layout = new HorizontalLayout();
        layout.setSpacing(true);
        
        // Adding is refused when no home folder is free or when edits are unsaved, so a new group
        // never replaces pending changes.
        Button add = new Button(module.string("Common_Add"), new Button.ClickListener() {

            @Override
            public void buttonClick(ClickEvent evt) {
                if (manager.getAvailableHomeFolders().size() == 0) {
                    module.sendNotification(string("Config_Groups_Cant_Add_Msg"), Type.WARNING_MESSAGE);
                    return;                    
                }
                if (module.isDirty()) {
                    module.sendNotification(string("Revert_Or_Save"), Type.WARNING_MESSAGE);
                    return;
                }
                Group group = new Group();
                // Picks the first unused default name: count starts at 1, so if the names for 1
                // and 2 exist the loop stops at 3.
                int count = 0;
                String name = string("Config_Groups_Name_Count", ++count);
                while (manager.isExistingGroupName(name)) {
                    name = string("Config_Groups_Name_Count", ++count);
                }
                group.setName(name);
                // The new group is only bound to the form; it reaches the manager when writeData
                // sees its id is -1 and calls createGroup.
                setGroup(group);
                // Marks the module dirty at once so the unsaved new group can be saved or
                // reverted, then selects the name text for quick renaming.
                setDirty(true, null);
                nameField.selectAll();
            }
        });
        
        Button remove = new Button(string("Common_Remove"), new Button.ClickListener() {

            @Override
            public void buttonClick(ClickEvent evt) {
                // Does nothing when no row is selected.
                final Group group = (Group) table.getValue();
                if (group != null) {
                    String message = "";
                    // A group with logged-in members gets a question naming it, because confirming
                    // will end those sessions.
                    if(GroupManager.isGroupLoggedIn(group)){
                        message = string("Config_Groups_Modified_Question", group.getName());
                    }else{
                        message = string("Config_Groups_Remove_Question");                        
                    }
                    UACWindow confirm = new ConfirmationDialog(string("Config_Groups_Confirm_Remove_Title"),
                            message, new Button.ClickListener() {

                                @Override
                                public void buttonClick(ClickEvent event) {
                                    // Runs only on confirmation: sessions of the group are logged
                                    // out before the group is deleted, then the table is reloaded
                                    // with nothing selected.
                                    int gid = group.getGroupID();
                                    SessionManager sm = SessionManager.getInstance();
                                    if(sm.getLoggedInGroups().contains(gid)){
                                        sm.logoutGroupSessions(gid);
                                    }
                                    manager.deleteGroup(gid);
                                    updateTableData();
                                }
                            });
                    confirm.show();
                }
            }
        });
        
        layout.addComponent(add);
        layout.addComponent(remove);
        
        return layout;
    }
    
    /**
     * Sorts the name column with the group name comparator.
     */
    private class GroupNameSorter extends AbstractBeanItemSorter<Group> {
        private Comparator<Group> comparator = new GroupNameComparator();;
        
        @Override
        protected Comparator<Group> getComparator(Object propertyId) {
            if (propertyId.equals("name")) {
                return comparator;
            }
            return null;
        }
    }
    
    /**
     * Build the table
     */
    private Component buildTable() {
        table = new Table(null);
        table.setWidth("100%");
        table.setHeight("100px");
        table.setSelectable(true);
        table.setImmediate(true);
        
        // Starts with an empty bean container so the "name" and "homeFolder" columns exist before
        // data is loaded; readData fills it later.
        table.setContainerDataSource(createContainerData(new ArrayList<Group>()));
        table.setVisibleColumns(new String[] { "name", "homeFolder" });
        table.setColumnHeaders(new String[] { 
                string("Common_Group"),
                string("Common_Group_Folder")
        });

        // Each selection change rebinds the form; clearing the selection passes null, which binds
        // a blank group and disables the form.
        table.addValueChangeListener(new ValueChangeListener() {
            public void valueChange(ValueChangeEvent evt) {
                setGroup((Group) evt.getProperty().getValue());
            }
           
        });
        
        return table;
    }
    
    private void updateTableData() {
        updateTableData(null);
    }
    
    /**
     * Update the data in the table.
     */
    private void updateTableData(Group group) {
        // A new container replaces the old one, so the visible columns and sort must be set again
        // each time; rows sort by name, then home folder, both ascending.
        table.setContainerDataSource(createContainerData(manager.getGroups()));
        table.setVisibleColumns(new String[] { "name", "homeFolder" });
        table.setSortContainerPropertyId("name");
        table.sort(new Object[] { "name", "homeFolder" }, new boolean[] { true, true });
        // Selecting the given group fires the table listener, so setGroup rebinds and relocks it;
        // null leaves no selection and disables the form.
        table.setValue(group);
        
        setFieldsEnabled(group != null);
    }
    
    private BeanItemContainer<Group> createContainerData(List<Group> groups) {
        // Builds the container from the given list and attaches the name sorter so sorting on
        // "name" uses the group comparator.
        BeanItemContainer<Group> container = new BeanItemContainer<Group>(Group.class, groups);
        container.setItemSorter(new GroupNameSorter());
        return container;
    }
    
    /**
     * Release the lock on the current group and clear the selection.
     */
    protected void unregister() {
        // Only a group with a real id can hold a lock, so a new unsaved group (id -1) releases
        // nothing.
        LockManager0 lm = SessionManager.getInstance().getLockManager();
        
        Group oldGroup = getGroup();
        if (oldGroup == null || oldGroup.getGroupID() == -1) {
            // nothing to unlock
        } else {
            lm.releaseLock(LockType.ADMINGROUPS, sessionId, oldGroup.getGroupID());
        }
        resetErrors();
        // Clearing the selection fires the table listener, which calls setGroup(null) and disables
        // the form.
        table.select(null);
    }
    
    /**
     * Ensure that the lockmanager is informed when group changes. 
     * A null means that the form will be disabled.
     * A defensive copy is modified so that the group in the table keeps
     * its values until the changes are saved.
     */
    private void setGroup(Group inGroup) {
        // A null argument binds a blank group with the form disabled, so fields never point at a
        // stale bean.
        boolean enabled = true;
        Group group = null;
        if (inGroup == null) {
            group = new Group();
            enabled = false;
        } else {
            group = new Group(inGroup);
        }
        LockManager0 lm = SessionManager.getInstance().getLockManager();

        Group oldGroup = getGroup();
        int groupId = group.getGroupID();
        // If another session holds the lock, this returns before the previous lock is released and
        // before the form is rebound, so the fields still show the item that was bound before.
        if (groupId != -1 && AdminConsoleApplication.isLocked(LockType.ADMINGROUPS, sessionId, groupId)) {
            module.sendNotification(string("MODULE_LOCKED"), Type.WARNING_MESSAGE);
            return;
        }
        // The previous group's lock is released before the new one is grabbed; groups with id -1
        // are neither released nor locked.
        if (oldGroup == null || oldGroup.getGroupID() == -1) {
            // nothing to unlock
        } else {
            lm.releaseLock(LockType.ADMINGROUPS, sessionId, oldGroup.getGroupID());
        }
        if (groupId != -1) {
            lm.grabLock(LockType.ADMINGROUPS, sessionId, groupId);
        }
        resetErrors();
        // Setting the item data source rebinds every field bound to fieldGroup, including those on
        // the privilege and home page tabs.
        BeanItem<Group> item = new BeanItem(group);
        fieldGroup.setItemDataSource(item);

        // The folder label is not bound, so it is filled by hand and checked at once; a non-empty
        // path to a missing folder shows an error.
        String folderPath = group.getHomeFolder();
        folderField.setValue(folderPath);
        validateGroupFolderPath(folderPath);
        
        Set<Group.Privilege> privs = group.getPrivileges();
        privileges.setValue(privs);
        // The password field is not bound (confPassword is bound to "unhashedPassword"), so it is
        // filled from the group's stored password.
        password.setValue(group.getPassword());
        passwdHint.setValue(group.getUnencryptedPasswordHint());
        
        selectFolderButton.setEnabled(enabled);
        // This runs after the item is bound because the checkbox listener reads
        // getGroup().getXauthGroup(); when the box matches the group, that listener leaves the
        // dirty flag as it was.
        useXAuth.setValue(StringUtils.isValidText(group.getXauthGroup()));
        setHomePageUI(group.getName(), group.isEnablePage());
        // Runs last because it reads useXAuth's new value to enable the external group field and
        // its test button.
        setFieldsEnabled(enabled);
    }

    void validateGroupFolderPath(String folderPath) {
        // A null or empty path clears the error; only a non-empty path to a folder that does not
        // exist is flagged.
        if ((folderPath != null) && !folderPath.isEmpty() &&
                !FileAndFolderManager.folderExists(folderPath)) {
            folderField.setComponentError(new UserError(string("Config_DBServer_DefaultFold_Invalid")));
        }else{
            folderField.setComponentError(null);
        }
    }
    
    /* 
     * Releases the lock held on the current group.
     */
    public void detach() {
        super.detach();
        // Binding null releases the lock on the group shown when the view leaves the UI.
        setGroup(null); // to release lock
    }
    
    private Group getGroup() {
        Group result = null;
        // Returns the bound copy, not the table's bean; null until setGroup has bound an item.
        if (fieldGroup != null && fieldGroup.getItemDataSource() != null) {
            result = ((BeanItem<Group>) fieldGroup.getItemDataSource()).getBean();
        }
        return result;
    }
    
    private Component buildForm() {
        nameField = new TextField(string("Config_Groups_Name") + ":");
        // Immediate mode sends each committed name to the server so the value listener can rebuild
        // the home page link.
        nameField.setImmediate(true); // for the home page link
        nameField.addTextChangeListener(this);
        nameField.addValueChangeListener(new ValueChangeListener() {

            @Override
            public void valueChange(ValueChangeEvent event) {
                // The link is built from the name being typed, before it is saved.
                setHomePageUI((String) event.getProperty().getValue(), pageEnabledCB.getValue());
            }
        });
        ValidatorFactory.addRequiredValidation(nameField);
        
        passwordStrength = new PasswordStrengthIndicator();
        // The password field is left unbound; only confPassword is bound, so the saved password
        // comes from the confirmation field, and isValidPassword requires the two to match.
        password = UIFactory.createPasswordField(string("Config_Groups_Password") + ":");
        password.setImmediate(true); // for password strength indicator
        password.addTextChangeListener(this);
        ValidatorFactory.addRequiredValidation(password);
        ValidatorFactory.addPasswordStrengthIndicator(password, passwordStrength);
        
        confPassword = UIFactory.createPasswordField(string("Config_Groups_Confirm_Password") + ":");
        confPassword.setImmediate(true); // for validation
        confPassword.addTextChangeListener(this);
        passwdHint = new PasswordHint();
        passwdHint.setImmediate(true); // for validation
        passwdHint.addTextChangeListener(this);
        // The equals validation ties confPassword to password and also takes the hint field.
        ValidatorFactory.addPasswordFieldEqualsValidation(confPassword, password, passwdHint);
        
        useXAuth = new CheckBox(string("Config_Groups_Extern_Group") + ":");
        // Toggles the external group field and its test button; dirty is set when the box differs
        // from whether the bound group has an external name. For example, checking it on a group
        // without one gives true != false, so dirty. Unchecking also empties the field.
        useXAuth.addValueChangeListener(new ValueChangeListener() {
            public void valueChange(ValueChangeEvent event) {
                Boolean value = (Boolean) event.getProperty().getValue();
                boolean enabled = value.booleanValue();
                xauthField.setEnabled(enabled);
                testXAuth.setEnabled(enabled);

                String xAuth = getGroup().getXauthGroup();
                setDirty(enabled != StringUtils.isValidText(xAuth) || module.isDirty(), event);
                if (!enabled) {
                    xauthField.setValue("");
                }
            }
        });
        
        xauthField = new TextField();
        xauthField.addTextChangeListener(this);
        xauthField.setWidth("100%");
        
        // Runs the full external name check with its notification; the boolean result is not used
        // here.
        testXAuth = new Button(string("Config_Groups_Test_Group"), new Button.ClickListener() {
            public void buttonClick(ClickEvent evt) {
                isValidExternalGroupName(useXAuth.getValue(), xauthField.getValue());
            }
        });
        
        folderField = new Label();
        folderField.setCaption(string("Common_Group_Folder") + ":");
        folderField.setSizeFull();
        folderField.setImmediate(true);

        // Opens the folder dialog, preselecting the cached folder for the current path when the
        // label has text.
        selectFolderButton = new Button(string("Config_Groups_Select_Folder_Button"), new Button.ClickListener() {
            public void buttonClick(ClickEvent evt) {
                String ff = folderField.getValue();
                Folder f = null;
                if (StringUtils.isValidText(ff)) {
                    f = AdminServer0.getCacheManager().getFolder(ff);
                }
                final AdminGroupsHomeFolderDialog dialog = new AdminGroupsHomeFolderDialog(f);
                Button.ClickListener buttonListener = new Button.ClickListener() {
                    
                    @Override
                    public void buttonClick(ClickEvent event) {
                        Button source = event.getButton();
                        // One listener serves both dialog buttons and tells them apart by caption;
                        // only OK with a selected folder changes anything.
                        if (source.getCaption().equals(dialog.getOkButtonCaption())) {
                            Folder f = dialog.getSelectedFolder();
                            if (f != null) {
                                String newValue = f.getFolderPath();
                                String oldValue = folderField.getValue();
                                // Skipping equal paths keeps an unchanged choice from marking the
                                // form dirty.
                                if (! TypeUtils.isEquals(newValue, oldValue)) {
                                    // the folder is chosen in a separate dialog,
                                    // so the item property is set directly
                                    Property<String> p = fieldGroup.getItemDataSource().getItemProperty("homeFolder");
                                    p.setValue(newValue);
                                    folderField.setValue(newValue);
                                    folderField.markAsDirty();
                                    setDirty(true, event);
                                }
                            }
                        }
                        // Runs on OK and on cancel, so the label's error always matches its
                        // current path.
                        validateGroupFolderPath(folderField.getValue());
                    }
                };
                dialog.addOkButtonListener(buttonListener);
                dialog.addCancelButtonListener(buttonListener);
                dialog.show();
            }
        });
        // Stays disabled until setGroup binds a real group.
        selectFolderButton.setEnabled(false);
        
        // Text fields bound to Group bean properties; the other bindings are made in the panel
        // builders.
        fieldGroup.bind(nameField, "name");
        fieldGroup.bind(confPassword, "unhashedPassword");
        fieldGroup.bind(passwdHint, "unencryptedPasswordHint");
        fieldGroup.bind(xauthField, "xauthGroup");
        
        // Four columns by four rows; the folder label spans columns 0 to 2 of the last row, with
        // its button in column 3.
        GridLayout form = new GridLayout(4, 4);
        form.setSpacing(true);
        form.setSizeFull();
        form.addComponent(nameField, 0, 0);
        form.addComponent(password, 1, 0);
        form.addComponent(confPassword, 2, 0);
        form.addComponent(passwordStrength, 3, 0);
        form.setComponentAlignment(passwordStrength, Alignment.TOP_LEFT);
        form.addComponent(passwdHint, 0, 1);
        form.addComponent(useXAuth, 0, 2);
        form.setComponentAlignment(useXAuth, Alignment.MIDDLE_LEFT);
        form.addComponent(xauthField, 1, 2);
        form.addComponent(testXAuth, 3, 2);
        form.setComponentAlignment(testXAuth, Alignment.BOTTOM_RIGHT);
        form.addComponent(folderField, 0, 3, 2, 3);
        form.setComponentAlignment(folderField, Alignment.MIDDLE_LEFT);
        form.addComponent(selectFolderButton, 3, 3);
        form.setComponentAlignment(selectFolderButton, Alignment.BOTTOM_RIGHT);
        
        return form;
    }
    
    private Component buildPrivPanel() {
        privileges = new OptionGroup(string("Config_Groups_Privileges"));
        privileges.setImmediate(true);
        privileges.setMultiSelect(true);
        // Bound before items are added, so the FieldGroup handles the set-valued "privileges"
        // property.
        fieldGroup.bind(privileges, "privileges");
        for (Privilege p : Privilege.values()) {
            // DEFAULT is not offered as a choice; the disabled, always-checked option group below
            // shows it instead.
            if (p == Privilege.DEFAULT) {
                continue;
            }
            privileges.addItem(p);
            privileges.setItemCaption(p, string(p.getLabelKey()));
        }
        // Runs before the listener is added, so this first pass over the selection cannot mark the
        // form dirty.
        setPrivilegeEnables();
        
        privileges.addValueChangeListener(new ValueChangeListener() {
            @SuppressWarnings("unchecked")
            public void valueChange(ValueChangeEvent event) {
                Set<Privilege> value = (Set<Privilege>) event.getProperty().getValue();
                Group g = getGroup();
                // Dirty only when the selection differs from the bound group's privileges; the
                // schedule enables are then applied again, which can drop schedule sub-privileges.
                if (!g.getPrivileges().equals(value)) {
                    setDirty(true, event);
                }
                setPrivilegeEnables();
            }
        });
        
        OptionGroup defaults = new OptionGroup();
        defaults.setMultiSelect(true);
        defaults.setEnabled(false);
        defaults.addItem(string("Config_Groups_Priv_Default"));
        defaults.select(string("Config_Groups_Priv_Default"));
        
        VerticalLayout layout = new VerticalLayout();
        layout.setSizeFull();
        layout.setSpacing(true);
        layout.setMargin(true);
        layout.addComponent(privileges);
        layout.addComponent(defaults);
        
        return layout;
    }

    /**
     * Set the group Home Page URL and status message.
     * @param groupName 
     * @param enabled 
     */
    public void setHomePageUI(String groupName, boolean enabled) {
        // The status label always follows the flag; the link gets a caption and target only when
        // enabled, and is emptied otherwise.
        enableLabel.setValue(getEnabledMessage(enabled));
        if(enabled) {
            String url = getGroupURL(groupName, enabled);
            linkLabel.setCaption(url);
            linkLabel.setResource(new ExternalResource(url));
        }else{
            linkLabel.setCaption("");  
            linkLabel.setResource(null);
        }
    }
    
    private Component buildStartPagePanel() {
        pageEnabledCB = new CheckBox(string("Config_Groups_Enabled"));
        pageEnabledCB.setSizeFull();
        pageEnabledCB.setImmediate(true); // so the home page link will update
        pageEnabledCB.addValueChangeListener(new ValueChangeListener() {

            @Override
            public void valueChange(ValueChangeEvent event) {
                // Dirty only when the checkbox differs from the bound group's flag; the link is
                // rebuilt from the name field's current text.
                Object value = event.getProperty().getValue();
                Group g = getGroup();
                if (g.isEnablePage() != ((Boolean) value).booleanValue()) {
                    setDirty(true, event);
                }
                setHomePageUI(nameField.getValue(), (Boolean) value);
            }
        });
        
        titleTF = new TextField(string("Config_Groups_Title"));
        titleTF.setSizeFull();
        titleTF.setImmediate(true); // for dirty checking
        titleTF.addTextChangeListener(this);
        
        messageTA = new TextArea(string("Config_Groups_Message"));
        messageTA.setSizeFull();
        messageTA.setImmediate(true); // for dirty checking
        messageTA.addTextChangeListener(this);
        
        enableLabel = new Label(string("Config_Groups_Page_Disabled"));
        enableLabel.setSizeFull();
        enableLabel.setImmediate(true);
        
        linkLabel = new Link();
        // "_blank" opens the home page link in a new browser window.
        linkLabel.setTargetName("_blank");
        linkLabel.setSizeFull();
        linkLabel.setHeight("20px");
        linkLabel.setImmediate(true);
        
        // Bindings for the home page tab; they share fieldGroup with the main form, so one commit
        // writes them all.
        fieldGroup.bind(pageEnabledCB, "enablePage");
        fieldGroup.bind(titleTF, "pageTitle");
        fieldGroup.bind(messageTA, "pageMessage");
        
        VerticalLayout layout = new VerticalLayout();
        layout.setSizeFull();
        layout.setSpacing(true);
        layout.setMargin(true);
        layout.addComponent(pageEnabledCB);
        layout.addComponent(titleTF);
        layout.setExpandRatio(titleTF, 1.0f);
        layout.addComponent(messageTA);
        layout.setExpandRatio(messageTA, 2.0f);
        layout.addComponent(enableLabel);
        layout.addComponent(linkLabel);
        
        return layout;

    }
    
    /**
     * Return the group's Home Page URL as a string.
     */
    private String getGroupURL(String groupName, boolean enabled) {
        // Returns "" when the page is disabled or the name is blank, so setHomePageUI can show an
        // empty link for a group with no name yet.
        if(enabled && StringUtils.isValidText(groupName))  {
            return AdminGroupsModule.getGroupHomePageURL(groupName, module.getSessionID());
        }else{
            return "";
        }
    }

    /**
     * Get label string of enabled or disabled
     * @param enabled
     * @return string status
     */
    private String getEnabledMessage(boolean enabled) {
        // Picks the enabled or disabled message key and localizes it.
        String message = (enabled) ? "Config_Groups_Page_Enabled" : "Config_Groups_Page_Disabled";
        return string(message);
    }
    
    /**
     * Return whether the external group name is valid. 
     * Set component error and notify message if invalid.
     * @param useXauth 
     * @param xName 
     */
    private boolean isValidExternalGroupName(boolean useXauth, String xName) {
        // With external groups off, any name passes and nothing is flagged or sent.
        if (!useXauth)
            return true;
        
        // Checks run in order (empty, clash with the external admin name, uniqueness, server
        // check), each only if the earlier ones passed, so the message is that of the first
        // failure.
        boolean isValid = true;
        String message = string("Config_Groups_Status_Validated");
        
        // check for empty
        if (!StringUtils.isValidText(xName)){
            isValid = false;
            message = string("Config_Groups_Message_Empty");
        }
        
        PreferencesManager pm = AdminServer0.getPreferencesManager();

        // check for name conflict with external admin login
        if (isValid && pm.getAttributeAsBoolean("admin.external-authentication")) {
            String xGroup = pm.getAttribute("admin.external-admin-name");
            if(xGroup != null && xGroup.equalsIgnoreCase(xName)){
                isValid = false;
                message = string("Config_Groups_Message_Not_Admin");
            }
        }
        
        if (isValid) {
            Group currentGroup = getGroup();
            // Uniqueness ignores case across all stored groups with a non-blank external name.
            for (Group g : manager.getGroups()) {
                // skip the group being edited if its external name is unchanged
                if(g.getGroupID() == currentGroup.getGroupID() && xName.equals(currentGroup.getXauthGroup())){
                    continue;
                }
                String xGroup = g.getXauthGroup();
                if ( StringUtils.isValidText(xGroup) && xGroup.equalsIgnoreCase(xName)){
                    isValid = false;
                    message = string("Config_Groups_Message_Unique");
                    break;
                }
            }
        }
        
        // Validate external group name
        if(isValid) {
            // The last check asks the command manager whether the external group is valid.
            if(!AdminServer0.getCommandManager().validateExternalGroup(xName)){
                isValid = false;
                message = string("Config_Groups_Status_Invalid");
            }
        }
        
        // Both outcomes set the field error and send a notification: a humanized success message,
        // or a warning with the failure message.
        xauthField.setComponentError(isValid ? null : new UserError(message));
        module.sendNotification(message, 
                isValid ? Type.HUMANIZED_MESSAGE : Type.WARNING_MESSAGE);
        return isValid;
    }
    
    /**
     * Return whether the group name is valid. Set component error and notify message if invalid.
     * @param name group name
     */
    private boolean isValidGroupName(String name) {
        // Checks in order: the name must be allowed by the file and folder rules, must not equal
        // the logged-in user's name ignoring case, and must not exist already. Later checks run
        // only if earlier ones passed.
        boolean isValid = true;
        String message = null;
        
        if (!FileAndFolderManager.isAllowedName(name)) {
            isValid = false;
            message = string("Config_Groups_Message_Not_Valid");
        }
        
        if (isValid){
            ClientSession session = SessionManager.getInstance().getSession(module.getSessionID());
            // the group name cannot be the same as the logged-in user's name
            if (session != null && name.equalsIgnoreCase(session.getUserName())) {
                isValid = false;
                message = string("Config_Groups_Message_Not_Admin");
            }
        }
        
        if (isValid && manager.isExistingGroupName(name)) {
            isValid = false;
            message = string("Config_Groups_Message_Unique");
        }
        
        @SuppressWarnings("rawtypes")
        AbstractComponent comp = nameField;
        // The error is set or cleared either way, but a notification, prefixed with the field
        // caption, is sent only on failure.
        comp.setComponentError(isValid ? null : new UserError(message));
        if(!isValid) {
            module.sendNotification(comp.getCaption() + "  " + message, Type.WARNING_MESSAGE);
        }
        return isValid;        
    }
    
    /**
     * Return whether or not the group folder is valid. Set component error and notify message if invalid. 
     * @param group the group
     * @param folderPath folder path for the home folder
     */
    private boolean isValidGroupFolder(Group group, String folderPath) {
        boolean isValid = true;
        String message = null;
        
        // A new group has no stored copy, so currentHome is null and the empty and availability
        // checks always run for it.
        Group stored = manager.getGroup(group.getGroupID());
        String currentHome = stored == null ? null : stored.getHomeFolder();
        // The empty and availability checks run only when the folder differs from the group's
        // stored home, because the stored home is already taken by this group. Existence is
        // always checked.
        if( !StringUtils.isValidText(currentHome) || !currentHome.equals(folderPath) ) { 
            // Example: stored home "/a" and path "/a" skip straight to the existence check; path
            // "/b" must also be non-empty and not taken by another group.
            if (!StringUtils.isValidText(folderPath)) {
                isValid = false;
                message = string("Config_Groups_Message_Empty");
            }
            if (isValid && !manager.isHomeFolderAvailable(folderPath)) {
                isValid = false;
                message = string("Config_Groups_Message_Unique");
            }
        }
        if (isValid && !FileAndFolderManager.folderExists(folderPath)) {
            isValid = false;
            message = string("Config_DBServer_DefaultFold_Invalid");
        } 
        @SuppressWarnings("rawtypes")
        AbstractComponent comp = folderField;
        comp.setComponentError(isValid ? null : new UserError(message));
        
        if(!isValid) {
            module.sendNotification(comp.getCaption() + " " + message, Type.WARNING_MESSAGE);
        }
        
        return isValid;

    }
    
    /**
     * Enable or disable the form.
     */
    private void setFieldsEnabled(boolean enabled) {
        if (!enabled) {
            // Disabling also clears the table selection.
            table.setValue(null);
        }
        fieldGroup.setEnabled(enabled);
        password.setEnabled(enabled);
        if (!enabled) {
            // Resets the strength indicator text so a strength from the last group does not
            // remain.
            passwordStrength.setValue(string("Common_Password_Stength_Label"));
        }
        passwordStrength.setEnabled(enabled);
        // The confirmation and hint fields always start disabled; textChange enables them once the
        // password field is typed in.
        confPassword.setEnabled(false);
        passwdHint.setEnabled(false);
        useXAuth.setEnabled(enabled);
        // The external group field and test button follow the checkbox rather than the enabled
        // argument.
        xauthField.setEnabled(useXAuth.getValue().booleanValue());
        testXAuth.setEnabled(useXAuth.getValue());
        folderField.setEnabled(enabled);
        pageEnabledCB.setEnabled(enabled);
        selectFolderButton.setEnabled(enabled);
        linkLabel.setEnabled(enabled);
        enableLabel.setEnabled(enabled);
    }
    
    @Override
    public void textChange(TextChangeEvent event) {
        // Compares the field's value with the text carried by the event; any difference marks
        // dirty. For example, value "abc" and text "abcd" set changed.
        AbstractField<?> source = (AbstractField<?>) event.getSource();
        String newValue = (String) source.getValue();
        String oldValue = event.getText();
        boolean changed = ! TypeUtils.isEquals(newValue, oldValue);
        
        // typing a password enables the confirmation and hint fields
        if (source == password) {
            if (!confPassword.isEnabled()) {
                confPassword.setEnabled(true);
            }
            if (!passwdHint.isEnabled()) {
                passwdHint.setEnabled(true);
            }
        }
        
        // OR-ing in the module flag keeps a dirty form dirty when later typing restores an earlier
        // value.
        setDirty(changed || module.isDirty(), event);
    }

    @Override
    public void valueChange(ValueChangeEvent event) {
        // Leaves the dirty flag unchanged and only prompts the module to refresh its state.
        setDirty(module.isDirty(), event);
    }
    
    /**
     * Update the ConfigurableModule's "dirty" flag.
     */
    public void setDirty(boolean dirty, Object context) {
        // Sets the module's flag, then lets it refresh its state with the triggering event as
        // context.
        module.setDirty(dirty);
        module.updateState(context);
    }
    
    public void readData(Object context) {
        // When dirty this acts as revert: edits are dropped by binding null, the flag is cleared
        // and the selection removed. When clean it reloads the table from the manager.
        if (module.isDirty()) {
            setGroup(null);
            module.setDirty(false);
            if (table != null) {
                table.setValue(null);
            }
            module.sendNotification(string("Common_Button_REVERT"));
        } else {
            updateTableData();
        }
    }
    
    private void resetErrors() {
    	// Clears errors on every bound field and on the folder label, which is unbound and so not
    	// in the field list.
    	for(Field<?> f : fieldGroup.getFields()) {
    		((AbstractField<?>) f).setComponentError(null);
    	}
    	folderField.setComponentError(null);
    }
    
    @SuppressWarnings("rawtypes")
    public void writeData(Object context) {
        // Does nothing unless the module is dirty.
        if (module.isDirty()) {
            final Group group = getGroup();
            
            // logout all sessions belonging to the group that has been modified.
            final int groupId = group.getGroupID();
            final SessionManager sm = SessionManager.getInstance();
            // If members of the group are logged in, nothing is saved here; confirming logs them
            // out and calls writeData on the module's parent.
            if(sm.getLoggedInGroups().contains(groupId)){
                ConfirmationDialog cd = new ConfirmationDialog(
                        string("ConfigView_AdminGroupsTitle"), string("Config_Groups_Modified_Question", group.getName()), new Button.ClickListener() {

                    @Override
                    public void buttonClick(ClickEvent event) {
                        sm.logoutGroupSessions(groupId);
                        ((Configurable)module.getParent()).writeData(null);
                    }
                });
                cd.show();
            }else{
                try {
                    // Validation stops at the first failing check, and the validators report their
                    // own errors; when it fails the buffered edits stay in the form.
                    if (isValidGroup(group)) {
                        resetErrors();
                        // Commit copies the buffered field values into the bound copy; the home
                        // folder is then taken from the label because the label is not bound.
                        fieldGroup.commit();
                        group.setHomeFolder(folderField.getValue());
                        // Id -1 marks a group not yet stored, so it is created; any other id is
                        // modified in place.
                        if (group.getGroupID() == -1) {
                            manager.createGroup(group);
                        } else {
                            manager.modifyGroup(group);
                        }
                        // Reloads and reselects the saved group, which rebinds and relocks it
                        // through the table listener, then clears the dirty flag.
                        updateTableData(group);
                        module.setDirty(false);
                    }
                } catch (FieldGroup.CommitException e) {
                    // The notification joins the commit exception's message with its cause's
                    // message.
                    String message = String.format("%s %s", e.getLocalizedMessage(), e.getCause().getLocalizedMessage());
                    module.sendNotification(message, Type.WARNING_MESSAGE);
                }
            }
        }
    }
    
    private boolean isValidGroup(Group group) {
    	boolean isValid = true;
        // The bound copy still holds the value from before the commit, so the name is checked only
        // when the field was edited to a different name.
        if (nameField.isModified() && !group.getName().equals(nameField.getValue())) {
                isValid = isValidGroupName(nameField.getValue());
        }

        if (isValid) {
            // The password check runs on every save.
            isValid = isValidPassword();
        }

        // The external name is checked only when its field was edited to a value other than the
        // bound group's.
        if (isValid && xauthField.isModified() && !group.getXauthGroup().equals(xauthField.getValue())) {
                 isValid = isValidExternalGroupName(useXAuth.getValue().booleanValue(), 
                    xauthField.getValue());
        }
        
        if (isValid) {
            // The folder check runs on every save and gets the group so an unchanged home folder
            // is accepted.
            isValid = isValidGroupFolder(group, folderField.getValue());
        }
        return isValid;
    }

    private boolean isValidPassword() {
        // both password fields must be non-empty and equal, and the hint must not contain the password
        boolean isValid = true;
        // This check sets no field error and sends no notification, so a mismatch leaves writeData
        // without saving and without a message.
        isValid = StringUtils.isValidText(password.getValue()) 
                && StringUtils.isValidText(confPassword.getValue())
                && password.getValue().equals(confPassword.getValue())
                && !ValidatorFactory.containsPattern(passwdHint.getValue(), confPassword.getValue());
        return isValid;
    }
    
    /*
     * Builds a bulleted label of the privileges; schedule privileges are joined on one line.
     */
    @SuppressWarnings("rawtypes")
    static String getPrivilegesLabel(Set<Group.Privilege> privs, LocalizedResourceSource resource) {
        // A null set gives "". Otherwise the DEFAULT bullet always comes first, then one bullet
        // for each of database management, diagnostics viewing and home page management that is
        // present.
        StringBuilder builder = new StringBuilder();
        if (privs != null) {
        	
        	List<Privilege> itemA = new ArrayList<Privilege>();
        	List<Privilege> itemB = new ArrayList<Privilege>();
        	
        	itemA.add(Privilege.DEFAULT);
            // Every privilege not named in the switch goes to itemB, in the set's iteration order;
            // duplicates of DEFAULT are dropped.
            for (Privilege p : privs){
            	switch(p){
            	case DATABASE_MANAGEMENT:
            	case DIAGNOSTICS_VIEWING:
            	case MANAGE_HOME_PAGE:
            		itemA.add(p);
            		break;
            	case DEFAULT:
            		break;
            	default:
            		itemB.add(p);
            		break;
            	}
            }
            
            final char BULLET_CHARACTER = (char)0x2022;
            
            // join list A
            for (Privilege p : itemA){
            	builder.append(BULLET_CHARACTER).append(' ').append(resource.string(p.getLabelKey())).append('\n');
            }
            
            // join list B first element
            if(itemB.contains(Privilege.SCHEDULE_MANAGEMENT)){
            	itemB.remove(Privilege.SCHEDULE_MANAGEMENT);
            	// remove and add first element
            	builder.append(BULLET_CHARACTER).append(' ')
            		.append(resource.string(Privilege.SCHEDULE_MANAGEMENT.getLabelKey()));
            	// now join rest with a comma
            	final String comma = resource.string("Common_Comma");
                for (Privilege p : itemB){
                	builder.append(comma).append(resource.string(p.getLabelKey()));
                }
            }
        }
        // Trim drops the newline after the last bullet line.
        return builder.toString().trim();
    }
    
    /**
     * Both helpers delegate to the module; the varargs form passes its arguments on for
     * formatting, as with the count in the default group name.
     */
    private String string(String key) {
        return module.string(key);
    }
    
    private String string(String key, Object... args) {
        return module.string(key, args);
    }
    
    /**
     * Enable the schedule privileges only when schedule management is selected.
     */
    private void setPrivilegeEnables() {
        // Reads the live selection, not the bound group, so it reacts to unsaved checkbox changes.
        boolean enabled = privileges.isSelected(Privilege.SCHEDULE_MANAGEMENT);
        EnumSet<Privilege> schedPrivs = 
                EnumSet.of(Privilege.SCHEDULE_BACKUP, Privilege.SCHEDULE_SCRIPT, Privilege.SCHEDULE_VERIFY);
        for (Privilege p : schedPrivs) {
            privileges.setItemEnabled(p, enabled);
        }
        // With schedule management off, the three schedule sub-privileges are removed from a copy
        // of the selection, and the copy is set back as the new value.
        if (!enabled) {
            @SuppressWarnings("unchecked")
            Set<Privilege> newPrivs = new HashSet<Privilege>((Set<Privilege>) privileges.getValue());
            newPrivs.removeAll(schedPrivs);
            // Setting the value fires the privileges listener once it is registered, which may
            // mark the form dirty and calls this method again.
            privileges.setValue(newPrivs);
        }
    }
    
    @Override
    public void error(com.vaadin.server.ErrorEvent event) {
        // Only logs; a null throwable is ignored and nothing is shown to the user.
        Throwable t = event.getThrowable();
        if (t != null) {
            logger.error(getClass().getName() + " caught a throwable: ", t);
        }
    }
}
