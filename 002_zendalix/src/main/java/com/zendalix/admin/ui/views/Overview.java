/*
 * Builds the overview screen of the admin console as a vertical stack of service panels, one per
 * server role, each made of a header row (status icon, label and, for some roles, an on/off
 * switch), optional info panels and module rows with a manage button. Every row follows the same
 * cycle: on attach it registers one cached property-change listener with the process manager,
 * keyed by process, and/or the cache manager, keyed by cache type, then refreshes its icon and
 * label; on detach it removes that same listener. Switch toggles, cloud upgrades with database
 * shutdown, and worker start/stop calls run on background threads; their results come back through
 * status events, dialogs or UI.access. Worker rows are rebuilt from JSON fetched over HTTP from a
 * local service, and the database panel reads certificate expiry from PEM files in the certificate
 * store.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.common.Util;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.DatabaseServerSettings;
import com.zendalix.admin.data.LogModule;
import com.zendalix.admin.event.Message;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleFactory;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.MessageDialog;
import com.zendalix.admin.ui.ProgressDialog;
import com.zendalix.admin.ui.SwitchSlider;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.admin.util.ClientUtils;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminserver.AWSManager;
import com.zendalix.adminserver.AWSResult;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.CommandManager;
import com.zendalix.adminserver.ConfigurationManager;
import com.zendalix.adminserver.FMSStatus;
import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.ProcessManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.logs.LogEntry;
import com.zendalix.adminserver.logs.LogEntryManager;
import com.zendalix.adminserver.logs.LogMessageType;
import com.zendalix.adminserver.logs.LogViewerModule;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.datatype.AppType;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.fmslib.datatype.ServerStatsInfo;
import com.zendalix.fmslib.datatype.StatsType;
import com.zendalix.util.FMSError;
import com.zendalix.util.FileUtils;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.server.ClassResource;
import com.vaadin.server.Resource;
import com.vaadin.shared.MouseEventDetails;
import com.vaadin.shared.ui.checkbox.CheckBoxServerRpc;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.Table;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.vaadin.teemu.switchui.Switch;
import org.vaadin.teemu.switchui.widgetset.client.ui.SwitchState;

/**
 * AdminWeb ClientApplication Overview modules showing system status and supporting
 * operations (start/stop track) etc.
 */
public class Overview extends AbstractModule {

	/**
	 * Shared by all inner panels; Header guards its debug output with isDebugEnabled so the format
	 * strings are only built when debug logging is on.
	 */
	private static Logger logger = Logger.getLogger(Overview.class);
	/**
	 * Created on first use by getBeanItem and then reused, so every service panel built for this
	 * module reads the same bean wrapper.
	 */
	private BeanItem<DatabaseServerSettings> item;
	/**
	 * Created on first use by getModel and filled from stored preferences; nothing in this class
	 * resets it, so later preference changes are not read back into it.
	 */
	private DatabaseServerSettings model;

