/*
 * Lays out the admin console's main screen: a header with logo, welcome text and menu bar above a
 * split panel that holds the module navigator on the left and the work area on the right.
 * initModels gives the navigator the session's top-level modules and sets the welcome text, and
 * initState selects a module by ID and checks the license status. Messages from other components
 * arrive through handleMessage, which logs strings, routes modules to selectModule and shows
 * notifications. Menu commands are partly limited to server administrators and partly to times
 * when the database server is available; saving settings serializes them to XML, encrypts them in
 * memory and offers the result as a download.
 */
package com.zendalix.admin;

import com.zendalix.admin.event.Message;
import com.zendalix.admin.event.MessageListener;
import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleContainer;
import com.zendalix.admin.model.ModuleFactory;
import com.zendalix.admin.ui.Navigator;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.WizardDialog;
import com.zendalix.admin.ui.WorkAreaManager;
import com.zendalix.admin.ui.views.deployment.DeploymentWizard;
import com.zendalix.admin.util.ClientUtils;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminconsole.businessObj.ExportScheduleTaskData;
import com.zendalix.adminconsole.businessObj.ExportSettingsData;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.version.VersionNumber;
import com.fmi.security.EncryptedOutputStream;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.ClassResource;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.server.Sizeable;
import com.vaadin.server.StreamResource;
import com.vaadin.shared.ui.BorderStyle;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.HorizontalSplitPanel;
import com.vaadin.ui.Label;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Acts as the message listener for module and notification messages and as the Vaadin error
 * handler that only logs.
 */
public class AdminConsoleView extends VerticalLayout implements MessageListener, ErrorHandler {
        
	
    
    /**
     * Inner class, so its menu commands can use the outer view's string helpers and work area
     * manager.
     */
    public class Header extends HorizontalLayout {
    	
    	private Label user;
    	
    	public Header() {
    		setWidth("100%");
            setHeight("50px");
            setMargin(new MarginInfo(true, true, true, true));
            setSpacing(true);
            // Shows the guest greeting until setClientSession replaces it with the user's name.
            user = new Label(string("initModels_WelcomeGuest"));
            user.addStyleName("uac-welcome-text");
            user.setImmediate(true);
            MenuBar menu = createMenu();
            Component c = new Embedded(null, new ClassResource("/resources/images/icons/logo_filemaker.png"));
            c.addStyleName("uac-logo-banner");
            c.setHeight("50px");
            c.setWidth("250px");
            addComponent(c);
            setComponentAlignment(c,Alignment.TOP_LEFT);
            // Spare width is shared by ratio between the logo (0.75) and the welcome label (0.15),
            // about 83% and 17%; the menu has no ratio and keeps its natural width.
            setExpandRatio(c,0.75f);
            addComponent(user);
    		setComponentAlignment(user, Alignment.MIDDLE_RIGHT);
    		setExpandRatio(user, 0.15f);
    		addComponent(menu);
    		setComponentAlignment(menu, Alignment.MIDDLE_RIGHT);
    	}
    	
        private MenuBar createMenu() {
            //Create menu.
            MenuBar menu = new MenuBar();

            //Get this session id for the menu commands.
            final int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
            // Evaluated once at construction, so the admin-only items are fixed for the life of
            // this menu.
            final boolean isServerAdmin = SessionManager.getInstance().isServerAdmin(sessionId);

            //Create Server Settings submenu.
            MenuBar.MenuItem settingsMenu = menu.addItem(string("ServerMenu_Server"), null);
            if (isServerAdmin) {
                // Overrides the default unavailability warning with a deployment-specific one.
                settingsMenu.addItem(string("DeploymentOverview_Label_EDIT_CONFIG"), new DBSCommand() {
                    @Override
                    protected String getWarningMessage() {
                        return string("Overview_Server_EditDeployment_NO_DBS_ERROR");
                    }

                    @Override
                    public void doCommand() {
                        handleDeploymentCommand();
                    }
                });
                settingsMenu.addSeparator();
                settingsMenu.addItem(string("ServerMenu_SaveSettings"), new DBSCommand() {
                    public void doCommand() {
                        handleSaveSettingsCommand();
                    }
                });
                settingsMenu.addItem(string("ServerMenu_LoadSettings"), new DBSCommand() {
                    public void doCommand() {
                        handleLoadSettingsCommand();
                    }
                });
                settingsMenu.addSeparator();
            }
            // Start and test page links are built from the session's origin URL, so they follow
            // the address the client used.
            settingsMenu.addItem(string("ServerMenu_OpenStartPg"), new MenuBar.Command() {
                @Override
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    URLUtils.openURL(ClientUtils.getOriginURL(sessionId) + "/index.html");
                }
            });
            settingsMenu.addItem(string("ServerMenu_OpenTestPg"), new MenuBar.Command() {
                @Override
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    URLUtils.openURL(ClientUtils.getOriginURL(sessionId) + "/test");
                }
            });

