/*
 * Right-hand work area panel with a title bar, holding the module label and a help button, and
 * below it the view of the selected module. setModules must fill the module map before
 * selectModule is called. selectModule checks server processes, locks and unsaved changes, then
 * moves the message listener and registration from the old module to the new one, swaps in its
 * view and label, and loads its data. doHelp uses the same current module to pick a help page, and
 * error only logs. The lock table is static and shared by all instances.
 */
package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.event.MessageListener;
import com.zendalix.admin.event.MessageNotifier;
import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleContainer;
import com.zendalix.admin.model.ModuleFactory;
import com.zendalix.admin.ui.views.AdminConsoleConstants;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.LockType;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.vaadin.server.ClassResource;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A panel that manages main work area that is located on right side of browser
 * window. Main job of this class is to determine which module can be selected and which cannot.
 * If some modules is selected, then appropriate module get registered as listener and gets 
 * active message.
 * Loading of visual components is also done by this class.
 */
@SuppressWarnings("serial")
public class WorkAreaManager extends Panel implements ErrorHandler {
	
	private static Logger logger = Logger.getLogger(WorkAreaManager.class);
	
	private Map <Integer,Module> moduleMap;
	
	private Module currentModule;
	
	private Component currentView;
	
	private Label label;
	
	/**
	 * Only the four configuration modules listed here can be locked; any other module ID maps to
	 * null, so isLocked returns false for it.
	 */
	private static Map <Integer,LockType> lockMap;
	
	private MessageListener messageListener;

	
	static {
		lockMap = new HashMap<Integer,LockType>();
		lockMap.put(AdminConsoleConstants.MODULE_ID_CONFIG_GENERAL, LockType.GENERAL);
		lockMap.put(AdminConsoleConstants.MODULE_ID_CONFIG_DBS, LockType.DBS);
		lockMap.put(AdminConsoleConstants.MODULE_ID_CONFIG_WEB_PUB, LockType.WPE);
		lockMap.put(AdminConsoleConstants.MODULE_ID_CONFIG_GROUPS, LockType.ADMINGROUPS);
	}
	
	
	public WorkAreaManager(MessageListener messageListener){
		this.messageListener = messageListener;
		setSizeFull();
		setStyleName("fms-admin-workarea");
		initUI();
	}
	
	private void initUI(){
		VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setImmediate(true);
		content.setSpacing(true);
		content.setMargin(true);
		setContent(content);
		HorizontalLayout helpContent = new HorizontalLayout();	
		helpContent.setStyleName("uac-title-bar");
		helpContent.setImmediate(true);
		helpContent.setSpacing(true);
		helpContent.setMargin(false);
		label = new Label("     ");
		label.setStyleName("h2");
		label.setImmediate(true);
		label.setHeight("22px");
		helpContent.addComponent(label);
		helpContent.setComponentAlignment(label, Alignment.TOP_LEFT);
		Button helpButton = new Button();
		helpButton.setStyleName("link");
		helpButton.addStyleName("uac-help-button");
		helpButton.setIcon(new ClassResource("/resources/images/icons/help.png"));
		helpButton.addClickListener(new Button.ClickListener(){
			@Override
			public void buttonClick(Button.ClickEvent event) {
				doHelp();				
			}
		});
		helpContent.addComponent(helpButton);
		content.addComponent(helpContent);

	}
	
	private void doHelp(){
		Module m = null;
		// For a container, the help of its selected submodule is used; the container's own help is
		// used when nothing is selected. With no current module, no help page opens.
		if (currentModule != null){
			if (currentModule instanceof ModuleContainer){
				m = ((ModuleContainer)currentModule).getSelectedModule();
			}
			if (m == null){
				m = currentModule;
			}
		}
		if (m != null){
			int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
			URLUtils.openHelpPage(m.getHelpId(), sessionId);
		}
	}
	
