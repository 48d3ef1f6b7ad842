/*
 * Builds an editing panel for one group's start page: an enable checkbox, a title field and a
 * message area, all bound through a FieldGroup to the Group bean that readData loads, plus a
 * status label and a link to the page. register takes the ADMINGROUPS lock for the group id before
 * the base registration, and unregister releases it afterwards, so the lock covers the module's
 * whole registered life. Edits mark the module dirty and refresh the save/revert button panel.
 * writeData commits the fields and passes the group to the GroupManager, while readData either
 * discards pending edits or reloads the group. readData must run before the checkbox listener or
 * writeData use the bound bean, because getGroup reads it from the field group's data source.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.event.Message;
import com.zendalix.admin.model.ConfigurableModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.SaveRevertButtonPanel;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.vaadin.data.Property;
import com.vaadin.data.fieldgroup.FieldGroup;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.ExternalResource;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

/**
 * Groups Admin Console module, Start Page panel.
 *
 */
public class GroupPageModule extends ConfigurableModule implements
        FieldEvents.TextChangeListener {

    /**
     * Bound to the group's enablePage property; its listener also updates the status label and the
     * link.
     */
    private CheckBox enabledCB;
    private TextField titleTF;
    private TextArea messageTA;
    private Label enableLabel;
    /**
     * Shows the group's home page address while the page is enabled, and has no caption or target
     * otherwise.
     */
    private Link linkLabel;
    
    private SaveRevertButtonPanel buttonPanel;
    /**
     * Holds the bindings of the three editable fields; its data source is the Group bean set in
     * readData, and commit or discard acts on all three at once.
     */
    private FieldGroup fieldGroup = new FieldGroup();
    private GroupManager manager = AdminServer0.getGroupManager();
    /**
     * Selects both the group loaded from the manager and the lock held while the module is
     * registered.
     */
    private int groupId;

    /**
     * Default constructor.
     * @param parent the parent module.
     */
    public GroupPageModule(Module parent, int groupId) {
        super(201, "Config_Groups_HomePage", "", "config_group_start", parent);

        this.groupId = groupId;
    }

    @Override
    public void register()
    {
        // grab lock
        LockManager0 lockManager = SessionManager.getInstance().getLockManager();
        // The lock is taken before base registration, and the same type, session and id are passed
        // again when it is released.
        lockManager.grabLock(LockType.ADMINGROUPS, getSessionID(), groupId);

        super.register();
    }
    
    @Override
    public void unregister()
    {
        // Base unregistration runs first and the lock is freed afterwards, the reverse of the
        // order in register.
        super.unregister();
        
        // free lock
        LockManager0 lockManager = SessionManager.getInstance().getLockManager();
        lockManager.releaseLock(LockType.ADMINGROUPS, getSessionID(), groupId);
    }
 
    @Override
    protected Component createView() {

        VerticalLayout layout = new VerticalLayout();
        layout.setSpacing(true);
        layout.setMargin(true);
        Component c = buildStartPagePanel();
        layout.addComponent(c);

        // Kept in a field so updateState can reach it; until this line runs, buttonPanel is null
        // and updateState does nothing.
        layout.addComponent(buttonPanel = new SaveRevertButtonPanel(this));
        return layout;
    }

    private Component buildStartPagePanel() {

        enabledCB = new CheckBox(string("Config_Groups_Enabled"));
        enabledCB.setSizeFull();
        enabledCB.setImmediate(true);
        enabledCB.addValueChangeListener(new Property.ValueChangeListener() {
            @Override
            public void valueChange(Property.ValueChangeEvent event) {

                Object value = event.getProperty().getValue();
                
                Group g = getGroup();
                // The bean still holds the stored value while edits are only in the fields, so
                // this marks dirty only when the box differs from it; toggling back does not clear
                // an earlier dirty flag.
                if (g.isEnablePage() != ((boolean) value)) {
                    GroupPageModule.this.setDirty(true);
                    updateState(event);
                }
                setHomePageUI(g.getName(), (boolean)value);
            }
        });        
        
        titleTF = new TextField(string("Config_Groups_Title"));
        titleTF.setSizeFull();
        titleTF.setImmediate(true);
        titleTF.addTextChangeListener(this);
        
        messageTA = new TextArea(string("Config_Groups_Message"));
        messageTA.setSizeFull();
        messageTA.setImmediate(true);
        messageTA.addTextChangeListener(this);
        
        enableLabel = new Label(string("Config_Groups_Page_Disabled"));
        enableLabel.setSizeFull();
        enableLabel.setImmediate(true);
        
        linkLabel = new Link();
        linkLabel.setTargetName("_blank");
        linkLabel.setSizeFull();
        linkLabel.setHeight("20px");
        linkLabel.setImmediate(true);
        
        // The property ids must match Group bean property names; the bindings reach a bean only
        // once readData sets the data source.
        fieldGroup.bind(enabledCB, "enablePage");
        fieldGroup.bind(titleTF, "pageTitle");
        fieldGroup.bind(messageTA, "pageMessage");

        VerticalLayout layout = new VerticalLayout();
        layout.setSizeFull();
        layout.setSpacing(true);
        layout.setMargin(true);
        layout.addComponent(enabledCB);
        layout.addComponent(titleTF);
        // Spare height is shared 1 to 2 with the message area: 300px extra gives 100px to the
        // title and 200px to the message.
        layout.setExpandRatio(titleTF, 1f);
        layout.addComponent(messageTA);
        layout.setExpandRatio(messageTA, 2f);
        layout.addComponent(enableLabel);
        layout.addComponent(linkLabel);

        return layout;
    }
    
    public void setHomePageUI(String groupName, boolean enabled) {

        // update enabled message
        enableLabel.setValue(getEnabledMessage(enabled));
        if(enabled) {
            // The link caption and the link target both take the same computed address.
            String url = getGroupURL(groupName, enabled);
            linkLabel.setCaption(url);
            linkLabel.setResource(new ExternalResource(url));
        }
        else {
            linkLabel.setCaption("");
            linkLabel.setResource(null);            
        }
    }
    
    private String getGroupURL(String groupName, boolean enabled) {
        
        // An address is built only for an enabled page whose name passes isValidText; otherwise
        // the result is an empty string.
        if(enabled && StringUtils.isValidText(groupName)) {
            return AdminGroupsModule.getGroupHomePageURL(groupName, getSessionID());
        }
        return "";
    }
    
    private String getEnabledMessage(boolean enabled) {
        
        String message = enabled ? "Config_Groups_Page_Enabled" : "Config_Groups_Page_Disabled";
        return string(message);
    }
    
    private Group getGroup() {
        
        if(fieldGroup == null) {
            return null;
        }
        
        // The cast relies on readData having set a BeanItem<Group> as the data source.
        return ((BeanItem<Group>)fieldGroup.getItemDataSource()).getBean();
    }

    @Override
    public void textChange(FieldEvents.TextChangeEvent event) {
       
        // The raw event goes out through sendMessage before the dirty check runs.
        sendMessage(new Message(this, event));
        AbstractField<?> source = (AbstractField<?>)event.getSource();
        String value = (String)source.getValue();
        // event.getText() is the pending text and the source still holds its previous value.
        // Typing back the old text does not clear a change that is already pending.
        setDirty(isDirty() || ! TypeUtils.isEquals(value, event.getText()));
        updateState(event);
    }
    
    @Override
    public void updateState(Object context) {
        // buttonPanel is null until createView runs, so state updates made before the view exists
        // are ignored.
        if(buttonPanel != null) {       
            buttonPanel.updateState(context);
        }
    }
    
    @Override
    public void readData(Object context) {

        // When dirty, this acts as revert: discard resets the fields to the bean's values without
        // asking the manager again. Only a clean module fetches the group afresh and rebinds it.
        if(isDirty()) {
            fieldGroup.discard();
            setDirty(false);
            sendNotification(string("Common_Button_REVERT"));
        }
        else {
            Group group = manager.getGroup(groupId);
            BeanItem<Group> item = new BeanItem<>(group);
            fieldGroup.setItemDataSource(item);
            // The status label and the link follow the values just loaded.
            setHomePageUI(group.getName(), group.isEnablePage());
        }
        updateState(context);
    }

    @Override
    public void writeData(Object context) {

        // Nothing is written unless an edit has marked the module dirty.
        if(isDirty()) {
            try {
                // commit copies the field values into the bound bean; on a CommitException the
                // dirty flag stays set and no group is passed to the manager.
                fieldGroup.commit();
                setDirty(false);
                // The group is fetched again by id before being passed to modifyGroup.
                Group group = manager.getGroup(groupId);
                manager.modifyGroup(group);
                updateState(context);
                
            } catch (FieldGroup.CommitException e) {
                e.printStackTrace();
            }
        }
    }

}