            //Create Help submenu.
            MenuBar.MenuItem helpMenu = menu.addItem(string("HelpMenu"), null);
            helpMenu.addItem(string("HelpMenu_FMSHelp"), new MenuBar.Command() {
                @Override
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    URLUtils.openHelpPage("index", sessionId);
                }
            });
            helpMenu.addSeparator();                    
            helpMenu.addItem(string("HelpMenu_ProdDoc"), new MenuBar.Command() {
                @Override
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    URLUtils.openURL(ClientUtils.getOriginURL(sessionId) + "#docs");
                }
            });
            helpMenu.addSeparator();
            helpMenu.addItem(string("HelpMenu_FMOnWeb"), new MenuBar.Command() {
                @Override
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    URLUtils.openURL(URLUtils.getFileMakerMarketingAddress());
                }
            });
            helpMenu.addSeparator();
            // Update check and registration are offered only to server administrators.
            if (isServerAdmin) {
                helpMenu.addItem(string("HelpMenu_CheckUpdate"), new MenuBar.Command() {
                    @Override
                    public void menuSelected(MenuBar.MenuItem selectedItem) {
                        URLUtils.openURL(ClientUtils.getOriginURL(sessionId) + "?update=now#update");
                    }
                });
                helpMenu.addItem(string("HelpMenu_RegisterNow"), new MenuBar.Command() {
                    @Override
                    public void menuSelected(MenuBar.MenuItem selectedItem) {
                        URLUtils.openURL(URLUtils.getRegistrationURL());
                    }
                });
            }
            helpMenu.addItem(string("HelpMenu_About"), new MenuBar.Command() {
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    handleAboutCommand();
                }
            });
            
            MenuBar.MenuItem logout = menu.addItem(string("DeploymentOverview_Label_LOGOUT"), new MenuBar.Command() {
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                	// workAreaManager is read at click time, which is why Header can be built in
                	// initUI before that field is assigned.
                	Module m = workAreaManager.getCurrentModule();
                	if(m instanceof Configurable) {
                		Configurable cm = (Configurable)m;
                		// Logout is refused while the current configurable module has unsaved
                		// edits; the user must revert or save first.
                		if( cm.isDirty()) {
                			Notification.show(string("Revert_Or_Save"), Notification.Type.WARNING_MESSAGE);
                			return;
                		}
                	}
                    AdminConsoleApplication.getCurrent().close();
                }
            });
            
            logout.setStyleName("uac-logout");
            return menu;       	
        }
        
        /**
         * Null sessions are ignored and the current greeting stays; a group name that differs from
         * the user name, ignoring case, is appended in brackets, e.g. user "admin" in group "Ops"
         * shows "admin[Ops]", while group "ADMIN" adds nothing.
         */
        public void setClientSession(ClientSession session) {
        	if ( session != null ) {
	            String userName = session.getUserName();
	            Group group = SessionManager.getInstance().getGroupOfSession( session.getSessionId() );
	            if( group != null && !userName.equalsIgnoreCase( group.getName() ) ) {
	            	userName += String.format("[%s]", group.getName() );
	            }
	            user.setValue(string("initModels_Welcome", userName));
        	}
        }
        
    }
    private Header header;
    private Navigator navigator;
    
    private WorkAreaManager workAreaManager;
    private static Logger logger = Logger.getLogger( AdminConsoleView.class );
    

    /**
     * Both helpers delegate localization to the current application, so they only work while a
     * current application is set.
     */
    private String string(String key) {
        return AdminConsoleApplication.getCurrent().string(key);
    } 
    

    private String string(String key, Object ... value) {
        return AdminConsoleApplication.getCurrent().string(key, value);
    } 


    public AdminConsoleView() {
        initUI();
    }
    
    /**
     * The work area manager must exist before the navigator because the navigator is constructed
     * with it.
     */
    protected void initUI() {
    	setSizeFull();
        setMargin(false);
        header = new Header();
        workAreaManager = new WorkAreaManager(this);        
        navigator = new Navigator(workAreaManager);
        header.setStyleName("uac-header-style");
        HorizontalSplitPanel splitPane = new HorizontalSplitPanel();
        // The navigator pane starts at a fixed 200 pixels; the work area takes the rest.
        splitPane.setSplitPosition(200, Sizeable.Unit.PIXELS);
        splitPane.setStyleName("small");
        splitPane.setFirstComponent(navigator);
        splitPane.setSecondComponent(workAreaManager);
        addComponent(header);
        addComponent(splitPane);
        // Ratio 1.0 on the split panel makes it fill all height left below the fixed 50px header.
        setExpandRatio(splitPane, 1.0f);    
        
    }
    
    /**
     * Loads the top-level modules permitted for this session into the navigator and refreshes the
     * welcome text from the session.
     */
    public void initModels(int sessionId) {
        ModuleFactory factory = ModuleFactory.getInstance();
        List<Module> modules = factory.getTopLevelModules( sessionId );
        navigator.setModules(modules);
        
        header.setClientSession(SessionManager.getInstance().getSession(sessionId));
    }
    
    /**
     * Selects the module by ID in the navigator, then runs the navigator's license check.
     */
    public void initState(int moduleID) {
        navigator.selectModule(moduleID);
        navigator.checkLicenseStatus();
    }

    
    public void setClientSession(ClientSession session) {
    	header.setClientSession(session);
    }
    
    /**
     * Payloads of any other type are ignored silently.
     */
    public void handleMessage(Message message ) {
    	Object m = message.getMessage();
    	if( m instanceof String ) {    		
    		if(logger.isDebugEnabled()) logger.debug("handleMessage: "+ message );
    	} else if( m instanceof Module ) {
    		selectModule( (Module)m );
    	} else if( m instanceof Notification ) {
    		((Notification)m).show(AdminConsoleApplication.getCurrent().getPage());
    	}
    }
    
    
    /**
     * Only two levels are handled: a top-level module is selected directly; a child of a top-level
     * container makes the container select the child and the navigator select the container.
     * Deeper or unknown modules do nothing.
     */
    public void selectModule( final Module module ) {
    	final ModuleFactory f = ModuleFactory.getInstance();
    	List<Module> modules = f.getTopLevelModules(module.getSessionID());
    	if( modules.contains(module)) {
    		navigator.selectModule(module.getID());
    	} else if( modules.contains(module.getParent())) {
    		// The cast throws ClassCastException if the top-level parent is not a ModuleContainer.
    		ModuleContainer parent = (ModuleContainer)module.getParent();
    		parent.setSelectedModule(module);
    		navigator.selectModule(parent.getID());
    	}
    }


    /**
     * Availability is checked at click time, not when the menu is built, so an item stays visible
     * but only warns while the database server is down.
     */
    private abstract class DBSCommand implements MenuBar.Command {
        @Override
        public void menuSelected(MenuBar.MenuItem selectedItem) {
            if (AdminServer0.getProcessManager().isDBSAvailable()) {
                doCommand();
            } else {
                Notification.show(
                    getWarningMessage(), Notification.Type.WARNING_MESSAGE);
            }
        }

        protected String getWarningMessage(){
            return string("DB_Server_Unavailable_Message");
        }
        
        protected abstract void doCommand();
    }


    /**
     * Refuses to open the wizard while the deployment lock is held for another session.
     */
    private void handleDeploymentCommand() {
        if (AdminConsoleApplication.isLocked(LockType.DEPLOYMENT, AdminConsoleApplication.getCurrent().getSessionID())) {
            Notification.show(string("Wizards_Deployment_Assistant_Locked"), Notification.Type.WARNING_MESSAGE);
        } else {
            DeploymentData data = AdminServer0.getDeployment().getDeploymentData();
            // The wizard edits a clone, so the server's current deployment data is not changed
            // directly by the dialog.
            WizardDialog wizard = new DeploymentWizard( data.clone() );
            wizard.setWidth("80%");
            wizard.showWizard(header);
        }
    }

    /**
     * Guarded by the import-schedule lock; when the import dialog closes, the navigator's current
     * view is refreshed so imported schedules and groups appear.
     */
    private void handleLoadSettingsCommand() {
        if (AdminConsoleApplication.isLocked(LockType.IMPORT_SCHEDULE, AdminConsoleApplication.getCurrent().getSessionID())) {
            Notification.show(string("LOAD_LOCKED"), Notification.Type.WARNING_MESSAGE);
        } else {
            ImportSchedulesGroupsAction ia = new ImportSchedulesGroupsAction();
            ia.addCloseListener(new Window.CloseListener() {
                public void windowClose(Window.CloseEvent e) {
                    navigator.refreshCurrentView();
                }
            });
            ia.showDialog();
        }

    }

    private void handleSaveSettingsCommand() {

        ExportSettingsData exportData = new ExportSettingsData();
        // Counts are taken from the data before serialization and reported in the success
        // notification.
        final int scheduleCount = exportData.getExportSchedulesCount();
        final int groupCount = exportData.getExportGroupCount();

        // Aliases give the XML element names for the two data classes instead of fully qualified
        // class names.
        XStream xstream = new XStream(new DomDriver());
        xstream.alias("ExportSettingsData", ExportSettingsData.class);
        xstream.alias("ExportScheduleTaskData", ExportScheduleTaskData.class);
        String xml = xstream.toXML(exportData);
        // Writing and closing happen here, once, so each later download request only copies the
        // finished buffer.
        final NewEncryptedOutputStream stream = new NewEncryptedOutputStream(new ByteArrayOutputStream());

        try {
            stream.write(xml.getBytes("UTF-8"));
            stream.close();
        } catch (IOException e1) {
            ;
        }

        // Returns a fresh input stream on every call, so the resource can be read more than once.
        StreamResource.StreamSource source = new StreamResource.StreamSource() {
            @Override
            public InputStream getStream() {
                return new ByteArrayInputStream(stream.toByteArray());
            }
        };

        final String filename = string("Save_File_Default");
        StreamResource resource = new StreamResource(source, filename);
        // Cache time 0 keeps the browser from reusing an older export.
        resource.setCacheTime(0);
        // Marks the response as an attachment named with the localized default file name.
        resource.getStream().setParameter("Content-Disposition", "attachment; filename=*=UTF-8''" + filename);
        resource.setMIMEType("application/octet-stream");

        // Opens the resource in a new browser window, which triggers the download.
        AdminConsoleApplication.getCurrent().getPage().open(resource, "_blank", -1, -1, BorderStyle.DEFAULT);

        // Routed through handleMessage so the success notification uses the same display path as
        // other notifications.
        handleMessage(new Message(this, new Notification(
                string("Save_Success_Message", scheduleCount, groupCount),
                Notification.Type.HUMANIZED_MESSAGE)));
    }

    // Encrypting stream that keeps a handle on its in-memory target buffer
    private class NewEncryptedOutputStream extends EncryptedOutputStream {

        /**
         * Same buffer that was given to the superclass, kept so the encrypted bytes can be read
         * back with toByteArray.
         */
        ByteArrayOutputStream os = null;

        public NewEncryptedOutputStream(ByteArrayOutputStream buffer) {
            super(buffer);
            os = buffer;
        }

        public byte[] toByteArray() {
            return os.toByteArray();
        }
    }

    private void handleAboutCommand() {
        VerticalLayout vl = new VerticalLayout();
        vl.setSpacing(true);
        vl.setMargin(true);

        Component c = new Embedded(null, new ClassResource("/resources/images/icons/logo_filemaker.png"));
        c.setWidth("100%");
        vl.addComponent(c);
        Label l = new Label(string("About_Version", VersionNumber.getVersionNumber().getVersionString()));
        vl.addComponent(l);
        l = new Label(string("About_Copyright", VersionNumber.getVersionNumber().getCopyrightYear()));
        vl.addComponent(l);
        l = new Label(string("About_RightsReserved"));
        vl.addComponent(l);

        // Create the window to display
        UACWindow aboutWindow = new UACWindow(string("About_Title"));
        // Pressing D with no modifier dumps server and application state.
        aboutWindow.addShortcutListener(new ShortcutListener("Diagnostics", ShortcutAction.KeyCode.D, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                AdminServer0.getInstance().dump();
                AdminConsoleApplication.getCurrent().dump();
            }
        });
        // Pressing R with no modifier refreshes the server's caches.
        aboutWindow.addShortcutListener(new ShortcutListener("Refresh Caches", ShortcutAction.KeyCode.R, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                AdminServer0.getCacheManager().refreshCaches();
            }
        });

        aboutWindow.setStyleName("black");
        aboutWindow.addComponent(vl);
        aboutWindow.show();
    }

    @Override
	public void error(com.vaadin.server.ErrorEvent event) {
		Throwable t = event.getThrowable();
		if ( t != null ) {
			logger.error(this.getClass().getName()+" caught a throwable: ", t);
		}		
	}    
    
}