	public void setModules(List<Module> modules){		
		moduleMap = new HashMap<Integer,Module>(modules.size());
		for (Module m : modules) moduleMap.put(m.getID(), m);
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, so at most one message is
	 * appended: DBS missing, then WPE missing, then a lock. Re-selecting the current module also
	 * fails but appends nothing, so selectModule shows no notice for it.
	 */
	private boolean isSelectionAllowed(int moduleId, StringBuffer messageBuffer){		
		if (!AdminServer0.getProcessManager().isDBSAvailable() &&
			ModuleFactory.isProcessRequired(FMSProcess.DBS, moduleId)){
			messageBuffer.append(string("DB_Server_Unavailable_Message"));
			return false;
		}
		if (!AdminServer0.getProcessManager().isWPEAvailable() &&
			ModuleFactory.isProcessRequired(FMSProcess.WPE, moduleId)){
			messageBuffer.append(string("Web_Publishing_NotAvailable_Error_Message"));
			return false;		
		}
		if (isLocked(moduleId)){
			messageBuffer.append(string("MODULE_LOCKED"));
			return false;
		}
		if (currentModule != null && currentModule.getID() == moduleId) return false;			
		return true;
	}

	private String string(String key){
		return AdminConsoleApplication.getCurrent().string(key);
	}
	
	private boolean isLocked(int moduleId){
		LockType type = null;
		// The map is static and shared across sessions, so reads are synchronized on it.
		synchronized(lockMap){
			type = lockMap.get(moduleId);
		}
		if (type != null){
			return AdminConsoleApplication.isLocked(type,AdminConsoleApplication.getCurrent().getSessionID());
		}
		return false;
	}
	
	/**
	 * Returns 0 when the selection is refused. On success it returns the ID of the replaced
	 * module, or -1 when there was no previous module or the ID is not in the map. Example: if
	 * module 200 is current with unsaved changes and 202 is requested, Revert_Or_Save is shown and
	 * 0 is returned without touching the view.
	 */
	public int selectModule(int moduleId){
		StringBuffer messageBuffer = new StringBuffer();
		if(!isSelectionAllowed(moduleId,messageBuffer)){
			if (messageBuffer.length() > 0) Notification.show(messageBuffer.toString(),Notification.Type.WARNING_MESSAGE);
			return 0;
		}
		Module oldModule = null;
		Module newModule = moduleMap.get(moduleId);		
		if (newModule != null){
			oldModule = currentModule;
			if (oldModule instanceof Configurable){
				Configurable cm = (Configurable) oldModule;
				if (cm.isDirty() && oldModule.getID() != moduleId){
					Notification.show(string("Revert_Or_Save"),Notification.Type.WARNING_MESSAGE);
					return 0;
				}
			}
			// The old module stops sending messages and is unregistered before the new module is
			// set up, so the two are not registered together here.
			if (oldModule != null){
				if (messageListener != null && oldModule instanceof MessageNotifier) {
					((MessageNotifier) oldModule).removeMessageListener(messageListener);
				}
				oldModule.unregister();
			}
			setView(newModule.getView());			
			setLabelText(newModule.getLabel());
			if (newModule instanceof Configurable){
				Configurable cm = (Configurable) newModule;
				// Configurable modules reload their data, with a null context, each time they are
				// selected.
				cm.readData(null);
			}
			if(messageListener != null && newModule instanceof MessageNotifier){
				((MessageNotifier) newModule).addMessageListener(messageListener);
			}
			newModule.register();
			currentModule = newModule;
		}
		return oldModule != null ? oldModule.getID() : -1;
	}
	
	private void setLabelText(String text){
		if (label != null) label.setValue(text);
	}
	
	private void setView(Component view){
		AdminConsoleApplication application = AdminConsoleApplication.getCurrent();
		// The session lock is held while the content layout changes and is released in finally
		// even if a component call throws.
		application.getSession().lock();
		try{
			VerticalLayout content = (VerticalLayout) getContent();
			// Only the previous view is removed; the title bar stays at the top of the layout.
			if (currentView != null) content.removeComponent(currentView);
			currentView = view;
			if (view != null) {
				content.addComponent(view);
				// An expand ratio of 1 gives the view all the height left under the title bar.
				content.setExpandRatio(view, 1f);
			}
		}
		finally{
			application.getSession().unlock();
		}
	}
	
	public Module getCurrentModule(){
		return currentModule;
	}

	@Override
	public void error(com.vaadin.server.ErrorEvent event) {		
		// Errors are only logged and nothing is shown to the user; events without a throwable are
		// ignored.
		Throwable t = event.getThrowable();
		if (t != null){
			// Something has been thrown, log info
			logger.error(getClass().getName() + " caught a throwable: ", t);
		}
	}
	
}