	/**
	 * Hands the overview view id, a status key, a title key, an icon name and the parent module to
	 * the module base class; the visible content comes from createView.
	 */
	public Overview(Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_OVERVIEW,  "Overview_Status", "Overview_Title", "fms_overview",
				parent);
	}

	@Override
	protected Component createView() {
		// Each call builds a new OverviewView, which constructs every service panel and fetches
		// live status, worker lists and statistics while doing so.
		return new OverviewView();
	}

	private ProcessManager getProcessManager() {
		// Single access point for the inner panels, so headers and module rows all query the same
		// process manager for status, running and enabled flags.
		return AdminServer0.getProcessManager();
	}

	/**
	 * Item (UI Model) of out 'Config' composite view.
	 */
	BeanItem<DatabaseServerSettings> getBeanItem() {
		// Lazy creation: the first caller triggers getModel, which in turn reads the preferences.
		if (item == null) {
			item = new BeanItem<DatabaseServerSettings>(getModel());
		}
		return item;
	}

	/**
	 * Model (JavaBean) of 'Config' UI model.
	 */
	DatabaseServerSettings getModel() {
		// The SSL flag used by the certificate warning in ServicePanel comes from this bean, so it
		// reflects the preferences as they were on the first call.
		if (model == null) {
			model = new DatabaseServerSettings();
			PreferencesManager.readFromPreferencesManager(model);
		}
		return model;
	}


	/**
	 * Common Service panel base class.
	 */
	private abstract class ServicePanel extends Panel {

		/**
		 * Captured when the panel is constructed; the WS panel reads its HTTP and HTTPS ports from
		 * it.
		 */
		protected ConfigurationManager mCfgMgr = AdminServer0
		.getPreferencesManager().getConfigManager();

		/**
		 * Builds the whole panel in a fixed order: optional certificate warning, header, info
		 * panels, then module rows. Because getHeader, getInfoPanels and getModulePanels are
		 * called from this constructor, subclass overrides run before the subclass's own field
		 * initializers, which is why WPEServicePanel creates its worker layout lazily.
		 */
		public ServicePanel() {
			setSizeFull();
			VerticalLayout container = new VerticalLayout();
			container.setSizeFull();
			container.setSpacing(true);
			container.setMargin(true);
			container.setStyleName("uac-section-body");
			BeanItem<DatabaseServerSettings> settings = getBeanItem();
			// No certificate warning is considered at all unless secure connections are enabled in
			// the stored settings.
			boolean isSSL = settings.getBean().isUseSecureConnections();
			// Only DBSServicePanel overrides this to return true, so the other service panels
			// never show a certificate warning.
			if (isDBSServicePanel()) { // Check custom Certificates expiration or defaults
				HorizontalLayout warning = new HorizontalLayout();
				String warningMsg = "";
				Component warningIcon = new Embedded(null, new ClassResource("/resources/images/icons/secure_warning.png"));
				// Both candidate files sit in the certificate store folder; the custom file is
				// checked first and, when present, the default file is not looked at.
				Path customCertPath = Paths.get(Util.getCStorePath(), "serverCustom.pem");
				Path defaultCertPath = Paths.get(Util.getCStorePath(), "server.pem");
				File customPemFile = new File(customCertPath.toString());
				File defaultPemFile = new File(defaultCertPath.toString());
				// A custom certificate only produces a warning once it has expired. If its date
				// can't be read, certificateExpirationDate returns null and no warning row is
				// added.
				if(customPemFile.isFile() && isSSL) {	// Use Custom Certificate
					Date expirationDate = certificateExpirationDate(customPemFile);
					// Example: a notAfter date in the past makes after() true and the expired
					// warning appears above the header; a date still in the future adds nothing.
					if (expirationDate != null && Calendar.getInstance().getTime().after(expirationDate)) {
						warningMsg = string("Config_DBServer_Security_Connection_Cert_Expired_Warning",
								URLUtils.getSupportedCertificateAuthoritiesURL());
						// A read-only rich text area renders the localized message, filled in with
						// the supported authorities URL, as HTML after a leading line break.
						RichTextArea warningSsl = new RichTextArea();
						warningSsl.setValue("<br>" + warningMsg);
						warningSsl.setWidth("800px");
						warningSsl.setReadOnly(true);
						warning.setSpacing(true);
						warning.addComponent(warningIcon);
						warning.setComponentAlignment(warningIcon, Alignment.MIDDLE_LEFT);
						warning.addComponent(warningSsl);
						warning.setComponentAlignment(warningSsl, Alignment.MIDDLE_LEFT);
						container.addComponent(warning);
					}  
				} else if(defaultPemFile.isFile() && isSSL) {	// Use Default Certificate
					warningMsg = string("Config_DBServer_Security_Connection_Default_Cert_Short_Warning",
							URLUtils.getSupportedCertificateAuthoritiesURL());
					RichTextArea warningSsl = new RichTextArea();
					warningSsl.setValue("<br>" + warningMsg);
					warningSsl.setWidth("800px");
					warningSsl.setReadOnly(true);
					warning.setSpacing(true);
					warning.addComponent(warningIcon);
					warning.addComponent(warningSsl);
					container.addComponent(warning);
				}
			}
			// The header goes in after any warning and before the info and module rows, so its
			// status switch is the first regular row.
			container.addComponent(getHeader());

			for (Component c: getInfoPanels()) {
				container.addComponent(c);
			}
			for (ModuleInfoPanel p: getModulePanels()) {
				container.addComponent(p);
			}
			setContent(container);
		}

		/**
		 * Each concrete panel returns a new header instance built for its own process.
		 */
		protected abstract Header getHeader();

		/**
		 * Defaults to no info or module rows; subclasses override these to add rows.
		 */
		protected List<Component> getInfoPanels() {
			return new ArrayList<Component>();
		}

		protected List<ModuleInfoPanel> getModulePanels() {
			return new ArrayList<ModuleInfoPanel>();
		}

		protected boolean isDBSServicePanel(){
			return false;
		}

		/**
		 * Parses the first X.509 certificate from the PEM file and returns its notAfter date. Each
		 * failing step (factory creation, opening the file, parsing) prints the stack trace and
		 * returns null; the stream is closed on both the parse-failure path and the success path.
		 */
		protected Date certificateExpirationDate(File pemFile) {
			Date notValidDate = null;
			CertificateFactory fact = null;
			try {
				fact = CertificateFactory.getInstance("X.509");
			} catch (CertificateException e1) {
				e1.printStackTrace();
				return notValidDate;
			}
			FileInputStream is = null;
			try {
				is = new FileInputStream(pemFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return notValidDate;
			}
			X509Certificate cer = null;
			try {
				cer = (X509Certificate)fact.generateCertificate(is);
			} catch (CertificateException e) {
				e.printStackTrace();
				FileUtils.closeQuietly(is);
				return notValidDate;
			}
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();				
			}
			Date certNotAfterDate = cer.getNotAfter();
			return certNotAfterDate;
		}

	}

	/**
	 * Common service panel component (icon + label) base class.
	 * 
	 */
	private abstract static class ComponentPanel extends HorizontalLayout implements UIPropertyChangeEventHandler {

		/**
		 * Left-hand status icon, created by createIcon; a Label so setIcon can hang an image on
		 * it. Null for rows whose createIcon returns null.
		 */
		private Component icon;

		/**
		 * The text part of the row; refresh, setLabelValue and getLabelValue only act on it when
		 * it is a Label.
		 */
		protected Component label;

		/**
		 * Right-hand control from createComponent; Header treats it as a Boolean field, and null
		 * means no control.
		 */
		protected AbstractComponent comp;

		/**
		 * Created once by getPropertyChangeListener, so attach and detach add and remove the very
		 * same instance.
		 */
		protected PropertyChangeListener listener;

		/**
		 * Standard UI creation method
		 */
		protected void createUI() {
			// Lays the row out left to right: icon, label, control. It is called from subclass
			// constructors rather than from here, so fields a subclass sets first, such as
			// ModuleInfoPanel.module, are ready when createComponent and getLabelText run.
			setSizeFull();
			setSpacing(true);
			icon = createIcon();
			if (icon != null) {
				icon.addStyleName("uac-status-icon");
				addComponent(icon);
				setComponentAlignment(icon, Alignment.MIDDLE_LEFT);
			}
			label = createLabel();
			addComponent(label);
			setComponentAlignment(label, Alignment.MIDDLE_LEFT);
			// Expand ratio 1 gives the label all width not taken by the icon and the control,
			// pushing the control to the right edge.
			setExpandRatio(label, 1.0f);
			int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
			SessionManager.getInstance().isServerAdmin(sessionId);
			// Subclasses choose the control; Header returns null for users who are not server
			// admins, and several rows return null always.
			comp = createComponent();
			if (comp!= null) {
				addComponent(comp);
				setComponentAlignment(comp, Alignment.MIDDLE_RIGHT);
			}
			else { // Add spacer label
				Label spacer = new Label();
				spacer.setHeight("35px");
				addComponent(spacer);
				setComponentAlignment(spacer, Alignment.MIDDLE_RIGHT);				
			}		
		}	

		/**
		 * Factory method to create the 'icon' UI component 
		 */
		protected Component createIcon() {
			// Fixed 24px width reserves the icon column even before setIcon puts a status image on
			// it.
			Label icon = new Label();
			icon.setImmediate(true);
			icon.setWidth("24px");
			return icon;
		}	

		/**
		 * Factory method to create the label UI component
		 */
		protected Component createLabel() {
			// Initial text comes from getLabelText; later changes only arrive through refresh.
			Label label = new Label(getLabelText());
			label.setImmediate(true);
			label.setWidth("100%");
			return label;
		}

		/**
		 * Factory method to create the label UI component
		 */
		protected Component createMWPELabel() {
			// Same as createLabel but styled as a key label.
			Label label = new Label(getLabelText());
			label.setImmediate(true);
			label.setWidth("100%");
			label.setStyleName("uac-label-key");
			return label;
		}		

		/**
		 * Refresh the UI based on the underlying data model
		 * i.e. controller.
		 * @return true if refresh changed the label text. 
		 */
		protected boolean refresh() {
			// Updates the icon, then the label only when its text differs, and tells callers
			// whether the text changed. A null icon resource is ignored by setIcon, so the
			// previous icon stays.
			setIcon(getIconResource());

			final String oldValue = getLabelValue();
			final String newValue = getLabelText();

			if (!TypeUtils.isEquals(oldValue, newValue)) {
				setLabelValue(newValue);
				return true;
			}
			return false;
		}

		/**
		 * Is the current user a server admin?
		 */
		protected boolean isServerAdmin() {
			int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
			return SessionManager.getInstance().isServerAdmin(sessionId);
		}

		/** 
		 * @return the FMSProcess associated with this component.
		 */
		protected FMSProcess getProcess() {
			// Null means the row follows no process, so attach and detach register nothing with
			// the process manager.
			return null; // override to set process.
		}

		/**
		 * @return Create (if necessary) the Property Change listener used
		 *	by subclass and used to update the UI.
		 */
		protected PropertyChangeListener getPropertyChangeListener() {
			if (listener == null) {
				listener = new UIPropertyChangeListener(this);
			}
			return listener;
		}

		protected abstract String getLabelText();

		protected abstract Resource getIconResource();

		/**
		 * Factory method to create the component (e.g. Button, SwitchButton).
		 */
		protected abstract AbstractComponent createComponent();

		/**
		 * Turns an icon path into an application resource; text that isValidText rejects yields
		 * null, which setIcon ignores.
		 */
		protected Resource getApplicationIcon(String path){
			if (StringUtils.isValidText(path)) {
				return AdminConsoleApplication.getCurrent().getIcon(path);
			}
			return null;
		}

		/**
		 * Only Label components are updated; markAsDirty makes sure the new text is sent to the
		 * client.
		 */
		protected void setLabelValue(String text) {
			if (label instanceof Label) {
				Label lb = (Label) label; 
				lb.setValue(text);
				lb.markAsDirty();
			}
		}

		/**
		 * Non-Label components report an empty string, which refresh then compares against the new
		 * text.
		 */
		protected String getLabelValue() {
			if (label instanceof Label) {
				return ((Label) label).getValue();
			}
			return "";
		}	

		/**
		 * Puts the image on the icon label rather than on the layout itself; null resources and
		 * rows without a Label icon are ignored.
		 */
		@Override
		public void setIcon(Resource resource) {
			if (resource != null && icon instanceof Label) {
				Label l = (Label)icon;
				l.setIcon(resource);
				l.markAsDirty();
			}	
		}

		/**
		 * Subscribes to status events for this row's process before the first refresh, so a change
		 * after that first read still reaches the row.
		 */
		@Override
		public void attach() {
			super.attach();
			final PropertyChangeListener listener = getPropertyChangeListener();
			if (listener != null) {
				FMSProcess ps = getProcess();
				if (ps != null) {
					ProcessManager pm = AdminServer0.getProcessManager();
					pm.addListener(ps.getKey(), listener);
				}
			}
			refresh();	
		}

		/**
		 * Removes the same listener instance added in attach, under the same process key.
		 */
		@Override
		public void detach() {
			super.detach();
			final PropertyChangeListener listener = getPropertyChangeListener();
			if (listener != null) {
				FMSProcess ps = getProcess();
				if (ps != null) {
					ProcessManager pm = AdminServer0.getProcessManager();
					pm.removeListener(ps.getKey(), listener);
				}
			}
		}		

	}

	/**
	 * Service panel subclass of ComponentPanel.  This implementation builds the
	 * Module label as well as a 'Manage' button.  Subclasses could override the
	 * createComponent() to modify this behavior.
	 */
	private abstract class ModuleInfoPanel extends ComponentPanel {

		/**
		 * Module opened from the gear button; when null, createComponent makes no button.
		 */
		protected Module module;
		protected String iconPath;
		/**
		 * Config manager read by subclasses for feature flags such as the PHP, XML and IWP enable
		 * settings.
		 */
		protected ConfigurationManager mCfgMgr;

		/**
		 * Delegates to the two-argument constructor with no icon path.
		 */
		private ModuleInfoPanel(Module m) {
			this(null,  m);
		}

		/**
		 * Stores the module and config manager before createUI, because createUI calls
		 * createComponent and getLabelText, which read them.
		 */
		private ModuleInfoPanel(String iconPath, Module m) {
			super();
			module = m;
			mCfgMgr = AdminServer0.getPreferencesManager().getConfigManager();
			createUI();
		}

		/**
		 * @return null by default. Subclass should override.
		 */
		@Override
		protected Component createIcon() {
			// Module rows have no left icon, so their labels start at the left edge.
			return null;
		} 

		/**
		 * Creates Manage Button.  Subclass should override.
		 */
		@Override
		protected AbstractComponent createComponent() {
			// Gear button whose tooltip names the module; a click passes a Message carrying this
			// row and its module to sendMessage.
			Button manage = null;
			if (module != null) {
				manage = new Button();
				manage.addStyleName("uac-gear-button");
				manage.setDescription(string("OverView_Manage", module.getLabel()));
				Resource icon = AdminConsoleApplication.getCurrent().getIcon("/resources/images/icons/gear.png");
				manage.setIcon(icon);
				manage.addClickListener(
						new Button.ClickListener() {
							@Override
							public void buttonClick(Button.ClickEvent event) {
								sendMessage(new Message(ModuleInfoPanel.this, module));
							}					
						}
				);
			}
			return manage;
		}

		/**
		 * Null means no cache listener; subclasses return the cache type whose events should
		 * refresh the row.
		 */
		protected CacheType getCacheType() {
			return null;
		}

		/**
		 * With a process, shows it as enabled only when its status is OK and as disabled for any
		 * other status; without one, the module label, or the literal text Module when there is no
		 * module either.
		 */
		@Override
		protected String getLabelText() {
			FMSProcess process = getProcess();
			if (process != null) {
				ProcessManager pm = getProcessManager();
				FMSStatus status = pm.getProcessStatus(process);
				String description = process.getDescription();
				return status == FMSStatus.OK?
						string("OverView_ComponentStatusEnabled", description):
							string("OverView_ComponentStatusDisabled", description);
			}
			return module != null? module.getLabel(): "Module";
		}

		/**
		 * Registers with the cache manager first; super.attach then adds the process listener and
		 * performs the first refresh, so cache events fired after that refresh are caught.
		 */
		@Override
		public void attach() {
			final PropertyChangeListener listener = getPropertyChangeListener();
			if (listener != null) {
				CacheType cacheType = getCacheType();
				if (cacheType != null) {
					CacheManager cache = AdminServer0.getCacheManager();
					cache.addListener(cacheType, listener);
				}
			}
			super.attach();
		}

		/**
		 * Mirror of attach: the cache listener is removed after the base detach has removed the
		 * process listener.
		 */
		@Override
		public void detach() {
			super.detach();
			final PropertyChangeListener listener = getPropertyChangeListener();
			if (listener != null) {
				CacheType cacheType = getCacheType();
				if (cacheType != null) {
					CacheManager cache = AdminServer0.getCacheManager();
					cache.removeListener(cacheType, listener);
				}
			}
		}

		@Override
		protected Resource getIconResource() {
			return getApplicationIcon(iconPath);
		}		

		/**
		 * Should override.
		 */
		@Override
		public void doPropertyChange(PropertyChangeEvent evt) {
			// Refreshes on any cache ADDED or REMOVED event, or on an event named after this row's
			// process key; other property names are ignored.
			final String name = evt.getPropertyName();
			boolean doRefresh = false;
			if (name.equals(Cache.CacheEvent.ADDED.toString()) 
					|| name.equals(Cache.CacheEvent.REMOVED.toString())) {
				doRefresh = true;
			}
			if (getProcess() != null && getProcess().getKey().equals(name)) {
				doRefresh = true;
			}
			if (doRefresh) {
				refresh();
			}
		}


	}


	/**
	 * Switch with its own client RPC: clicks are dropped when the switch is read-only, and the
	 * value is only set when it changes, so clicking to the current state fires no value-change
	 * event.
	 */
	private static class UACSwitch extends Switch {

		private CheckBoxServerRpc rpc = new  CheckBoxServerRpc()
		{
			@Override
			public void setChecked(boolean checked,
					MouseEventDetails mouseEventDetails)
			{
				// Read-only switches ignore client toggles entirely, leaving the value untouched.
				if (isReadOnly()) {
					return;
				}
				Boolean oldValue = getValue();
				Boolean newValue = Boolean.valueOf(checked);
				// Example: the switch is on and the client sends checked=true; old and new are
				// equal, so setValue is skipped and no listener runs.
				if (!newValue.equals(oldValue)) {
					setValue(newValue);
				}
			}
		};


		/**
		 * Registers the RPC above with this component.
		 */
		public UACSwitch(String caption, boolean initialState) {
			super(caption, initialState);
			registerRpc(rpc);
		}		

		@Override
		protected SwitchState getState() {
			return super.getState();
		}

		@Override
		public void setEnabled(boolean enable) {
			// Every enable change also makes the switch immediate, so a toggle is sent to the
			// server at once rather than with the next request.
			super.setEnabled(enable);
			super.setImmediate(true);
		}

	}

	/**
	 *  Service panel header based on the ComponentPanel.  This implementation 
	 *  creates a horizontal switch button which incrementally updated based on
	 *  Process status property change events. 
	 */
	private abstract class Header extends ComponentPanel {

		/**
		 * Last status applied by setStatus; it starts null, so the first non-null status always
		 * updates the icon and switch.
		 */
		private FMSStatus status;

		/**
		 * Builds the row at once; overrides called from createUI must not rely on the subclass's
		 * own fields, which are assigned only after this constructor returns.
		 */
		public Header() {
			super();
			createUI();
		}


		/**
		 * Adds an on/off 'switch' button for server admins.
		 *<p> 
		 */
		@Override
		protected AbstractComponent createComponent() {
			// Non-admins get no switch, so ComponentPanel adds the spacer label instead.
			if (!isServerAdmin()) {
				return null;
			}
			ProcessManager pm = getProcessManager();
			FMSProcess proc = getProcess();
			// Initial position reflects whether the process is running; the switch is enabled only
			// when the process manager reports the process enabled.
			CheckBox sw = new UACSwitch("", pm.isRunning(proc));
			sw.setWidth("71px");
			sw.setEnabled(pm.isEnabled(proc));
			sw.addValueChangeListener(
					new Property.ValueChangeListener() {
						@Override
						public void valueChange(Property.ValueChangeEvent event) {									
							// Disables the switch until setStatus sees the process reach OK or
							// OFF, so a second toggle can't be sent while the first is in
							// progress.
							setControlEnabled(false);
							boolean state = ((Boolean)event.getProperty().getValue()).booleanValue();
							handleStateChanged(state);
						}

					}
					);
			return sw;
		}

		/**
		 * Synchronized together with setControlValue and getControlValue so enable and value
		 * updates on this header don't interleave.
		 */
		protected synchronized void setControlEnabled(boolean enabled) {
			if (comp instanceof AbstractField) {
				@SuppressWarnings("unchecked")
				AbstractField<Boolean> field = (AbstractField<Boolean>) comp;
				field.setEnabled(enabled);
				field.markAsDirty();
			}
		}

		/**
		 * Changes the field only when the value differs; changing it notifies the field's
		 * value-change listeners just as a user toggle does.
		 */
		protected synchronized void setControlValue(boolean value) {
			boolean oldValue = getControlValue();
			if (value != oldValue) {
				if (logger.isDebugEnabled()) {
					logger.debug(String.format("setControlValue(value=%s) oldValue=%s, FMSProcess=%s", 
							value, oldValue, getProcess()));
				}
				if (comp instanceof AbstractField) {
					@SuppressWarnings("unchecked")
					AbstractField<Boolean> field = (AbstractField<Boolean>) comp;
					field.setValue(value);
				}
			}
		}

		/**
		 * Returns false when there is no Boolean field, for example for non-admins who have no
		 * switch.
		 */
		protected synchronized boolean getControlValue() {
			if (comp instanceof AbstractField) {
				@SuppressWarnings("unchecked")
				AbstractField<Boolean> field = (AbstractField<Boolean>) comp;
				return field.getValue();
			}
			return false;
		}

		/**
		 * Header icons come from the status in setStatus, so returning null here keeps the refresh
		 * in ComponentPanel from replacing them.
		 */
		@Override
		protected Resource getIconResource() {
			return null;
		}

		@Override
		public void attach() {
			super.attach();
		}


		/**
		 * After the label refresh, re-reads the process status and applies it, so every attach
		 * brings the icon and switch in line with the current state.
		 */
		@Override
		protected boolean refresh() {	
			boolean result = super.refresh();
			FMSProcess proc = getProcess();
			if (proc != null) {
				ProcessManager pm = getProcessManager();
				FMSStatus status = pm.getProcessStatus(proc);
				setStatus(status);
			}				
			return result;
		}

		/**
		 * Ignores null and unchanged statuses. On a change it sets the icon from the status's icon
		 * path; only OK and OFF also move the switch and re-enable it, so in any other status a
		 * toggled switch stays disabled. Example: OFF to OK turns the switch on and enables it,
		 * while OK to another status that isn't OFF only swaps the icon.
		 */
		public void setStatus(FMSStatus newStatus) {
			FMSStatus oldStatus = status; 
			if (newStatus != null) {
				status = newStatus;
				if (oldStatus != newStatus) {
					setIcon(getApplicationIcon(newStatus.getIconPath()));
					if (newStatus == FMSStatus.OK || newStatus == FMSStatus.OFF) {
						boolean value = newStatus == FMSStatus.OK;
						setControlValue(value);
						setControlEnabled(true);
					}
					if (logger.isDebugEnabled()) {
						logger.debug(String.format("setStatus(%s), oldStatus=%s for %s", 
								newStatus, oldStatus, getLabelText()));
					}
					markAsDirty();
				}
			}	
		}
		/**
		 * Acts only on events named after this header's process key whose new value is an
		 * FMSStatus; headers without a process ignore every event.
		 */
		@Override
		public void doPropertyChange(PropertyChangeEvent evt) {
			final String name = evt.getPropertyName();
			if (getProcess() != null && getProcess().getKey().equals(name)) {
				Object value = evt.getNewValue();
				if (value instanceof FMSStatus) {
					setStatus((FMSStatus) value);
				}

			}
		}

		/**
		 * Plain toggles pass an empty message and zero seconds.
		 */
		protected void handleStateChanged(boolean state) {
			handleStateChanged(state, "", 0);
		}

		/**
		 * Runs controlProcess on a thread named overview-switch so the request returns at once;
		 * the switch stays disabled until a later status update through setStatus re-enables it.
		 */
		protected void handleStateChanged(boolean state, String message, int seconds) { 
			Runnable runable = new Runnable() {
				@Override
				public void run() {
					getProcessManager().controlProcess(getProcess(), state, message, seconds);
				}
			};
			Thread thread = new Thread(runable);
			thread.setName("overview-switch");
			thread.start();				
		}

		@Override
		protected abstract String getLabelText();

	}

	public class OverviewView extends VerticalLayout {

		/**
		 * Adds every service panel at construction; each panel fetches its own data while it is
		 * being built.
		 */
		public OverviewView() {
			setSpacing(true);
			for (ServicePanel p : createServicePanels()) {
				addComponent(p);
			}			
		}

		/**
		 * Display order is fixed: the DBS panel, the WS panel when web serving is enabled, the
		 * FMDAPI and WPE panels together when WPE is enabled, and the XDBC panel last. The
		 * deployment data decides which optional panels exist.
		 */
		public List<ServicePanel> createServicePanels() {
			List<ServicePanel> panels = new ArrayList<ServicePanel>();
			DeploymentData data = AdminServer0.getDeployment().getDeploymentData();
			
			panels.add(new DBSServicePanel());
			if (data.isWSEnabled()) {
				panels.add(new WSServicePanel());
			}
			if (data.isWPEEnabled()) {
				panels.add(new FMDAPIServicePanel());
				panels.add(new WPEServicePanel());
			}		
			panels.add(new XDBCServicePanel());
			return panels;
		}

		/**
		 * DBServer service panel.
		 * <p>
		 * The panel combines the dbs process logo/name, on/off switch
		 * and 'DBEngine' module information all in one visual panel 
		 */
		private class DBSServicePanel extends ServicePanel {

			private DBSServicePanel() {
				super();
			}

			/**
			 * Turns on the certificate expiry check in the ServicePanel constructor for this panel
			 * only.
			 */
			@Override
			public boolean isDBSServicePanel() {
				return true;
			}			
			/**
			 * Return the DBS Header for the panel
			 */
			@Override
			protected Header getHeader() {
				return new DBSHeader();
			}

			/** 
			 * return a list of GUI panels with infor of the host machine
			 * and deployment event logs. 
			 */
			@Override
			protected List<Component> getInfoPanels() {
				// Host details are always shown; the event log table is added only when the
				// session holds the diagnostics viewing privilege.
				List<Component> panels = new ArrayList<Component>();
				panels.add(new ServerInfoPanel());
				if (SessionManager.getInstance().hasPrivilege(Group.Privilege.DIAGNOSTICS_VIEWING, getSessionID())) {
					panels.add(new LogViewPanel());
				}
				return panels;
			}

			@Override
			protected List<ModuleInfoPanel> getModulePanels() {
				// Row order here is display order: the connection counts and limits first, then
				// hosted databases and enabled schedules.
				List<ModuleInfoPanel> modules = new ArrayList<ModuleInfoPanel>();
				modules.add(new ClientsTotalConnectionsPanel());
				modules.add(new ClientsProUserConnectionPanel());
				modules.add(new ClientsGoConnectionPanel());
				modules.add(new ClientsWebDConnectionPanel());
				modules.add(new ClientsTotalConnectionsLicenseLimitPanel());
				modules.add(new ClientsAvailableConnectionsPanel());
				modules.add(new ClientsProGoNonuserConnectionPanel());
				modules.add(new ClientsCustomWebPubConnectionPanel());				
				
				modules.add(new DatabasesInfoPanel());
				modules.add(new SchedulesInfoPanel());
				
				
				return modules;
			}			


			/**
			 * DBServer specific header component.
			 */
			private class DBSHeader extends Header {


				private DBSHeader() {
					super();
				}

				/**
				 * Fixed process, so attach subscribes this header to DBS status events and refresh
				 * reads the DBS status.
				 */
				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.DBS;
				}

				@Override
				protected String getLabelText() {
					String key = "Common_FileMaker_Server";
					return string(key);
				}	

				/**
				 * Override to enable the slider button for DBS only
				 * server admin.
				 */
				@Override
				protected AbstractComponent createComponent() {
					// Same admin check as Header: the switch exists only for server admins.
					if (isServerAdmin()) {
						return super.createComponent();
					}
					return null;
				}	

				/**
				 * Override to ask server admin for confirmation
				 */
				@Override
				protected void handleStateChanged(boolean state) {
					// Turning on goes straight to the base class. Turning off is only offered
					// while DBS is OK; otherwise the method returns with the switch left disabled.
					// With DBS OK, a dialog asks for a message and delay before anything is
					// stopped.
					if (!state) {
						FMSStatus dbsStatus = getProcessManager().getProcessStatus(getProcess());
						if (dbsStatus != FMSStatus.OK) {
							return;
						}
						final MessageDialog w = new MessageDialog(
								string("DB_Server_Shutdown_Title"), 
								string("DB_Server_Shutdown_Message"),
								200, true);
						w.setResizable(false);
						w.setWidth("450px");

						w.addOkButtonListener(
								new Button.ClickListener() {
									public void buttonClick(Button.ClickEvent event) {
										// OK passes the message and the delay in seconds from the
										// dialog to the three-argument form, which stops DBS on a
										// background thread.
										w.close();
										String message = w.getMessage();
										int seconds = w.getDelaySeconds();
										handleStateChanged(false, message, seconds);
									}}						
								);
						// Cancel puts the switch back on and re-enables it, since no stop was
						// requested.
						w.addCancelButtonListener(
								new Button.ClickListener() {
									public void buttonClick(Button.ClickEvent event) {
										// Restore switch
										setControlValue(true);
										setControlEnabled(true);
									}
								}															
								);
						w.show();
					}
					else {
						super.handleStateChanged(state);
					}
				}
			}



			/**
			 * Grid of host facts (IP, host name, start time, version) that refreshes itself on
			 * serverInformation preference events; outside on-site deployments it also carries the
			 * cloud version check and the upgrade and refresh actions.
			 */
			private class ServerInfoPanel extends GridLayout implements PropertyChangeListener {

				private Label ipAddress;
				private Label hostName;
				private Label serverVersion;

				/**
				 * Cloud-only buttons; they stay null on site, which setAWSButtonsEnabled and
				 * checkAndUpdateUpgradeButton both check for.
				 */
				private Button upgrade = null;
				private Button upgrInst = null;
				private Button upgrVol = null;
				private Button refresh = null;
				
				private Label upgradeLabel = null;
				/**
				 * Result of the latest upgrade check, also deciding whether the upgrade link is
				 * visible.
				 */
				boolean needsUpgrade=false;
				private Label checkLabel = null;
				private Resource arrowIcon = null;
				
				

				/**
				 * Six columns by seven rows; refresh fills the value labels at once, and attach
				 * fills them again.
				 */
				public ServerInfoPanel() {
					super(6,7);
					initUI();
					refresh();					
				}

				private void initUI() {
					setSpacing(true);
					Label label;
					// Column 0 holds the key labels and column 1 the values, one fact per row.
					addComponent(label = new Label(string("Common_IP")), 0, 0);
					label.setHeight("20px");
					label.setStyleName("uac-label-key");
					addComponent(ipAddress = new Label(), 1, 0);

					addComponent(label = new Label(string("OverView_FMHostName")), 0, 1);
					label.setStyleName("uac-label-key");
					hostName = new Label();
					hostName.setWidth("225px");
					addComponent(hostName, 1, 1);
					
					// Cloud deployments show the start time formatted as UTC and add the instance
					// type, pushing the version to row 4; on site the start time uses the client
					// locale and the version sits in row 3.
					if (AdminServer0.getPremisesType() != DeploymentData.Premises.OnSite) {	
						addComponent(label = new Label(string("OverView_AdminServer_Started")), 0, 2);
						label.setStyleName("uac-label-key");
						addComponent(label = new Label(Util.formatDateAsUTCString(AdminServer0.getUpSince())), 1, 2);
						addComponent(label = new Label(string("Cloud_Instance_Type")), 0, 3);
						label.setStyleName("uac-label-key");
						addComponent(label = new Label(AdminServer0.getAWSManager().getMyInstanceType()), 1, 3);

						addComponent(label = new Label(string("OverView_SerVersion")), 0, 4);
						label.setStyleName("uac-label-key");
						addComponent(serverVersion = new Label(), 1, 4);
					} else {		// On Premises - don't show instance type
						addComponent(label = new Label(string("OverView_AdminServer_Started")), 0, 2);
						label.setStyleName("uac-label-key");
						addComponent(label = new Label(AdminServer0.getUpSinceAsString(ClientUtils.getClientLocale())), 1, 2);

						addComponent(label = new Label(string("OverView_SerVersion")), 0, 3);
						label.setStyleName("uac-label-key");
						addComponent(serverVersion = new Label(), 1, 3);
					}	

					// Cloud layout: upgrade link and check button in column 2, a spacer in column
					// 3, a vertical rule in column 4, and the option buttons in column 5.
					if (AdminServer0.getPremisesType() != DeploymentData.Premises.OnSite) {
						arrowIcon = AdminConsoleApplication.getCurrent().getIcon("/resources/images/icons/arrow_12px.gif");

						// Version upgrade link; its click listener is only added by
						// checkAndUpdateUpgradeButton when an upgrade is available.
						upgrade = new Button(string("Cloud_Upgrade_FM_Button"));
						upgrade.setStyleName("link");
						upgrade.addStyleName("aws-button");
						upgrade.setIcon(arrowIcon);
						upgrade.setHeight("19px"); 
						addComponent(upgrade, 2, 5);             

						Button check = new Button(string("Cloud_Upgrade_Check_Button"));
						check.setStyleName("link");
						check.addStyleName("aws-button");
						check.setIcon(arrowIcon);
						check.setHeight("20px");
						check.addClickListener(new Button.ClickListener(){
							@Override
							public void buttonClick(Button.ClickEvent event) {
								checkAndUpdateUpgradeButton();

							}
						});             
						addComponent(check, 2,6);

						checkLabel = new Label("", ContentMode.HTML);
						addComponent(checkLabel, 1, 5);
						// Runs the check once at build time so the upgrade link and version label
						// start in the right state.
						checkAndUpdateUpgradeButton();

						Label spacer = new Label();
						spacer.setWidth("100px");
						addComponent(spacer, 3, 0);
						ClassResource cr = new ClassResource("/resources/images/icons/vertline.png");
						Component vline = new Embedded(null, cr);
						// Giving two corners spans the vertical rule over column 4 from row 0 to
						// row 5.
						addComponent(vline, 4, 0, 4, 5);
						Label opts=new Label("<b>"+string("Cloud_Upgrade_Options_Label")+"</b>", ContentMode.HTML);
						addComponent(opts, 5,0);            
						opts.setStyleName("uac-label-key");
						// Empty label fills row 1 of column 5, so the option buttons start at row
						// 2 under the heading.
						Label row = new Label();
						addComponent(row, 5, 1);

						upgrInst = new Button(string("Cloud_Upgrade_VM_Button"));
						upgrInst.setStyleName("link");
						upgrInst.addStyleName("aws-button");
						upgrInst.setIcon(arrowIcon);        
						upgrInst.addClickListener(new Button.ClickListener(){
							@Override
							public void buttonClick(Button.ClickEvent event) {
								createUpgradeInstAWSDialog();
							}
						});
						addComponent(upgrInst, 5, 2);

						upgrVol = new Button(string("Cloud_Upgrade_Volume_Button"));
						upgrVol.setStyleName("link");
						upgrVol.addStyleName("aws-button");
						upgrVol.setIcon(arrowIcon);
						upgrVol.addClickListener(new Button.ClickListener(){
							@Override
							public void buttonClick(Button.ClickEvent event) {
								createUpgradeVolAWSDialog();
							}
						});
						addComponent(upgrVol, 5, 3);

						refresh = new Button(string("Cloud_Refresh_Instance_Button"));
						refresh.setStyleName("link");
						refresh.addStyleName("aws-button");
						refresh.setIcon(arrowIcon);
						refresh.addClickListener(new Button.ClickListener(){
							@Override
							public void buttonClick(Button.ClickEvent event){
								createRefreshAWSDialog();
							}
						});
						addComponent(refresh, 5, 4);

					}		// If not on premises

				}

				/**
				 * Asks the cloud manager for an upgrade, shows the link only if one exists, and
				 * rebinds its single click listener. Listeners are cleared only when the link was
				 * visible, which is exactly when one had been added, so repeated checks never
				 * stack listeners. The label shows the target version, ? when that lookup failed,
				 * or the up-to-date text with the last check time.
				 */
				private void checkAndUpdateUpgradeButton(){
					if (upgrade == null) return;		// the button only exists when not on premises
					boolean currentUpgradeVisibility = upgrade.isVisible();
					needsUpgrade = AdminServer0.getAWSManager().checkForUpgrade();
					upgrade.setVisible(needsUpgrade);
					if (currentUpgradeVisibility){
						Collection<?> listners = upgrade.getListeners(Button.ClickEvent.class);
						for (Object listner : listners){
							upgrade.removeClickListener((Button.ClickListener) listner);
						} 
					}
					if (needsUpgrade){
						// res is captured by the new click listener, so the dialog later offers
						// the version found by this check.
						AWSResult res = AdminServer0.getAWSManager().getUpgradeAMI();
						checkLabel.setValue(res.getErrorCode()== AWSResult.NO_ERROR ? res.getVersion():"?");
						checkLabel.setStyleName("uac-upgrade-version-label1");
						upgrade.addClickListener(new Button.ClickListener(){
							@Override
							public void buttonClick(Button.ClickEvent event){
								createUpgradeVersAWSDialog(res.getVersion());
							}
						});
					}else{
						checkLabel.setValue(string("Cloud_Version_UpToDate_Label") + AdminServer0.getAWSManager().getLastUpdateCheck());
						checkLabel.setStyleName("uac-upgrade-version-label2");
					}
					 	            	
				}

	            /**
	             * Confirms a version upgrade. On OK the upgrade runs on a thread named aws, and an
	             * OK-only confirmation built with the user name is shown straight away without
	             * waiting for the upgrade to finish.
	             */
	            private void createUpgradeVersAWSDialog(String upgradeVers){
	            	String title = string("Cloud_Upgrade_Title");
	            	String user = AdminServer0.getPreferencesManager().getUserName();
	            	String instr = string("Cloud_Upgrade_Confirmation", upgradeVers);
			ProgressDialog dialog = new ProgressDialog(ProgressDialog.UPGRADE_VERSION_TYPE, title, instr, null); 
	            	dialog.setResizable(false);
	            	dialog.addStyleName("aws-upgrade-dialog");
	            	dialog.setWidth("450px");
	            	dialog.setHeight("175px");
			dialog.center();
	            	dialog.addOkButtonListener(
	            			new Button.ClickListener(){
	            				@Override
	            				public void buttonClick(Button.ClickEvent event){
	            					Runnable runable = new Runnable(){
	            						@Override
	            						public void run(){
	            							//Now update the AMI Id from the upgrade AMI
	            							String amiId = AdminServer0.getAWSManager().getUpdateImageID();
	            							if(amiId == null){
	            								amiId = "ami-no-upgrade-available";
	            							}
	            							// The start is logged before runAWSUpgrade closes
	            							// databases and stops DBS.
	            							AdminServer0.getCommandManager()
	            							.logMessage(Messages.DbsLogMessage_CloudStartVersionUpgrade, new String[]{});
	            							runAWSUpgrade(amiId, null, false, AWSManager.VERSION_TYPE_UPGRADE);
	            						}
	            					};
	            					Thread thread = new Thread(runable);
	            					thread.setName("aws");
	            					thread.start();
	            					ConfirmationDialog cd = new ConfirmationDialog(string("Cloud_Confirmation_Title"), string("Cloud_Email_Notification_Label", user));
	            					cd.setCancelButtonVisible(false);
	            					cd.show();			            					
	            				}		        	
	            			}
	        			);
	            	dialog.show();
	            }
	            
		            /**
		             * Instance type upgrade; the dialog is given the current type, and the thread
		             * reads the type the user picked with getInstanceType only after OK.
		             */
		            private void createUpgradeInstAWSDialog(){
		            	String title = string("Cloud_Upgrade_Title");
	            		String user = AdminServer0.getPreferencesManager().getUserName();
	            		String type = AdminServer0.getAWSManager().getMyInstanceType(); 
		            	String instr = string("Cloud_Instance_Type_Upgrade_Confirmation");
				ProgressDialog dialog = new ProgressDialog(ProgressDialog.UPGRADE_INSTANCE_TYPE, title, instr, type); 
		            	dialog.setResizable(false);
		            	dialog.addStyleName("aws-upgrade-dialog");
		            	dialog.setWidth("450px");
		            	dialog.setHeight("175px");
		            	dialog.center();
		            	dialog.addOkButtonListener(
		            			new Button.ClickListener(){
		            				@Override
		            				public void buttonClick(Button.ClickEvent event){
		            					Runnable runable = new Runnable(){
		            						@Override
		            						public void run(){
		            							AdminServer0.getCommandManager()
		            							.logMessage(Messages.DbsLogMessage_CloudStartVMUpgrade, new String[]{});
		            							runAWSUpgrade(null, dialog.getInstanceType(), false, AWSManager.INSTANCE_TYPE_UPGRADE);
		            						}
		            					};
		            					Thread thread = new Thread(runable);
		            					thread.setName("aws");
		            					thread.start();	
		            					ConfirmationDialog cd = new ConfirmationDialog(string("Cloud_Confirmation_Title"), string("Cloud_Email_Notification_Label", user));
		            					cd.setCancelButtonVisible(false);
		            					cd.show();
		            				}		        	
		            			}
		        			);
		            	dialog.show();
		            }
		            /**
		             * Volume size upgrade: no image id and no instance type, only the volume flag
		             * set to true.
		             */
		            private void createUpgradeVolAWSDialog(){
		            	String title = string("Cloud_Upgrade_Title");
		            	String user = AdminServer0.getPreferencesManager().getUserName();
		            	String instr = string("Cloud_Volume_Size_Upgrade_Confirmation");
		            	ProgressDialog dialog = new ProgressDialog(ProgressDialog.UPGRADE_VOLUME_TYPE, title, instr, null); 
		            	dialog.setResizable(false);
		            	dialog.addStyleName("aws-upgrade-dialog");
		            	dialog.setWidth("450px");
		            	dialog.setHeight("175px");
				dialog.center();
		            	dialog.addOkButtonListener(
		            			new Button.ClickListener(){
		            				@Override
		            				public void buttonClick(Button.ClickEvent event){
		            					Runnable runable = new Runnable(){
		            						@Override
		            						public void run(){
		            							AdminServer0.getCommandManager()
		            							.logMessage(Messages.DbsLogMessage_CloudStartVolumeUpgrade, new String[]{});
		            							runAWSUpgrade(null, null, true, AWSManager.VOLUME_TYPE_UPGRADE);
		            						}
		            					};
		            					Thread thread = new Thread(runable);
		            					thread.setName("aws");
		            					thread.start();
		            					ConfirmationDialog cd = new ConfirmationDialog(string("Cloud_Confirmation_Title"), string("Cloud_Email_Notification_Label", user));
		            					cd.setCancelButtonVisible(false);
		            					cd.show();			            					
		            				}		        	
		            			}
		        			);
		            		dialog.show();
		            }
		            
		            /**
		             * Instance refresh with no image, type or volume change; the title is a fixed
		             * English string and the thread is named refresh-aws.
		             */
		            private void createRefreshAWSDialog(){
		            	String title = "Refresh";
		            	String user = AdminServer0.getPreferencesManager().getUserName();
		            	String instr = string("Cloud_Instance_Refresh_Confirmation");
		            	ProgressDialog dialog = new ProgressDialog(ProgressDialog.REFRESH_INSTANCE_TYPE, title, instr, null); 
		            	dialog.setResizable(false);
		            	dialog.setWidth("450px");
		            	dialog.setHeight("175px");
		            	dialog.addStyleName("aws-upgrade-dialog");
		            	dialog.center();
		            	dialog.addOkButtonListener(
		            			new Button.ClickListener(){
		            				@Override
		            				public void buttonClick(Button.ClickEvent event){
		            					Runnable runable = new Runnable(){
		            						@Override
		            						public void run(){
		            							AdminServer0.getCommandManager()
		            							.logMessage(Messages.DbsLogMessage_CloudStartVMMaintenance, new String[]{});
		            							runAWSUpgrade(null, null, false, AWSManager.REFRESH_TYPE_UPGRADE);
		            						}
		            					};
		            					Thread thread = new Thread(runable);
		            					thread.setName("refresh-aws");
		            					thread.start();
		            					ConfirmationDialog cd = new ConfirmationDialog(string("Cloud_Confirmation_Title"), string("Cloud_Email_Refresh_Notification_Label", user));
		            					cd.setCancelButtonVisible(false);
		            					cd.show();
		            				}		        	
		            			}
		        			);
		            	dialog.show();
		            }

			    /**
			     * Asks the process manager to stop DBS, then polls its status every 2 seconds up
			     * to 60 times, about 2 minutes in all. If DBS is not OFF by then it logs an error
			     * and returns ServerNotReady; if it is OFF it waits a further 90 seconds and
			     * returns None.
			     */
			    private FMSError shutdownDBServer() {
			        FMSProcess p = FMSProcess.DBS;
			        AdminServer0.getProcessManager().controlProcess(p, false);
			        FMSStatus status = AdminServer0.getProcessManager().getProcessStatus(p);

			        int count = 0;
			        int max = 60; // Max waiting time is 2 mins.
			        while (status != FMSStatus.OFF && count < max) {
			            this.twoSecSleep();
			            count++;
			            status = AdminServer0.getProcessManager().getProcessStatus(p);
			        }
			        String dbsStat = null;
			        // The status text only feeds the debug log; the return value is decided below
			        // from whether the status is OFF.
			        if ((count >= max) && (status != FMSStatus.OFF)) {
			            dbsStat = "Unable to stop DBS: timed out";
			        } else if (status == FMSStatus.OFF) {
			            dbsStat = "OK";
			        } else {
			            dbsStat = "Unknown (" + status + ")";
			        }

			        if (logger.isDebugEnabled()) {
			            logger.debug("Stop DBS: " + dbsStat);
			        }
			        boolean isServerDown = (status == FMSStatus.OFF);
			        if (!isServerDown) {
			            String errorMsg = "Failed to stop DBS, abort the upgrade:" + dbsStat;
			            logger.error(errorMsg);
			            return FMSError.ServerNotReady;
			        }
			        try {
			            // Fixed 90-second pause after DBS reports OFF, before control returns to
			            // the upgrade call.
			            Thread.sleep(90*1000);
			        } catch (InterruptedException e) {
			            logger.warn("Sleep failed", e);
			        }
			        return FMSError.None;
			    }

			    /**
			     * Does nothing when DBS is already OFF. Otherwise collects every database file
			     * name for this session, closes them, waits for clients to leave, then stops DBS;
			     * the first failing step ends the chain and its error is returned.
			     */
			    private FMSError closeDBsAndShutdownDBServer() {
			        FMSProcess p = FMSProcess.DBS;
			        FMSStatus status = AdminServer0.getProcessManager().getProcessStatus(p);
			        if (status == FMSStatus.OFF) {
			            // The DBS is already OFF
			            return FMSError.None;
			        }
			        FMSError result = FMSError.None;
			        int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
			        List<Database> allDBs = AdminServer0.getInstance().getAllDatabases(sessionId);
			        List<String> allDBFileNames = new ArrayList<String>();
			        for (Database d : allDBs) {
			            allDBFileNames.add(d.getFileName());
			        }
			        result = closeDBFile(sessionId, allDBFileNames);
			        if (result == FMSError.None) {
			            result = shutdownDBServer();
			        }
			        return result;
			    }

			    /**
			     * Polls the client list every 2 seconds, up to 60 times, until none remain.
			     * Example: clients fall from 3 to 0 on the fifth poll, after four 2-second sleeps,
			     * and None is returned; clients still connected after 60 sleeps give
			     * CannotDisconnectAdmin.
			     */
			    private FMSError waitForClientsClosing(int sessionId) {
			        int waitTime = 0;
			        int clientCount = 0;
			        int loopCount = 0;
			        int max = 60; // Max take 2 mins.
			        do {
			            List<Client> allClients = AdminServer0.getInstance().getAllClients(sessionId);
			            clientCount = allClients.size();
			            if (clientCount > 0) {
			            	System.out.println(LocalDateTime.now()+ ":Clients not all closed: remaining:"+clientCount);
			                twoSecSleep();
			                loopCount++;
			            }
			        } while ((clientCount > 0) && (loopCount < max));
			        if (clientCount > 0) {
			        	System.out.println(LocalDateTime.now() + ":Clients not all closed after wait:" + waitTime+" ,remaining clients:"+clientCount);
			            return FMSError.CannotDisconnectAdmin;
			        }
			        return FMSError.None;
			    }

			    /**
			     * Needs a command manager, otherwise UnavailableCommand. Asks it to close the
			     * listed files with a fixed message and zero delay; a closeFiles error is returned
			     * as is, and a failed wait for clients is reported as FileLocked.
			     */
			    private FMSError closeDBFile(int sessionId, List<String> allDBFileNames) {
			        CommandManager cm = AdminServer0.getCommandManager();
			        if (cm == null) {
			            return FMSError.UnavailableCommand;
			        }
			        FMSError result = FMSError.None;
			        List<Client> allClients = AdminServer0.getInstance().getAllClients(sessionId);
			        String upgradeMsg="Upgrade in progress, all the Databases are shutting down. Please exit immediately.";
			        allClients.size();
			        result = cm.closeFiles(allDBFileNames, upgradeMsg, 0, sessionId);
			        if (result == FMSError.None) {
			            result = waitForClientsClosing(sessionId);
			            if (result != FMSError.None) {
			            	System.out.println(LocalDateTime.now()+"Failed to Close all DB Files.");
			                result = FMSError.FileLocked;
			            } else {
			            	System.out.println(LocalDateTime.now()+":Clients all closed.");
			            }
			        }
			        return result;
			    }

			    /**
			     * An interrupt is logged as a warning and simply ends the sleep early.
			     */
			    private void twoSecSleep() {
			        try {
			            Thread.sleep(2000);
			        } catch (InterruptedException e) {
			            logger.warn("Sleep failed", e);
			        }
			    }

			    /**
			     * Server name from the admin preferences, passed on to the cloud manager with the
			     * upgrade request.
			     */
			    private String getFullHostName() {
			        return AdminServer0.getPreferencesManager().getAttribute("admin.server-name");
			    }

			    /**
			     * The null checks let this run on site, where none of the cloud buttons exist.
			     */
			    private void setAWSButtonsEnabled(boolean enable) {
		        	if(upgrade != null){
		        		upgrade.setEnabled(enable);
		        	}
		        	if(upgrInst != null){
		        		upgrInst.setEnabled(enable);
		        	}
		        	if(upgrVol != null){
		        		upgrVol.setEnabled(enable);
		        	}
		        	if(refresh != null){
		        		refresh.setEnabled(enable);
		        	}			
			    }

		        /**
		         * Fills IP, host name and version from server information; in the cloud the IP is
		         * replaced by the cloud address, and the host name is replaced by the custom one
		         * whenever dbs.use-custom-hostname is set. With null server information only that
		         * custom host name can change.
		         */
		        private void refresh() {
		            PreferencesManager mgr = AdminServer0.getPreferencesManager();
		            ServerInformation info = mgr.getServerInformation();
		            if (info != null) {
		            	ipAddress.setValue(info.getIPAddress());
		            	if(AdminServer0.isInCloud()){
		            		ipAddress.setValue(AdminServer0.getCloudIP());
		            	}
		            	hostName.setValue(info.getHostName());
		            	String version = PreferencesManager.getVersionString();
		            	serverVersion.setValue(version);
		            }
		            if(mgr.getValueAsBoolean("dbs.use-custom-hostname")){
		                hostName.setValue(mgr.getValueAsString("dbs.custom-hostname"));                
		            }
		            // Marks the whole grid dirty so every changed label is resent to the client.
		            markAsDirtyRecursive();
		        }

		        /**
		         * Subscribes to preference changes and refreshes before the component attaches;
		         * detach removes this same listener.
		         */
		        @Override
		        public void attach() {
		            PreferencesManager mgr = AdminServer0.getPreferencesManager();
		            mgr.addListener(this);
		            refresh();
		            super.attach();
		        }

		        @Override
		        public void detach() {
		            PreferencesManager mgr = AdminServer0.getPreferencesManager();
		            mgr.removeListener(this);
		            super.detach();
		        }

		        /**
		         * Only serverInformation events matter: the grid is refreshed and an update is
		         * requested from the UI this panel belongs to, or from the current UI when it is
		         * detached.
		         */
		        @Override
		        public void propertyChange(PropertyChangeEvent evt) {
		            String property = evt.getPropertyName();
		            if (property.equals("serverInformation")) {
		                refresh();
		                AdminConsoleApplication application = (AdminConsoleApplication) getUI();
		                if (application == null) {
		                    application = AdminConsoleApplication.getCurrent();
		                }
		                if (application != null) {
		                    application.requestUIUpdate();
		                }
		            }
		        }

		        /**
		         * Called on a background thread. Disables the cloud buttons, closes databases and
		         * stops DBS, then either hands off to the cloud manager or shows a failure dialog
		         * with the error code; the buttons are re-enabled in both cases.
		         */
		        private void runAWSUpgrade(String amiId, String instanceType, boolean needUpgradeVolSize, String upgradeType) {
		            setAWSButtonsEnabled(false);		            
		            FMSError errorCode = closeDBsAndShutdownDBServer();
		            if(errorCode == FMSError.None){
		                AdminServer0.getAWSManager().runAWSUpgrade(amiId, instanceType, getFullHostName(), getUserName(), needUpgradeVolSize, upgradeType);	            	
		            } else {
		            	ConfirmationDialog failedMsgWindow = new ConfirmationDialog("DB Server Shutdown failed", "Failed to close all Databases, please manually close all Databases and try again. Error Code:" + errorCode);
		            	failedMsgWindow.setCancelButtonVisible(false);
		            	failedMsgWindow.show();
		            }
		            setAWSButtonsEnabled(true);
		        }
		        
		        private String getUserName(){
		        	return AdminServer0.getPreferencesManager().getUserName();
		        }
			}


			/**
			 * Shows the error and warning entries of the last day's
			 * 'DBServer' event log in a table.
			 */
			private class LogViewPanel extends VerticalLayout {

				/**
				 * Table bound to the log entry container below, showing date, type and
				 * description.
				 */
				private Table table;
				/**
				 * Container refilled by refresh on each attach.
				 */
				private LoggerViewModule.LogEntryContainer model;
				public LogViewPanel() {
					setSizeFull();
					// Cells holding a log module or message type are shown through their localized
					// labels; other values use default table formatting.
					table = new Table("", model = new LoggerViewModule.LogEntryContainer()) {
						@Override
						protected String formatPropertyValue(Object rowId,
								Object colId, Property property) {
							if (property.getValue() instanceof LogViewerModule) {
								return string(LogModule.labelForModule((LogViewerModule) property.getValue()));
							}
							if (property.getValue() instanceof LogMessageType) {
								return string(((LogMessageType) property.getValue()).getLabelKey());
							}
							return super.formatPropertyValue(rowId, colId, property);
						}			
					};
					table.setWidth("100%");
					table.setHeight("150px");
					table.setImmediate(true);
					// Three columns are visible; headers for all container columns are set from
					// their label keys.
					table.setVisibleColumns(new String[] {"date","type","description"});
					for(Column c: model.getColumns()) {
						table.setColumnHeader(c.getPropertyID(), string(c.getLabelKey()));
					}
					// Newest entries first: sorted by date, descending.
					table.setSortAscending(false);
					table.setSortContainerPropertyId("date");
					addComponent(table);
				}

				/**
				 * Reloads the entries each time the panel is attached, so the table reflects the
				 * log at that moment.
				 */
				@Override
				public void attach() {
					refresh();
					super.attach();
				}				

				/**
				 * Replaces the table content with the error and warning entries of the server
				 * event log for the 24 hours up to now. Example: at 10:00 it covers 10:00
				 * yesterday to 10:00 today and skips all other entry types.
				 */
				private void refresh() {
					model.removeAllItems();
					LogEntryManager lm =  AdminServer0.getLogManager();					
					final Calendar now = Calendar.getInstance();
					final Calendar yesterday = Calendar.getInstance();
					yesterday.add(Calendar.DATE, -1);
					List<LogEntry> entries = lm.getLogEntries(LogViewerModule.FMS_EVENT, yesterday.getTime(), now.getTime());
					List<LogEntry> subset = new ArrayList<LogEntry>();
					for (LogEntry logEntry : entries) {
						LogMessageType t = logEntry.getType();
						if (t != LogMessageType.ERROR && t != LogMessageType.WARNING) {
							continue;
						}
						subset.add(logEntry);
					}
					model.addAll(subset);
					table.sort();
				}
			}

			private class DatabasesInfoPanel extends ModuleInfoPanel {

				public DatabasesInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_VIEW_DATABASES,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					// Shows the number of opened files against the total count of hosted
					// databases, e.g. 5 and 8; DATABASES cache events refresh it.
					int items = AdminServer0.getCacheManager().getDatabaseCount();
					int numTotalOpenFiles = AdminServer0.getCacheManager().getNumOfOpenedFiles();
					return string("OverView_HostedDatabases", numTotalOpenFiles, items);
				}

				@Override 
				protected CacheType getCacheType() {
					return CacheType.DATABASES;
				}

			}
			private class SchedulesInfoPanel extends ModuleInfoPanel {

				public SchedulesInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_VIEW_SCHEDULES,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					// Counts enabled schedules only; exactly one uses the singular text key, any
					// other count including 0 the plural one.
					int items = AdminServer0.getCacheManager().getEnabledScheduleCount();
					if (items == 1) {
						return string("OverView_HostedSchedulesOne", items);						
					}
					return string("OverView_HostedSchedules", items);
				}

				@Override 
				protected CacheType getCacheType() {
					return CacheType.SCHEDULES;
				}
			}

			private class ClientsTotalConnectionsPanel extends ModuleInfoPanel {

				public ClientsTotalConnectionsPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_VIEW_CLIENTS,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					AdminServer0.getCacheManager().getClientCount();

					// The label shows the team-licensed connection count; CLIENTS cache events
					// refresh it.
					int nTeamLicensed =  AdminServer0.getCacheManager().getTeamLicenseCount();
					return string("OverView_TotalUserConnectedClients", nTeamLicensed);
				}

				@Override 
				protected CacheType getCacheType() {
					return CacheType.CLIENTS;
				}
			}

			/**
			 * Shows the licensed connection limit, or empty text when connections are unlimited;
			 * with no cache type or process it has no listener, so its text is set by the refresh
			 * in attach.
			 */
			private class ClientsTotalConnectionsLicenseLimitPanel extends ModuleInfoPanel {
				private int getMaxTeamLicenseConnections() {

					return AdminServer0.getPreferencesManager().getMaxTeamLicenseConnections();
				}
				public ClientsTotalConnectionsLicenseLimitPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_VIEW_CLIENTS,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					String returnMessage = "";
					int nUserConnectionLIcenseLimit = 0;
					if(!AdminServer0.getPreferencesManager().isUnlimitedTeamLicenseConnections()){
						nUserConnectionLIcenseLimit = getMaxTeamLicenseConnections();
						returnMessage = string("OverView_TotalUserConnectionLicenseLimit", nUserConnectionLIcenseLimit);
					}
					return returnMessage;
				}

				/**
				 * Label-only row: no icon, control or spacer, and none of the size or expand
				 * settings of the base layout.
				 */
				@Override
				protected void createUI() {
					setSpacing(true);
					label = createLabel();
					addComponent(label);
					setComponentAlignment(label, Alignment.MIDDLE_LEFT);				
				}
			}


			private class ClientsAvailableConnectionsPanel extends ClientsTotalConnectionsLicenseLimitPanel {

				private ClientsAvailableConnectionsPanel() {
					super();
				}

				/**
				 * Remaining connections are the limit minus team-licensed connections, e.g. a
				 * limit of 10 with 4 connected shows 6; empty text when connections are unlimited.
				 */
				@Override
				protected String getLabelText() {					
					int nTeamLicenseLimit = super.getMaxTeamLicenseConnections();

					int nTeamLicensed =  AdminServer0.getCacheManager().getTeamLicenseCount();

					int remainingCount = nTeamLicenseLimit - nTeamLicensed;
					String returnString = "";
					if(!AdminServer0.getPreferencesManager().isUnlimitedTeamLicenseConnections()){
						returnString = string("OverView_RemainingUserConnections", remainingCount);
						return returnString;
					}
					return returnString;
				}
				/**
				 * Unlike its parent, this row refreshes on CLIENTS cache events.
				 */
				@Override 
				protected CacheType getCacheType() {
					return CacheType.CLIENTS;
				}
			}


			/**
			 * Base for the per-app-type rows: label-only layout with the connections style, and
			 * CLIENTS cache events inherited from its parent.
			 */
			private class ClientsProConnectionPanel extends ClientsTotalConnectionsPanel {

				private ClientsProConnectionPanel() {
					super();
				}

				@Override
				protected String getLabelText() {
					// Pro and Developer clients, counted both in total and as team-licensed.
					AppType[] includeAppTypeList = {AppType.Pro, AppType.Developer};
					int nPro = AdminServer0.getCacheManager().getClientCount(Arrays.asList(includeAppTypeList));
					int nProTeamLicensed = AdminServer0.getCacheManager().getTeamLicenseCount(Arrays.asList(includeAppTypeList));
					return string("OverView_ProConnectedClients",  nPro, nProTeamLicensed);
				}

				@Override
				protected Component createLabel() {
					Label label = (Label) super.createLabel();
					label.setStyleName("uac-label-connections");
					return label;
				}				
				@Override
				protected void createUI() {
					setSpacing(true);
					label = createLabel();
					addComponent(label);
					setComponentAlignment(label, Alignment.MIDDLE_LEFT);				
				}

			}

			private class ClientsProGoNonuserConnectionPanel extends ClientsTotalConnectionsPanel {

				private ClientsProGoNonuserConnectionPanel() {
					super();
				}

				/**
				 * Non-licensed count is all Mobile, Pro and Developer clients minus the
				 * team-licensed ones; e.g. 12 connected with 9 licensed shows 3.
				 */
				@Override
				protected String getLabelText() {
					AppType[] includeAppTypeList = {AppType.Mobile, AppType.Pro, AppType.Developer};

					int nProGo = AdminServer0.getCacheManager().getClientCount(Arrays.asList(includeAppTypeList));
					int nProGoTeamLicensed = AdminServer0.getCacheManager().getTeamLicenseCount(Arrays.asList(includeAppTypeList));
					int nProGoNonTeamLicensed = nProGo - nProGoTeamLicensed;

					return string("OverView_ProGoNonUserClients",  nProGoNonTeamLicensed);
				}
				/**
				 * Label-only row using the plain label, without the connections style.
				 */
				@Override
				protected void createUI() {
					setSpacing(true);
					label = createLabel();
					addComponent(label);
					setComponentAlignment(label, Alignment.MIDDLE_LEFT);				
				}
			}

			private class ClientsCustomWebPubConnectionPanel extends ModuleInfoPanel {

				public ClientsCustomWebPubConnectionPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_XML,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					// Reads the ClientCWPCount statistic from the latest statistics; 0 when not
					// connected or when no statistics exist yet.
					int value = 0;
					if (AdminServer0.getInstance().isConnected()) {
						ServerStatsInfo stats = AdminServer0.getCacheManager().getLatestStatistics();
						if (stats != null) {
							value = stats.getCurrentValue(StatsType.ClientCWPCount);	
						}
					}	
					return string("Wizards_Deployment_CWPSessionsOpen", value);
				}

				/**
				 * SERVER_STATS cache events keep the count current.
				 */
				@Override 
				protected CacheType getCacheType() {
					return CacheType.SERVER_STATS;
				}
			}

			private class ClientsGoConnectionPanel extends ClientsProConnectionPanel {

				private ClientsGoConnectionPanel() {
					super();
				}

				@Override
				protected String getLabelText() {
					// Team-licensed Mobile connections only.
					AppType[] includeAppTypeList = {AppType.Mobile};

					int items = AdminServer0.getCacheManager().getTeamLicenseCount(Arrays.asList(includeAppTypeList));
					return string("OverView_GoUserConnectedClients", items);
				}
			}

			private class ClientsProUserConnectionPanel extends ClientsProConnectionPanel {

				private ClientsProUserConnectionPanel() {
					super();
				}

				@Override
				protected String getLabelText() {
					// Team-licensed Pro and Developer connections.
					AppType[] includeAppTypeList = {AppType.Pro, AppType.Developer};

					int items = AdminServer0.getCacheManager().getTeamLicenseCount(Arrays.asList(includeAppTypeList));
					return string("OverView_ProUserConnectedClients", items);
				}
			}

			private class ClientsWebDConnectionPanel extends ClientsProConnectionPanel {

				private ClientsWebDConnectionPanel() {
					super();
				}

				@Override
				protected String getLabelText() {
					// Team-licensed CWP and IWP connections.
					AppType[] includeAppTypeList = {AppType.CWP, AppType.IWP};

					int items = AdminServer0.getCacheManager().getTeamLicenseCount(Arrays.asList(includeAppTypeList));
					return string("OverView_WebDUserConnectedClients", items);
				}
			}

		}

		/**
		 * WPEServer service panel.
		 * <p>
		 * The panel combines the wpe header, the worker machines
		 * and the web publishing module information all in one visual panel 
		 */
		private class WPEServicePanel extends ServicePanel {

			/**
			 * Holds one block per worker; getInfoPanels fills it and refresh empties and refills
			 * it in place.
			 */
			private CssLayout workerLayout;

			/**
			 * Id of the worker most recently read from the worker list
			 */
			private String sId = "";
			
			private WPEServicePanel() {
				super();
			}

			/**
			 * Lazy because getInfoPanels first runs from the ServicePanel constructor, before this
			 * class's own field initializers; the layout created then is kept afterwards.
			 */
			private synchronized CssLayout getWorkerLayout() {
				if (workerLayout == null) {
					workerLayout = new CssLayout();
				}
				return workerLayout;
			}
			/**
			 * Return the WPE Header for the panel
			 */
			@Override
			protected Header getHeader() {
				return new WPEHeader();
			}

	        /**
	         * Clears the worker blocks and calls getInfoPanels to rebuild them into the same
	         * layout, which is already part of this panel, so the returned list need not be added
	         * again; header and module rows stay as they are.
	         */
	        public void refresh() {
				getWorkerLayout().removeAllComponents();
				getInfoPanels();
				markAsDirty();
			}

	        /**
	         * Opens the removal dialog with this worker's stop and remove paths and whether the
	         * worker was reachable.
	         */
	        private void launchRemoveWorkerDialog(String stopPath, String removePath, boolean isAvailable) {
				UACWindow dialog = new RemoveWorkerDialog(stopPath, removePath, isAvailable);
				dialog.show();	
	        }

	        /**
	         * Resolves every address of the host name and joins them, each followed by a space;
	         * two addresses give both in order with a trailing space. A failed lookup is logged
	         * and yields an empty string.
	         */
	        public String dnsLookup(String hostname) {

	        	try {
	        		String addresses = "";
	        		for( InetAddress addr : InetAddress.getAllByName(hostname)) {
	        			addresses = addresses + addr.getHostAddress() + " ";
	        		}
	        		return addresses;
	        	} catch (Exception e) {
	                logger.error("dnsLookup(" + hostname + ") failed: " + e.toString());
	                return "";
	        	}
	        }

	        /**
	         * Sends the start or stop path to the local service on port 16002 and encodes the
	         * outcome: 0 when the JSON result field is 0, 2 when reading or parsing fails, 3 when
	         * the reply mentions timed out, and the localized cannot-start text otherwise.
	         */
	        private String doStartStop(String actionPath) {
			String result = "-1";
			String errorString = "";
			boolean exception = false;
	    		String responseString = Util.httpGet("localhost", 16002, "", "", actionPath, false);
	    		if (!responseString.contains("timed out")) {
				try { 
	    				JSONParser parser = new JSONParser();
	    				Object obj = parser.parse(new StringReader(responseString));
	    				JSONObject jsonObject = (JSONObject) obj;
	    				Object errorObject = jsonObject.get("result");
	    				String errorCode = errorObject.toString();
	    				if (!errorCode.equals("0")) {
	    					errorString = string("WORKER_MACH_CANNOT_START");
	    					result = errorString;
	    				} else {
		    				result = "0";
	    				}
	    			} catch (IOException ioe) {
					logger.error("getInfoPanels() caught exception " + ioe.getMessage());
					exception = true;
	    			} catch(ParseException pe) {
					logger.error("getInfoPanels() caught exception " + pe.getMessage());
					exception = true;
	    			} finally {
					if (exception) result = "2";
	    			}
	    		} else {
				result = "3";
	    		}
	    		return result;
	        }

	        /**
	         * Maps 2 and 3 to the no-response text, 0 to the success text, and anything else to
	         * the cannot-start text.
	         */
	        private String parseStartStopResult(String result) {
			String message = "";
			if (result.equals("3") || result.equals("2")) {
				message = string("WPE_NO_RESPONSE");
			} else if (result.equals("0")) {
				message = string("WORKER_MACH_SUCCESSFUL");
			} else {
	    					message = string("WORKER_MACH_CANNOT_START");
			}
			return message;
	        }

			/** 
			 * GetInfoPanels: return a list of GUI panels with infor of the host machine
			 * and deployment event logs. 
			 *
			 * Adds Worker nodes to the MWPE control screen. Sends REST call to the WPE
			 * Process to retrieve the info on the workers. The fields of each worker are
			 * read from its JSON text with regular expressions.
			 *
			 */
			@Override
			protected List<Component> getInfoPanels() {
				// Non-admins later get no switch and no remove button on any worker.
				SessionManager sm = SessionManager.getInstance();
				boolean isAdmin = sm.isServerAdmin(getSessionID());

				List<Component> panels = new ArrayList<Component>();
				JsonArray workers = null;
				String workerList = Util.httpStringConnect("localhost", 16002, "", "", "/fmswpelocal/workers/list");
				// A null reply leaves workers null, so no worker layout is added and the returned
				// list stays empty.
				if (workerList != null) {
					JsonParser jp = new JsonParser();
					JsonObject jo = (JsonObject)jp.parse(workerList);
					workers = jo.getAsJsonArray("workers");
				}
				if (workers != null) {
					JsonElement worker = null;
					String sConnection = "";
					String sHostname = "";
					String sIP = "";			
					// Each worker becomes one vertical block: a title row with status icon and
					// worker number, then a row with host details, the switch and the remove
					// button.
					for (int j=0; j< workers.size(); j++ ) { 
						HorizontalLayout hl = new HorizontalLayout();
						HorizontalLayout hli = new HorizontalLayout();
						VerticalLayout vl = new VerticalLayout();
						vl.setSpacing(true);
						hl.setSpacing(true);
						hl.setWidth("100%");

						worker = workers.get(j);
						String workerString = worker.toString(); 
						//
						// get number of connections to each worker
						Pattern p = Pattern.compile("clients\":(.+?),\"host");
						// The fields are cut out of the worker's JSON text. Example: text
						// containing "clients":3,"host":"node7","id":"2","load" yields connections
						// 3, a host capture of node7 followed by its closing quote, and an id
						// capture of 2 followed by its quote.
						Matcher m = p.matcher(workerString);
						m.find(0);
						if (m.find(0)) {
							sConnection = m.group(1); 
						} else {
							sConnection = "SSS"; 
						}
						//
						// get host name and convert hostname to IP address
						Pattern pHost = Pattern.compile("host\":\"(.+?),\"id");
						Matcher mHost = pHost.matcher(workerString);
						mHost.find(0);
						if (mHost.find(0)) {
							sHostname = mHost.group(1);
							// Drops the trailing quote the pattern keeps, turning the captured
							// node7 plus quote into node7.
							sHostname = sHostname.substring(0, sHostname.length() - 1);
						} else {
							sHostname = "XXXXXXXXXXX"; 
						}
						//
						// create stop/start and remove worker paths
						Pattern pId = Pattern.compile("id\":\"(.+?),\"load");
						Matcher mId = pId.matcher(workerString);
						mId.find(0);
						if (mId.find(0)) {
							sId = mId.group(1);
							// Same trim for the id; the result also becomes the panel field sId.
							sId = sId.substring(0, sId.length() - 1);
						} else {
							sId = "0"; 
						}
						// Id 1 is the master: its IP comes from the local server information,
						// while other workers are resolved from their host name.
						if (sId.equals("1")) { // get IP address of master
							ServerInformation info = AdminServer0.getPreferencesManager().getServerInformation();
							sIP = info.getIPAddress();
						} else { // get IP address of worker from hostname
							sIP = dnsLookup(sHostname);	
						}
						// Per-worker paths built from the id; the row's listeners capture them.
						final String removePath = "/fmswpelocal/workers/" + sId + "/remove";
						final String startPath = "/fmswpelocal/wpe/" + sId + "/start";
						final String stopPath = "/fmswpelocal/wpe/" + sId + "/stop";	
						//
						// check the state of worker components 
						final boolean sliderValue = isWPERunning(sId);
						// Both calls query the worker's list endpoint separately: the switch
						// position and icon follow isWPERunning, the removal dialog gets
						// isWPEReachable.
						final boolean isAvailable = isWPEReachable(sId);
						//
						// check status of worker machine and draw status graphic
						Component icon = new Embedded(null, new ClassResource("/resources/images/icons/" + "ok_status_icon.png" ));
						// The ok icon is used while running, replaced by the off icon otherwise.
						if (!sliderValue) { 
							icon = new Embedded(null, new ClassResource("/resources/images/icons/" + "off_status_icon.png" ));
						}
						//
						// layer graphics 
						icon.setWidth("18px");
						icon.setIcon(getIcon());
						icon.addStyleName("uac-status-icon");
						hli.setSpacing(false);
						hli.addComponent(icon);
						hli.setComponentAlignment(icon, Alignment.MIDDLE_LEFT);
						Label spaceHolderX = new Label();
						spaceHolderX.setWidth("12px");
						hli.addComponent(spaceHolderX);
						hli.setComponentAlignment(spaceHolderX, Alignment.MIDDLE_LEFT);
						// Title text is the worker label plus its 1-based position, so the second
						// worker in the list is numbered 2.
						hli.addComponent(new IPInfoPanel(string("Common_Worker_Machine") + " " + (j+1), 1));
						vl.addComponent(hli);
						vl.setComponentAlignment(hli, Alignment.MIDDLE_LEFT);
						// Detail grid with IP, host name and connection count.
						hl.addComponent(new IPInfoPanel(sHostname, sIP, sConnection));
						Resource iconTrash = AdminConsoleApplication.getCurrent().getIcon("/resources/images/icons/trash.png");
						Button removeButton = new Button();
			        		removeButton.setWidth("43px");
			        		removeButton.addStyleName("uac-trash-button");
						removeButton.setIcon(iconTrash);
						//
						// mark the master as non-removable
						if (sId.equals("1")) {
							// The master (id 1) can't be removed, so its button is hidden.
							removeButton.setVisible(false);
						}
			        		removeButton.addClickListener(
						new Button.ClickListener() {
			        				public void buttonClick(Button.ClickEvent event) {
			        					launchRemoveWorkerDialog(stopPath, removePath, isAvailable);
			        				}
			        			});
						//
						// create start/stop switch
						SwitchSlider ssWPE = new SwitchSlider("", sliderValue);
						ssWPE.setEnabled(true);
						ssWPE.setWidth("71px");
						ssWPE.addValueChangeListener(
								new Property.ValueChangeListener() {
									@Override
									public void valueChange(Property.ValueChangeEvent event) {									
										final String threadId = sId;
										// The action follows the state read when the row was
										// built: a running worker gets its stop path, a stopped
										// one its start path, whatever the new switch value.
										final boolean start = !sliderValue;
										final String actionPath = start ? startPath: stopPath;
										// The HTTP calls run on WPEThread so the UI request is not
										// blocked; the worker list is rebuilt afterwards.
										WPEThread T1 = new WPEThread(threadId, actionPath);
										T1.start();
									}
								});
						hl.setSpacing(true);
						// Non-admins see worker details only, without switch or remove button.
						if (!isAdmin) { 
							removeButton.setVisible(false);
							ssWPE.setVisible(false);
						}
						HorizontalLayout spaceHolder = new HorizontalLayout();
						spaceHolder.setWidth("80px");
						spaceHolder.addComponent(removeButton);
						spaceHolder.setComponentAlignment(removeButton, Alignment.BOTTOM_RIGHT);
						HorizontalLayout hlinside = new HorizontalLayout();
						HorizontalLayout hlmiddle = new HorizontalLayout();
						hlinside.setWidth("110px");
						hlmiddle.setWidth("110px");
						hlinside.addComponent(ssWPE);
						hlinside.setComponentAlignment(ssWPE, Alignment.TOP_RIGHT);
						VerticalLayout sliderAndRemove = new VerticalLayout();
						sliderAndRemove.addComponent(hlinside);
						sliderAndRemove.setComponentAlignment(hlinside, Alignment.TOP_RIGHT);
						sliderAndRemove.addComponent(spaceHolder);
						sliderAndRemove.setComponentAlignment(spaceHolder, Alignment.BOTTOM_RIGHT);
						hlmiddle.addComponent(sliderAndRemove);
						hlmiddle.setComponentAlignment(sliderAndRemove, Alignment.TOP_RIGHT);
						hl.addComponent(hlmiddle);
						hl.setComponentAlignment(hlmiddle, Alignment.TOP_RIGHT);
						VerticalLayout vSpacing = new VerticalLayout();
						vSpacing.setHeight("15px");
						vl.addComponent(hl);
						// A 15px spacer separates worker blocks, with none after the last one.
						if (j != (workers.size() - 1)) {
							vl.addComponent(vSpacing);
						}
						// Blocks go into the shared worker layout, which is added once to the
						// returned list after the loop.
						getWorkerLayout().addComponent(vl);
					}
					panels.add(getWorkerLayout());
					String workerString = workers.toString();
					System.out.println(workerString);
					StringReader sr = new StringReader(workerList);
					JsonReader jr = new JsonReader(sr);
					jr.toString();
				}
				return panels;
			}

			/**
			 * get the status of the local worker, RUNNING is displayed in 
			 * wpe monitor when the wpe process is running
			 *
			 */
	        private boolean isWPERunning(String wrkerId) {
	        		String path = "/fmswpelocal/workers/" + wrkerId + "/list";
				String result = Util.httpGet("localhost", 16002, "", "", path, false);
				// RUNNING wins; UNAVAILABLE or UNKNOWN mean stopped, and a reply with none of the
				// three counts as running. Example: a reply containing only UNAVAILABLE gives
				// false.
				boolean running = true;
				Pattern pUnavailable = Pattern.compile("UNAVAILABLE");
				Pattern pRunning = Pattern.compile("RUNNING");
				Pattern pUnknown = Pattern.compile("UNKNOWN");
				Matcher mUnavailable = pUnavailable.matcher(result);
				Matcher mRunning = pRunning.matcher(result);
				Matcher mUnknown = pUnknown.matcher(result);
				if (mRunning.find(0)) {
					running = true;
				} else if (mUnavailable.find(0)) {
					running = false;
				} else if (mUnknown.find(0)) {
					running = false;
				}
				return running;
	        }

			/**
			 * get the availability of the local worker, RUNNING or UNAVILABLE is
			 * displayed in wpe monitor when the wpe process is available
			 *
			 */
	        private boolean isWPEReachable(String wrkerId) {
	        		String path = "/fmswpelocal/workers/" + wrkerId + "/list";
				String result = Util.httpGet("localhost", 16002, "", "", path, false);
				// RUNNING or UNAVAILABLE count as reachable; UNKNOWN or none of the three count as
				// unreachable. UNAVAILABLE alone therefore gives true here but false from
				// isWPERunning.
				boolean available = false;
				Pattern pUnavailable = Pattern.compile("UNAVAILABLE");
				Pattern pRunning = Pattern.compile("RUNNING");
				Pattern pUnknown = Pattern.compile("UNKNOWN");
				Matcher mUnavailable = pUnavailable.matcher(result);
				Matcher mRunning = pRunning.matcher(result);
				Matcher mUnknown = pUnknown.matcher(result);
				if (mRunning.find(0)) {
					available = true;
				} else if (mUnavailable.find(0)) {
					available = true;
				} else if (mUnknown.find(0)) {
					available = false;
				}
				return available;
	        }

			/**
			 * The web publishing row gets this panel so its refresh can rebuild the worker list;
			 * the IWP row follows it.
			 */
			@Override
			protected List<ModuleInfoPanel> getModulePanels() {
				List<ModuleInfoPanel> modules = new ArrayList<ModuleInfoPanel>();

				modules.add(new WebPubInfoPanel(this));
				modules.add(new IWPInfoPanel());
				return modules;
			}

			/**
			 * Starts or stops a WPE worker in the background, then refreshes the panel.
			 */

			private class WPEThread extends Thread {
				/**
				 * Thread created in start; this object only serves as its Runnable.
				 */
				private Thread t;
				private String tId = "";
				private String action = "";
				/**
				 * Keeps the worker id and the chosen start or stop path for run.
				 */
				WPEThread(String workerId, String actionPath) {
					tId = workerId;
					action = actionPath;	
				}
				@Override
				public void run() {
					// Sends the action and, when the first reply timed out or failed, sends it
					// once more; the resulting message is shown as a notification, then the worker
					// list is rebuilt on the UI. Any exception shows the cannot-start notice
					// instead.
					try {
						boolean sliderValue = isWPERunning(tId);
						boolean start = !sliderValue;
						String actionPath = action;
			        		String result = doStartStop(actionPath);
						String message = "";
						if (result.equals("3") || result.equals("2")) {
			        			String retry = doStartStop(actionPath);
							message = parseStartStopResult(retry);
							if ( !message.isEmpty()) {
								showNotification(message);
							}
			        		} else {
							message = parseStartStopResult(result);
							showNotification(message);
			        		}
					} catch(Exception e) {
						logger.error("WPEThread caught exception " + e.getMessage(), e);
						showNotification(string("WORKER_MACH_CANNOT_START"));
					}
					// UI.access runs the rebuild under the session lock; nothing happens when the
					// panel is no longer attached to a UI.
					UI ui = getUI();
					if (ui != null) {
						ui.access(new Runnable() {
							@Override
							public void run() {
								refresh();
							}
						});
					}
				}

				/**
				 * Notifications from this background thread go through UI.access in the same way.
				 */
				private void showNotification(final String message) {
					UI ui = getUI();
					if (ui != null) {
						ui.access(new Runnable() {
							@Override
							public void run() {
								Notification.show(message);
							}
						});
					}
				}

				/**
				 * Starts a new thread with this object as its task, named after the panel's sId
				 * value at that moment; further start calls do nothing once that thread exists.
				 */
				@Override
				public void start() {
					if (t == null) {
						t = new Thread(this, sId);
						t.start();
					}
				}
			}

			/**
			 * WPEServer specific header component.
			 */
			private class WPEHeader extends Header {
				private WPEHeader() {
					super();
				}

				/**
				 * No process, so this header gets no status events, no status icon and, with
				 * createComponent returning null, no switch.
				 */
				@Override
				protected FMSProcess getProcess() {
					return null;
				}

				@Override
				protected String getLabelText() {
					return string("Wizards_Deployment_WPE_Role");
				}	

				@Override
				protected AbstractComponent createComponent() {
					return null;
				}	
			}



			private class IWPInfoPanel extends ModuleInfoPanel {

				public IWPInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_IWP,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					// Enabled text comes from the wpe.iwp-enabled setting, not from the process
					// status; IWP process events still trigger a refresh.
					boolean isEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.iwp-enabled");
					String description = getProcess().getDescription();
					return isEnabled? 
							string("OverView_ComponentStatusEnabled", description):
								string("OverView_ComponentStatusDisabled", description);
				}

				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.IWP;
				}

			}


			private class WebPubInfoPanel extends ModuleInfoPanel {
				/**
				 * Owning panel, whose worker list is rebuilt on every refresh of this row.
				 */
				private WPEServicePanel parent;
				public WebPubInfoPanel(WPEServicePanel parent) {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_WEB_PUB_GEN,getSessionID()));
					this.parent = parent;
				}

				/**
				 * Any event triggers a refresh, without the base class's filter on property names.
				 */
				@Override 
				public void doPropertyChange(PropertyChangeEvent evt) {
					refresh();
				}

				/**
				 * Rebuilds the parent's worker blocks first, then its own label; since attach
				 * refreshes too, attaching this row also refetches the workers.
				 */
				@Override
				protected boolean refresh() {
					parent.refresh();
					return super.refresh();
				}				
				/**
				 * WPE_WORKERS cache events drive the worker list rebuild.
				 */
				@Override 
				protected CacheType getCacheType() {
					return CacheType.WPE_WORKERS;
				}

				@Override
				protected String getLabelText() {
					// Counts team-licensed CWP and IWP connections as web sessions.
					AppType[] includeAppTypeList = {AppType.CWP, AppType.IWP};
					int items = AdminServer0.getCacheManager().getTeamLicenseCount(Arrays.asList(includeAppTypeList));
					return string("Wizards_Deployment_WDSessionsOpen", items);
				}
			}

		}

		private class WSServicePanel extends ServicePanel {


			private WSServicePanel() {
				super();
			}

			/**
			 * Return the WS Header for the panel
			 */
			@Override
			protected Header getHeader() {
				return new WSHeader();
			}

			@Override
			protected List<ModuleInfoPanel> getModulePanels() {
				// PHP and XML rows, each showing enabled or disabled from its own config flag.
				List<ModuleInfoPanel> modules = new ArrayList<ModuleInfoPanel>();
				modules.add(new PHPInfoPanel());
				modules.add(new XMLInfoPanel());		
				return modules;
			}
			@Override
			protected List<Component> getInfoPanels() {
				// Shows the web server address with HTTP and HTTPS ports from the config.
				List<Component> panels = new ArrayList<Component>();				
				int httpPort = mCfgMgr.getAttributeValueAsInt("ws.http-port");
				int httpsPort = mCfgMgr.getAttributeValueAsInt("ws.https-port");
				panels.add(new IPInfoPanel(AdminServer0.getDeployment().getWSAddress(), httpPort, httpsPort));
				return panels;
			}


			/**
			 * Web server specific header component.
			 */
			private class WSHeader extends Header {
				private WSHeader() {
					super();
				}

				/**
				 * WS status events drive the header icon; createComponent returns null, so there
				 * is no switch.
				 */
				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.WS;
				}

				@Override
				protected String getLabelText() {
					return string("LogViewer_Module_Web");
				}	

				@Override
				protected AbstractComponent createComponent() {
					return null;
				}	
			}

			private class PHPInfoPanel extends ModuleInfoPanel {

				public PHPInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_PHP,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					// wpe.php-enabled decides between the enabled and disabled text; PHP process
					// events refresh the row.
					boolean isEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.php-enabled");
					String description = getProcess().getDescription();
					return isEnabled? 
							string("OverView_ComponentStatusEnabled", description):
								string("OverView_ComponentStatusDisabled", description);
				}

				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.PHP;
				}

			}

			private class XMLInfoPanel extends ModuleInfoPanel {

				public XMLInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_XML,getSessionID()));
				}

				@Override
				protected String getLabelText() {
					// wpe.xml-enabled decides between the enabled and disabled text; XML process
					// events refresh the row.
					boolean isEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.xml-enabled");
					String description = getProcess().getDescription();
					return isEnabled? 
							string("OverView_ComponentStatusEnabled", description):
								string("OverView_ComponentStatusDisabled", description);
				}

				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.XML;
				}

			}			
		}

		private class XDBCServicePanel extends ServicePanel {

			private XDBCServicePanel() {
				super();
			}

			/**
			 * Return the xDBC Header for the panel
			 */
			@Override
			protected Header getHeader() {
				return new XDBCHeader();
			}

			@Override
			protected List<ModuleInfoPanel> getModulePanels() {
				List<ModuleInfoPanel> modules = new ArrayList<ModuleInfoPanel>();
				modules.add(new XDBCInfoPanel());
				return modules;
			}

			/**
			 * xDBC specific header component.
			 */
			private class XDBCHeader extends Header {

				/**
				 * Latest value of dbs.xdbc-enabled, re-read on every enable request.
				 */
				protected boolean isEnabledByConfiguration = true;

				private XDBCHeader() {
					super();
				}

				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.XDBC;
				}

				@Override
				protected String getLabelText() {
					return string("Config_xDBC_xDBCLabel");
				}	

				/**
				 * Applies the config flag to the switch before super.attach refreshes the status.
				 */
				@Override
				public void attach() {
					isEnabledByConfiguration = AdminServer0.getPreferencesManager().getAttributeAsBoolean("dbs.xdbc-enabled");
					super.setControlEnabled(isEnabledByConfiguration);
					super.attach();
				}

				/**
				 * Every enable request, including the one setStatus makes on OK or OFF, is
				 * combined with the current config flag. Example: status OK with the flag false
				 * leaves the switch disabled.
				 */
				@Override
				protected synchronized void setControlEnabled(boolean enabled) {	
					isEnabledByConfiguration = AdminServer0.getPreferencesManager().getAttributeAsBoolean("dbs.xdbc-enabled");
					super.setControlEnabled(enabled && isEnabledByConfiguration);
				}

			}	

			private class XDBCInfoPanel extends ModuleInfoPanel {

				public XDBCInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_XDBC,getSessionID()));
				}

				@Override 
				protected CacheType getCacheType() {
					return CacheType.SERVER_STATS;
				}

				@Override
				protected String getLabelText() {
					// Reads the ClientXDBCCount statistic; 0 when not connected or when no
					// statistics exist yet.
					int value = 0;
					if (AdminServer0.getInstance().isConnected()) {
						ServerStatsInfo stats = AdminServer0.getCacheManager().getLatestStatistics();
						if (stats != null) {
							value = stats.getCurrentValue(StatsType.ClientXDBCCount);	
						}
					}	
					return string("Wizards_Deployment_xDBCSessionsOpen", value);
				}
			}	
		}

		private class FMDAPIServicePanel extends ServicePanel {

			private FMDAPIServicePanel() {
				super();
			}

			/**
			 * Return the REST API Header for the panel
			 */
			@Override
			protected Header getHeader() {
				return new FMDAPIHeader();
			}

			@Override
			protected List<ModuleInfoPanel> getModulePanels() {
				List<ModuleInfoPanel> modules = new ArrayList<ModuleInfoPanel>();
				modules.add(new FMDAPIInfoPanel());

				return modules;
			}

			/**
			 * REST specific header component.
			 */
			private class FMDAPIHeader extends Header {
				/**
				 * Latest value of wpe.fmdapi_enabled, re-read on every enable request.
				 */
				protected boolean isEnabled = true;

				private FMDAPIHeader() {
					super();
				}

				@Override
				protected FMSProcess getProcess() {
					return FMSProcess.FMDAPI;
				}

				@Override
				protected String getLabelText() {
					return string("Config_FMDAPI_Label");
				}	

				/**
				 * Calls its own override, so the trial expiry check applies from attach too.
				 */
				@Override
				public void attach() {
					isEnabled = AdminServer0.getPreferencesManager().getAttributeAsBoolean("wpe.fmdapi_enabled");
					setControlEnabled(isEnabled);
					super.attach();
				}

				/**
				 * Enabled only when requested, wpe.fmdapi_enabled is on and the trial has not
				 * expired; any one of them false keeps the switch disabled.
				 */
				@Override
				protected synchronized void setControlEnabled(boolean enabled) {	
					isEnabled = AdminServer0.getPreferencesManager().getAttributeAsBoolean("wpe.fmdapi_enabled");
					super.setControlEnabled(enabled && isEnabled && !DeploymentManager.isFMDAPITrialExpired());
				}

			}	

			private class FMDAPIInfoPanel extends ModuleInfoPanel {

				public FMDAPIInfoPanel() {
					super(ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_CONFIG_FMDAPI,getSessionID()));
				}

				@Override 
				protected CacheType getCacheType() {
					return CacheType.SERVER_STATS;
				}

				@Override
				protected String getLabelText() {
					// Counts every occurrence of fmrest in the text of the client list, so three
					// matching client entries give 3; 0 when not connected.
					int value = 0;
					int count = 0;

					if (AdminServer0.getInstance().isConnected()) {
						AdminServer0.getCacheManager().getLatestStatistics();
						List<Client> clients = new ArrayList<Client>();
						int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
						clients = AdminServer0.getInstance().getAllClients(sessionId);
						// count the Data API sessions in the client list
						String clientsString = clients.toString(); 
						Pattern p = Pattern.compile("fmrest");      
						Matcher m = p.matcher(clientsString);
						while (m.find()) {
							count ++;
						}
					}	
					return string("Wizards_Deployment_FMDAPI_SessionsOpen", count);
				}
			}	
		}
	}

	// IPInfoPanel:
	// build a subpanel that takes server IP address and http ports as input
	// and creates a panel with graphics 
	private class IPInfoPanel extends GridLayout {
		/**
		 * Two columns: addComponent without coordinates fills cells left to right, row by row, so
		 * each key lands next to its value.
		 */
		public IPInfoPanel(String ipAddress) {
			super(2, 1);
			setSpacing(true);
			Label ipLabel = new Label(string("Common_IP"));
			ipLabel.setStyleName("uac-label-key");
			Label ipValue = new Label(ipAddress);
			addComponent(ipLabel);
			addComponent(ipValue);
		}

		/**
		 * Shows only the given text, used as the worker title.
		 */
		public IPInfoPanel(String ipAddress, int index) {
			super(2, 1);
			setSpacing(true);
			Label ipValue = new Label(ipAddress);
			addComponent(ipValue);
		}

		/**
		 * Three rows: IP, host name and connection count, each key followed by its value.
		 */
		public IPInfoPanel(String hostname, String ipAddress, String numberOfConnection) {
			super(2, 3);
			setSpacing(true);
			Label ipLabel = new Label(string("Common_IP"));
			ipLabel.setStyleName("uac-label-key");
			Label ipValue = new Label(ipAddress);
        		ipValue.setWidth("300px");
			addComponent(ipLabel);
			addComponent(ipValue);
			String mHostname = hostname;
			String nOfConnection = numberOfConnection;
			Label httpPortLabel = new Label(string("Common_Hostname"));
			httpPortLabel.setStyleName("uac-label-key");
			Label httpPortValue = new Label(mHostname);
			addComponent(httpPortLabel);
			addComponent(httpPortValue);
			Label commonConnectionLabel = new Label(string("Common_Connection"));
			commonConnectionLabel.setStyleName("uac-label-key");

			Label nConnectioinLabel = new Label(nOfConnection);
			addComponent(commonConnectionLabel);
			addComponent(nConnectioinLabel);
		}
		public IPInfoPanel(String ipAddress, int httpPort, int httpsPort) {
			super(2, 3);
			setSpacing(true);
			Label ipLabel = new Label(string("Common_IP"));
			ipLabel.setStyleName("uac-label-key");
			Label ipValue = new Label(ipAddress);
			addComponent(ipLabel);
			addComponent(ipValue);

			// A port of 0 or less is shown as ?, e.g. 0 becomes ? while 8080 stays 8080.
			String httpStr = httpPort > 0? String.valueOf(httpPort): "?";
			String httpsStr =  httpsPort > 0? String.valueOf(httpsPort):"?";

			Label httpPortLabel = new Label(string("Common_HTTP_Port"));
			httpPortLabel.setStyleName("uac-label-key");
			Label httpPortValue = new Label(httpStr);
			addComponent(httpPortLabel);
			addComponent(httpPortValue);
			Label httpsPortLabel = new Label(string("Common_HTTPS_Port"));
			httpsPortLabel.setStyleName("uac-label-key");
			Label httpsPortValue = new Label(httpsStr);
			addComponent(httpsPortLabel);
			addComponent(httpsPortValue);
		}
	}
}
