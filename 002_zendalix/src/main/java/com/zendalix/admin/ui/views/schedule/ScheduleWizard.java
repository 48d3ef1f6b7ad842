/*
 * Runs a multi-step Vaadin wizard that creates or edits a ScheduleTask and sends it to the admin
 * server as a create or update command when the wizard completes. setContext puts one task object
 * both into the wizard context and into a shared BeanItem model. Every form built through the
 * shared ScheduleTaskFieldFactory binds to that model, so forms and step listeners edit the same
 * task. getSteps picks the steps from the task type; a new schedule starts with only a type step,
 * whose listener swaps in the type-specific steps once a type is chosen. show and close take and
 * release a per-schedule lock for stored schedules. Several steps briefly block on wait/notify
 * until asynchronous server replies deliver path checks, script names or system scripts.
 */
package com.zendalix.admin.ui.views.schedule;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleFactory;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.admin.ui.Step;
import com.zendalix.admin.ui.TimeField;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIResponse;
import com.zendalix.admin.ui.UIResponseHandler;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.admin.ui.WizardDialog;
import com.zendalix.admin.ui.views.AdminConsoleConstants;
import com.zendalix.admin.ui.views.SchedulesViewModule;
import com.zendalix.admin.util.ClientUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.CommandManager;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.fal.BasicResponse;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.Response;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.PathType;
import com.zendalix.fmslib.datatype.Script;
import com.zendalix.fmslib.schedules.DaysOfTheWeek;
import com.zendalix.fmslib.schedules.FrequencyType;
import com.zendalix.fmslib.schedules.RepeatInterval;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.DateUtils;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.Validator;
import com.vaadin.data.util.BeanItem;
import com.vaadin.data.validator.AbstractValidator;
import com.vaadin.data.validator.DateRangeValidator;
import com.vaadin.server.ClientConnector;
import com.vaadin.server.UserError;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.shared.ui.datefield.Resolution;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.Panel;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.PopupDateField;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vaadin.risto.stepper.IntStepper;
import org.vaadin.teemu.wizards.WizardStep;
import org.vaadin.teemu.wizards.event.WizardCompletedEvent;

/**
 * Schedule configuration wizard implementation.
 *
 */
public class ScheduleWizard extends WizardDialog<ScheduleTask>
{
	/**
	 * Bean wrapper around the task that is also handed to super.setContext; every
	 * UIFactory.createForm call receives it, so form fields and step listeners read and write the
	 * same object.
	 */
	private BeanItem<ScheduleTask> model;
	/**
	 * Server id cached by getServerId; an empty string means not fetched yet, so a null reply is
	 * kept as empty and fetched again on the next call.
	 */
	private String	ADMIN_AUTH = "";
	/**
	 * Session id cached by getSessionId; 0 (the field default) or -1 means not read yet.
	 */
	private int sessionId;
	/**
	 * Most recently built 'repetitions' stepper; stays null until the field factory builds one,
	 * and ScheduleDetailsStep.onAdvance checks it only when set.
	 */
	private IntStepper everyStepper = null;
	/**
	 * One factory serves every form in every step, so its lists of related fields gather fields
	 * from all forms, and one field's listener can update fields in other forms. Its constructor
	 * reads getContext().getStartDate(), so the context has to be set before this initializer
	 * runs.
	 */
	private DefaultFieldFactory factory = new ScheduleTaskFieldFactory();
	/**
	 * Used as the upper range argument of the time-limit stepper in ScriptOptionsPanel.
	 */
	private static int scriptTimeout = 1439;
	
	public ScheduleWizard(ScheduleTask schedule) {
		super("Wizards_Schedule_SchAsstntTitle", schedule);
	}		
	
	/**
	 * While the type is still Invalid (nothing chosen yet) only the wizard title is shown;
	 * otherwise the schedule name and localized type label follow it, e.g. "title - Nightly
	 * (Backup)". The type selection listener calls this again after every type change.
	 */
	protected void setTitle() {
		ScheduleTask schedule = getContext();		
		if (schedule.getTaskType().equals(ScheduleTaskType.Invalid)) {
			setCaption(String.format("%s", string("Wizards_Schedule_SchAsstntTitle")));
		} else {	
			setCaption(String.format("%s - %s (%s)", string("Wizards_Schedule_SchAsstntTitle"), schedule.getScheduleName(), string(schedule.getTaskType().getLabelKey())));
		}
	}	
	
	/**
	 * Asks the current application for the id on first use and again whenever the cached value is
	 * 0 or -1; later calls return the cached value.
	 */
	private int getSessionId() {
		if ((sessionId == -1) || (sessionId == 0))
			sessionId = AdminConsoleApplication.getCurrent().getSessionID();
		return sessionId;
	}	
	
	/**
	 * Supplies the key argument for setting system script passwords and for fetching script names;
	 * a null preference is stored as an empty string, so callers never receive null.
	 */
	private String getServerId() {
		if ((ADMIN_AUTH == null) || ADMIN_AUTH.isEmpty()) {
			ADMIN_AUTH = AdminServer0.getPreferencesManager().getServerId();
			if (ADMIN_AUTH == null) 
				ADMIN_AUTH = "";
		}
		return ADMIN_AUTH;
	}	
	
	/**
	 * Only a stored schedule (non-zero id) is locked, under SCHEDULEWIZARD, for this session
	 * before the dialog opens; a new schedule has no id to lock.
	 */
	public void show() {			
		int scheduleId = getContext().getScheduleID();
		if (scheduleId != 0) {
			LockManager0 lm = SessionManager.getInstance().getLockManager();	
			lm.grabLock(LockType.SCHEDULEWIZARD, getSessionId(), scheduleId);
		}
		super.show();
	}	
	
	/**
	 * Releases with the same lock type, session and schedule id that show used; the id is read
	 * from the context again, so it has to be unchanged since show.
	 */
	public void close() {
		int scheduleId = getContext().getScheduleID();
		if (scheduleId != 0) {
			LockManager0 lm = SessionManager.getInstance().getLockManager();	
			lm.releaseLock(LockType.SCHEDULEWIZARD, getSessionId(), scheduleId);
		}
		super.close();
	}

	/**
	 * A null context yields a fresh ScheduleTask whose email sending is on only when an SMTP
	 * server address attribute is set and whose addresses start as the owner email attribute;
	 * otherwise a new ScheduleTask is built from the given one.
	 */
	@Override
	protected void setContext(ScheduleTask context) {
		ScheduleTask schedule = null;
		
		if (context == null) {
			schedule = new ScheduleTask(); 
			PreferencesManager pm = AdminServer0.getPreferencesManager();
			String adminEmail = pm.getAttribute("admin.owner-email");
			String smtpAddr = pm.getAttribute("admin.smtp-server-address");			
			schedule.setSendEmailEnabled(StringUtils.isValidText(smtpAddr));	
			schedule.setEmailAddresses(adminEmail);
		} else if (context instanceof ScheduleTask) {
			schedule = new ScheduleTask(context);
		}

		// model and the wizard context must hold the same object, because forms edit the bean
		// through model while steps use getContext.
		model = new BeanItem<ScheduleTask>(schedule);			
		super.setContext(schedule);		
	}	
	
	/**
	 * A stored schedule gets no type step, so its type cannot be changed here and its
	 * type-specific steps are listed up front.
	 */
	@Override
	protected List<Step<ScheduleTask>> getSteps() {
		List<Step<ScheduleTask>> steps = new ArrayList<Step<ScheduleTask>>();
		
		// Select the type if new, otherwise load the steps based on the currently selected type.
		if (isNew()) 
			steps.add(new TypeSelectionStep(getContext()));
		else 
			steps.addAll(getSteps(getContext().getTaskType()));

		return steps;
	}
	
	/// Determines if a new schedule is being created.
	protected boolean isNew() {
		// A schedule id of 0 marks a task the server has not stored yet; wizardCompleted uses this
		// to choose between create and update.
		return (getContext().getScheduleID() == 0);	
		
	}
	
	/**
	 * Sends the task as a create (id 0) or update command, then, for server admins only, shows a
	 * confirmation when email sending is on with addresses but no SMTP server preference is set.
	 * Confirming opens the general email module if the factory finds one. The superclass
	 * completion runs after the dialog has been shown.
	 */
	@Override
	public void wizardCompleted(WizardCompletedEvent event) {
		CommandManager cm = AdminServer0.getCommandManager();
		ScheduleTask schedule = getContext();
		int scheduleID = schedule.getScheduleID();		
		
		if (isNew())
			cm.createSchedule(scheduleID, schedule, getSessionId());
		else
			cm.updateSchedule(scheduleID, schedule, getSessionId());
		
		if (isServerAdmin())
		{	
			if (!isSMTPConfigured() && schedule.isSendEmailEnabled()
					&& StringUtils.isValidText(schedule.getEmailAddresses()))
			{
				ConfirmationDialog dialog = new ConfirmationDialog(string("SMTPConfigWarning_Title"), string("SMTPConfigWarning_Info4"), new Button.ClickListener()
				{
					@Override
					public void buttonClick(Button.ClickEvent event) {
						// The module is looked up at click time with the then-current session;
						// nothing happens when the factory returns null.
						AdminConsoleApplication app = AdminConsoleApplication.getCurrent();
						int sessionID = app.getSessionID();
						final Module emailModule = ModuleFactory.getInstance().getModule(AdminConsoleConstants.MODULE_ID_GENERAL_EMAIL, sessionID);
						if (emailModule != null)
							app.getAdminConsoleView().selectModule(emailModule);						
					}
				});
		
				dialog.show();
			}
		}
		
		super.wizardCompleted(event);
	}	
	
	private boolean isServerAdmin() 
	{
		return SessionManager.getInstance().isServerAdmin(getSessionId());
	}
	
	// Checks whether an SMTP server address is configured.
	private boolean isSMTPConfigured(){
		// Reads the admin.smtp-server-address preference; any non-blank text counts as configured.
		PreferencesManager pm = AdminServer0.getPreferencesManager();
		return StringUtils.isValidText(pm.getPreference("admin.smtp-server-address"));
	}

	/**
	 * Returns the type-specific steps followed by details, options and summary, so the summary is
	 * always last. ScriptSequence lists database script selection before OS script selection in
	 * sequence mode, which gives run-before and run-after script pickers. A type with no case
	 * here, such as Invalid, gets only the three shared steps.
	 */
	private List<Step<ScheduleTask>> getSteps(ScheduleTaskType type) {
		List<Step<ScheduleTask>> steps = new ArrayList<Step<ScheduleTask>>();
		switch(type) {
			case Backup:
				steps.add(new SelectDatabasesStep(getContext()));
				steps.add(new BackupOptionsStep(getContext()));
				break;
			case ScriptMaker:
				steps.add(new SelectDatabasesStep(true, getContext()));
				steps.add(new FMScriptSelectionStep(getContext()));
				break;
			case Script:
				steps.add(new OSScriptSelectionStep(getContext()));
				break;
			case ScriptSequence:
				steps.add(new SelectDatabasesStep(true, getContext()));
				steps.add(new FMScriptSelectionStep(getContext()));
				steps.add(new OSScriptSelectionStep(true, getContext()));
				break;
			case Verify:
				steps.add(new SelectDatabasesStep(getContext()));
				steps.add(new CloseOptionsStep(getContext()));
				break;
			case SendMessage:
				steps.add(new SelectDatabasesStep(getContext()));
				steps.add(new MessageStep(getContext()));
				break;
		}
		
		// All tasks add these.
		steps.add(new ScheduleDetailsStep(getContext()));
		steps.add(new TaskOptionsStep(getContext()));
		steps.add(new SummaryStep(getContext()));
		return steps;
	}

	/**
	 * First step for new schedules: offers the types this session may create and rebuilds the
	 * wizard's later steps each time a type is picked.
	 */
	private class TypeSelectionStep extends Step<ScheduleTask>
	{
		public TypeSelectionStep(ScheduleTask schedule) {
			super(string("Wizards_Schedule_Type"), schedule);
		}
		
		protected Component createContent() {
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			
			// Create option group
			List<ScheduleTaskType> types = new ArrayList<ScheduleTaskType>();
			types.remove(ScheduleTaskType.Invalid);
			
			// Add schedule types to be displays based on privileges and whether admin is on site.
			SessionManager sm = SessionManager.getInstance();
			// Backup, the three script types and Verify each need their own privilege; SendMessage
			// is always offered.
			if (sm.hasPrivilege(Group.Privilege.SCHEDULE_BACKUP, getSessionId()))
				types.add(ScheduleTaskType.Backup);
			types.add(ScheduleTaskType.SendMessage);
			if (sm.hasPrivilege(Group.Privilege.SCHEDULE_SCRIPT, getSessionId()))
			{
				types.add(ScheduleTaskType.Script);
				types.add(ScheduleTaskType.ScriptMaker);
				types.add(ScheduleTaskType.ScriptSequence);
			}
			if (sm.hasPrivilege(Group.Privilege.SCHEDULE_VERIFY, getSessionId()))
				types.add(ScheduleTaskType.Verify);

			OptionGroup group = new OptionGroup(string("Wizards_Schedule_Welcome"), types);
			group.setImmediate(true);
			// HTML captions let each option show a bold name above an indented description.
			group.setHtmlContentAllowed(true);
			group.setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
			for (ScheduleTaskType t : types)
				group.setItemCaption(t, String.format("<b>%s</b><blockquote>%s</blockquote>", string(t.getNameKey()), string(t.getDescriptionKey())));
			
			// If the Admin is not on-site, then disable the schedule types that run system scripts.
			boolean isOnSite = AdminServer0.isOnSite();
			group.setItemEnabled(ScheduleTaskType.Script, isOnSite);
			group.setItemEnabled(ScheduleTaskType.ScriptSequence, isOnSite);
			
			// Add a listener to handle changes in the type
			group.addValueChangeListener(new Property.ValueChangeListener() {
				@Override
				public void valueChange(Property.ValueChangeEvent event) {
					// Remove all the steps except this one.
					List<WizardStep> steps = new ArrayList<WizardStep>(wizard.getSteps());
					// Loops over a copy of the step list, so removeStep does not change the list
					// being iterated.
					for (WizardStep s : steps) {
						if (!(s instanceof TypeSelectionStep)) { 
							wizard.removeStep(s);
						}
					}
					
					// Add the appropriate types of steps.
					ScheduleTaskType type = (ScheduleTaskType) event.getProperty().getValue();
					// The type is stored before the new steps are built and before setTitle reads
					// it for the caption.
					getContext().setTaskType(type);
					for (Step<?> step : getSteps(type) ) {
						// Steps are added under their own ids after the removal above, so
						// switching type again replaces the type-specific steps instead of
						// stacking them.
						wizard.addStep(step, step.getID());		
					}
					
					// Update the caption for the selected type.
					setTitle();
				}
			});
			layout.addComponent(group);
			return layout;
		}
		
		/**
		 * Advancing waits until the listener has stored a real type on the task.
		 */
		public boolean onAdvance() {
			return getContext().getTaskType() != ScheduleTaskType.Invalid;
		}
	}
	
	/// Private class that implements a backup options step.
	private class BackupOptionsStep extends Step<ScheduleTask>
	{			
		/**
		 * The max-backups form and the verify/clone form; onAdvance needs both to be valid.
		 */
		private List<Form> forms;
		private TextField backupTarget;
		private Label statusLabel;
		private Button restoreButton;
		private Button validateButton;
		/**
		 * First backup target this step saw; set only while still blank, so the Restore button
		 * always brings back the value present on the first setData.
		 */
		private String originalBackupPath;
		private String STATUS_INVALID;
		private String STATUS_VALID;
		/**
		 * Result of the latest server path check, written from the response handler and read by
		 * onAdvance; starts false, so an unchecked path blocks advancing.
		 */
		private boolean isValidPath = false;

		public BackupOptionsStep(ScheduleTask schedule) {
			super(string("Config_DBServer_BackupOptions"), schedule);
            forms = new ArrayList<Form>();
            STATUS_INVALID = string("Config_DBServer_DefaultFold_Invalid");
            STATUS_VALID = string("Config_DBServer_DefaultFold_Valid");
		}
		
		/**
		 * Lays out a three-column grid (info row, path row with Restore, status row with Validate)
		 * above two bean-bound forms. Each path edit, Restore click and Validate click runs
		 * validatePath, which updates isValidPath and the status label.
		 */
		protected Component createContent() {
			// ui components
			restoreButton = new Button(string("Common_Button_Restore"));
			restoreButton.setImmediate(true);
			restoreButton.addClickListener(new Button.ClickListener() {
				public void buttonClick(Button.ClickEvent event) {
					// Restore writes the original path back to both the field and the task, then
					// checks it again with the server.
					backupTarget.setValue(originalBackupPath);
					ScheduleTask schedule = getContext();
					if (!schedule.getBackupTarget().equals(originalBackupPath))
						setBackupTarget(originalBackupPath);	
					validatePath(backupTarget.getValue());
				}
			});
			validateButton = new Button(string("Common_Validate"));
			validateButton.setImmediate(true);
			validateButton.addClickListener(new Button.ClickListener() {
				public void buttonClick(Button.ClickEvent event) {
					validatePath(backupTarget.getValue());
				}
			});
			backupTarget = new TextField();
			backupTarget.setImmediate(true);
			backupTarget.setWidth("100%");			
			backupTarget.addValueChangeListener(new Property.ValueChangeListener() {
				public void valueChange(Property.ValueChangeEvent event) {
					validatePath(backupTarget.getValue());
				}
			});
			statusLabel = new Label();
			statusLabel.setImmediate(true);
			statusLabel.setWidth("100%");  	
			
			// Create the top grid layout
			GridLayout grid = new GridLayout(3, 3);
			grid.setSizeFull();
			// The grid keeps a fixed 100px height although setSizeFull ran first, so the forms
			// below start at a fixed offset.
			grid.setHeight("100px");
			grid.setSpacing(true);
	
			// Column expand ratios set to 15%, 70%, 15%			          
			grid.setColumnExpandRatio(0,  0.15f);
			grid.setColumnExpandRatio(1,  0.70f);
			grid.setColumnExpandRatio(2,  0.15f);
	
			// Fill in the grid		
			grid.addComponent(new Label(string("Wizards_Schedule_BackupWiz_BackupFoldInfo")), 0, 0, 2, 0);
			
			Label backupLabel = new Label(string("Wizards_Schedule_BackupWiz_BackupFoldPrompt"));
			grid.addComponent(backupLabel, 0, 1);
			grid.setComponentAlignment(backupLabel, Alignment.MIDDLE_CENTER);
			grid.addComponent(backupTarget, 1, 1);
			grid.setComponentAlignment(backupTarget, Alignment.MIDDLE_CENTER);
			grid.addComponent(restoreButton, 2, 1);
			grid.setComponentAlignment(restoreButton, Alignment.MIDDLE_CENTER);
			
			Label status1Label = new Label(string("Wizards_Schedule_BackupWiz_BackupFoldStatus"));
			grid.addComponent(status1Label, 0, 2);
			grid.setComponentAlignment(status1Label, Alignment.MIDDLE_CENTER);
			grid.addComponent(statusLabel, 1, 2);
			grid.setComponentAlignment(statusLabel, Alignment.MIDDLE_CENTER);
			grid.addComponent(validateButton, 2, 2);
			grid.setComponentAlignment(validateButton, Alignment.MIDDLE_CENTER);

	        // Create the form layouts  
	        List<Form> fs = new ArrayList<Form>();
	        // Both forms bind to the shared model, so maxBackups, verifyEnabled and cloneEnabled
	        // come from ScheduleTaskFieldFactory with its stepper and captions.
	        fs.add(UIFactory.createForm(string("Wizards_Schedule_BackupWiz_BackupFoldNumberBackupLabel"), string("Wizards_Schedule_BackupWiz_BackupFoldNumberBackupInfo"), new String[] { "maxBackups" }, factory, model));
	        fs.add(UIFactory.createForm(string("Wizards_Schedule_BackupWiz_BackupFoldVerifyLabel"), string("Wizards_Schedule_BackupWiz_BackupFoldVerifyInfo"), new String[] { "verifyEnabled", "cloneEnabled" }, factory, model));
	        forms.addAll(fs);
	
			// Layout is composed of the grid on top and 2 forms
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
			layout.addComponent(grid);
			for (Form f : fs)
				layout.addComponent(f);
			
			return layout;
        }
		
		/**
		 * Writes only a non-blank path that differs from the current target, so a blank field
		 * never clears the stored target.
		 */
		private void setBackupTarget(String path) {
			ScheduleTask schedule = getContext();
			if (StringUtils.isValidText(path) && !path.equals(schedule.getBackupTarget())) {
				schedule.setBackupTarget(path);
			}
		}

		/**
		 * A blank target is replaced by the default backup folder before the field is filled. The
		 * explicit validatePath call also covers the case where setValue does not fire the field's
		 * listener because the text is unchanged.
		 */
		@Override
		protected void setData(ScheduleTask schedule) {
			// Fall back to the default backup folder when no target is set.
			if (!StringUtils.isValidText(schedule.getBackupTarget()))
				schedule.setBackupTarget(FileAndFolderManager.getDefaultBackupFolder());
			final String backupPath = schedule.getBackupTarget();
			if (!StringUtils.isValidText(originalBackupPath))
				originalBackupPath = backupPath;
			backupTarget.setValue(backupPath);
			validatePath(backupTarget.getValue());		
		}	
		
		/**
		 * A non-blank path is sent to the server as a BACKUP_FOLDER check, and this thread then
		 * waits up to one second on statusLabel's monitor for the handler to store the result, set
		 * the status text and notify. Without a reply in that time, the flag and label keep their
		 * earlier values until the reply arrives. A blank path is marked invalid at once without a
		 * server call.
		 */
		private void validatePath(String path) 
		{
			if (StringUtils.isValidText(path)) {
				UIResponseHandler response = new UIResponseHandler() { 
					@Override
					public void doHandleResponse(FMSError result, com.zendalix.idl.FMS.Event event) {
						// The handler takes the same monitor that validatePath waits on, as notify
						// requires.
						synchronized(statusLabel) {						
							setValidPath(result.ok());
							statusLabel.setValue(isValidPath() ? STATUS_VALID : STATUS_INVALID);
							statusLabel.markAsDirty();
							statusLabel.notify();				
						}
					}
				};
				
				synchronized(statusLabel) {
					// The exchanges from the server are asynchronous so wait for it to complete using wait/notify.
					CommandManager cm = AdminServer0.getCommandManager();
					cm.validateServerPath(path, PathType.BACKUP_FOLDER, false, new UIResponse(response));				
					try {
						// Waits at most 1000 ms; an interrupt is printed and the method carries on
						// with whatever flag the handler has set.
						statusLabel.wait(1000);
						System.err.println("validatePath: notified after wait " + isValidPath());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}				
				}
			}
			else {
				setValidPath(false);
				statusLabel.setValue(STATUS_INVALID );
				statusLabel.markAsDirty();
			}				
		}
		
		/**
		 * Each change is printed to stderr with the thread name, showing which thread delivered
		 * the result.
		 */
		private void setValidPath(boolean valid) {
			System.err.printf("[Thread:%s] setValidPath(newValue=%s) oldValue=%s\n", Thread.currentThread().getName(), valid, isValidPath);
			isValidPath = valid;
		}
		
		/**
		 * Also prints the value and thread name on every read.
		 */
		private boolean isValidPath() {
			System.err.printf("[Thread:%s] isValidPath() = %s\n", Thread.currentThread().getName(), isValidPath);
			return isValidPath;
		}
		
		/**
		 * Needs the last server check to have passed and all forms to be valid; only a valid path
		 * is copied from the field into the task.
		 */
		public boolean onAdvance() {
			String path = backupTarget.getValue();
			ScheduleTask schedule = getContext();
			path = schedule.getBackupTarget();
			boolean validPath = isValidPath();
			if (validPath)
				setBackupTarget(backupTarget.getValue());
			System.err.printf("onAdvance() isValid=%s\n", validPath);

			boolean areValidForms = true;
			// Once one form fails, && skips isValid on the remaining forms.
			for (Form aForm : forms) 
				areValidForms = areValidForms && aForm.isValid();
			
			return validPath && areValidForms;
		}
	}
	
	/// Private class that implements a close options step.
	private class CloseOptionsStep extends Step<ScheduleTask>
	{
		private TextArea message;
		private IntStepper delayTime;

		/**
		 * Collects the message and grace period used by Verify tasks.
		 */
		public CloseOptionsStep(ScheduleTask schedule) {
			super(string("Wizards_Schedule_VerifyWiz_OptionsClose"), schedule);
		}
		
		protected Component createContent() {
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
			
			// Message & delay time setup
			message = UIFactory.createMessageTextAreaComponent(string("Wizards_Schedule_VerifyWiz_OptionsMessage"), 200, new Property.ValueChangeListener() {
	            @Override
	            public void valueChange(Property.ValueChangeEvent event) {
	                getContext().setMessage((String)event.getProperty().getValue());
	            }
	        });
			message.setHeight("100px");
			
			// The listener accepts an Integer or a numeric String, stores 0 for any other value,
			// and writes the result as the task timeout; a non-numeric String makes parseInt throw
			// NumberFormatException.
			delayTime = UIFactory.createIntStepper(string("DB_Server_Shutdown_Grace_Period"), 0, 60, 1, 2, new Property.ValueChangeListener() {
	            @Override
	            public void valueChange(Property.ValueChangeEvent event) {
	            	Object value = delayTime.getValue();
	            	Integer iValue = 0;
	            	if (value instanceof Integer)
	            		iValue = (Integer)value;
	            	else if (value instanceof String)
	            		iValue = Integer.parseInt((String) value);
	                getContext().setTimeout(iValue);
	            }
	        });

			layout.addComponent(new Label(string("Wizards_Schedule_VerifyWiz_OptionsInfo")));
			layout.addComponent(new Label());
			layout.addComponent(message);
			layout.addComponent(delayTime);
			
			return layout;
		}
	
		/**
		 * Loading both values can fire the listeners above, which write the same values back to
		 * the task.
		 */
		@Override
		protected void setData(ScheduleTask schedule) {
			message.setValue(schedule.getMessage());
			delayTime.setValue(schedule.getTimeout());
		}
		
		@Override
		public boolean onAdvance() {
			// Relies on the validators of the text area and stepper only; the task itself is not
			// checked.
			return message.isValid() && delayTime.isValid();
		}
	}
	
	/**
	 * Collects when the task runs: a frequency selector switches between hidden-tab panels built
	 * once per FrequencyType, and onAdvance checks dates, the panels' forms, weekday choice and
	 * repeat steppers.
	 */
	private class ScheduleDetailsStep  extends Step<ScheduleTask>
	{
		private NativeSelect frequencyCB;
		private TabSheet tabs;
		private Label serverTime;
		private OptionGroup groupOfDays;
		private IntStepper repeatDays;
		/**
		 * Forms that onAdvance validates; the pane builders add to it, and a frequency change
		 * clears it.
		 */
		private List<Form> forms = new ArrayList<Form>();;
		/**
		 * Created on first use; holds one panel per frequency type, so each panel and its fields
		 * are built once and reused when the selection changes.
		 */
		private Map<FrequencyType, Component> tabMap;
		
		public ScheduleDetailsStep(ScheduleTask schedule) {
			super(string("Config_Groups_Details"), schedule);
		}
		
		protected Component createContent() {
			// Create the main layout 
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
			
			// Every FrequencyType except Invalid is offered.
			Collection<FrequencyType> types = new ArrayList<FrequencyType>(Arrays.asList(FrequencyType.values()));
			types.remove(FrequencyType.Invalid);
			tabs = new TabSheet();
			// Tabs are hidden, so the frequency selector is the only way to switch panels.
			tabs.hideTabs(true);
			tabs.setImmediate(true);
			
			frequencyCB = new NativeSelect(string("Wizards_Schedule_BackupWiz_ScheduleBackupFrequency"),types);
			frequencyCB.setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
			frequencyCB.setImmediate(true);
			frequencyCB.setNullSelectionAllowed(false);
			frequencyCB.setConverter(FrequencyType.class);	
			
			for (FrequencyType f : types) 
				frequencyCB.setItemCaption(f, string(f.getLabelKey()));
				
			frequencyCB.addValueChangeListener(new Property.ValueChangeListener() {
				public void valueChange(Property.ValueChangeEvent event) {		
					FrequencyType type = (FrequencyType) frequencyCB.getValue();
					// Choosing Daily resets the day interval to 1, and choosing Once turns off the
					// end date, before the panel is shown.
					if (type != null) {
						forms.clear();
						ScheduleTask schedule = getContext();
						schedule.setFrequencyType(type);
						if ( type== FrequencyType.Daily) {
							schedule.setDailyDays(1);
						}
						if (type == FrequencyType.Once) {
							schedule.setEndDateEnabled(false);
						}
	
						// getPanel builds the panel on first use; setData then refreshes every
						// existing control from the task, including setting frequencyCB to the
						// same value, which raises no further change event.
						Component c = getPanel(type);
						if (c != null) {
							setData(getContext());
							tabs.setSelectedTab(c);
						}
					}
				}
			});
			
			// A task with no frequency gets Daily selected here, which runs the listener above and
			// builds the Daily panel before the layout is returned.
			if (getContext().getFrequencyType() == FrequencyType.Invalid) {
				frequencyCB.select(FrequencyType.Daily);
			}

			layout.addComponent(serverTime = createServerTimePane());
			layout.addComponent(frequencyCB);
			layout.addComponent(tabs);
			
			return layout;
		}	
		
		/**
		 * Returns the cached panel for a type, or builds one, adds it as a hidden tab and caches
		 * it; Invalid gets an empty layout.
		 */
		private Component getPanel(FrequencyType type) {
			if (tabMap == null)
				tabMap = new HashMap<FrequencyType, Component>();
			Component c = tabMap.get(type);
			if (c == null) {
			   switch (type) {
					case Invalid:
						c = new VerticalLayout();
						break;
					case Once:
						c = createOncePane();
						break;
					case Daily:
						c = createDailyPane();
						break;
					case Weekly:
						c = createWeeklyPane();
						break;
					case Repeat:
						c = createRepeatPane();
						break;
			   }
			   // A panel has to be a tab of the sheet before setSelectedTab can show it.
			   tabs.addComponent(c);
			   tabMap.put(type, c);
			}
		   return c;
	   }
	
			// One-time schedule panel - start time only.
			private Component createOncePane() {
				VerticalLayout l = new VerticalLayout();
		        l.setSizeFull();
		        l.setSpacing(true);
				// Once schedules get only a start date and time, with no end date or repeat
				// fields.
				l.addComponent(createStartDateTimeForm());
				return l;
			}
			
			// Daily schedule panel - start and end date with repeat settings.
			private Component createDailyPane() {
				VerticalLayout l = new VerticalLayout();
				l.setSizeFull();
				l.setSpacing(true);
				List<Form> fs = new ArrayList<Form>();
				fs.add(createStartEndDateForm());
				fs.add(createRepeatForm());
				for (Form f : fs)
					l.addComponent(f);
				// These forms join the list that onAdvance validates.
				forms.addAll(fs);
				return l;
			}
			
			// Weekly schedule panel - start and end date, repeat settings and days of the week.
			private Component createWeeklyPane() {
				VerticalLayout l = new VerticalLayout();
				l.setSizeFull();
				l.setSpacing(true);
				List<Form> fs = new ArrayList<Form>();
				fs.add(createStartEndDateForm());
				fs.add(createRepeatForm());
				for (Form f : fs)
					l.addComponent(f);
				l.addComponent(createDaysOfWeekPane());	
				forms.addAll(fs);
				return l;
			}
			
			// Repeating schedule panel - start and end date, repeat settings and day interval.
			private Component createRepeatPane() {
				VerticalLayout l = new VerticalLayout();
				l.setSizeFull();
				l.setSpacing(true);
				List<Form> fs = new ArrayList<Form>();
				fs.add(createStartEndDateForm());
				fs.add(createRepeatForm());
				for (Form f : fs)
					l.addComponent(f);
				l.addComponent(createIntervalPane());
				forms.addAll(fs);
				return l;
			}
			
			/**
			 * Binds startDate, endDateEnabled and endDate through the shared factory, which ties
			 * the end date's minimum to the start date.
			 */
			private Form createStartEndDateForm() {
				return UIFactory.createForm(string("Wizards_Schedule_BackupWiz_ScheduleBackupDetailsLabel"), string("Wizards_Schedule_BackupWiz_ScheduleBackupDetailsInfo"), new String[] { "startDate", "endDateEnabled", "endDate" }, factory, model);
			}
			
			private Form createStartDateTimeForm() {
				return UIFactory.createForm(string("Wizards_Schedule_BackupWiz_ScheduleBackupDetailsLabel"), string("Wizards_Schedule_BackupWiz_ScheduleBackupDetailsInfo"), new String[] { "startDate", "startTime"}, factory, model);
			}
	
			private Component createIntervalPane() {			
				// Writes dailyDays on each change; an Integer or numeric String is used as is, and
				// anything else stores 0.
				repeatDays = UIFactory.createIntStepper("", 1, 999, 1, 1, new Property.ValueChangeListener() {
	                public void valueChange(Property.ValueChangeEvent event) {
	                	Object value = repeatDays.getValue();
	                	Integer iValue = 0;
	                	if (value instanceof Integer)
	                		iValue = (Integer)value;
	                	else if (value instanceof String)
	                		iValue = Integer.parseInt((String) value);
	                    getContext().setDailyDays(iValue);
	                }
	            });
	
			    HorizontalLayout layout = new HorizontalLayout();	
			    layout.setCaption(string("Wizards_Schedule_BackupWiz_ScheduleBackupHowManyDays"));
			    // MarginInfo(top, right, bottom, left): margin only above and below the row.
			    layout.setMargin(new MarginInfo(true, false, true, false));
				layout.setSpacing(true);	
				layout.addComponent(new Label(string("Wizards_Schedule_BackupWiz_ScheduleBackupRepeatEvery")));
				layout.addComponent(repeatDays);
				layout.setComponentAlignment(repeatDays, Alignment.TOP_LEFT);
				layout.addComponent(new Label(string("Wizards_Schedule_BackupWiz_ScheduleBackupDays")));			
				return layout;
			}
	
			private Component createDaysOfWeekPane() {
				VerticalLayout layout = new VerticalLayout();
				layout.setSizeFull();
				layout.setSpacing(true);
			    // The group is also kept in groupOfDays so setData and the listener below can
			    // reach it.
			    Collection<DaysOfTheWeek> days = DaysOfTheWeek.getDays();
			    OptionGroup group = new OptionGroup(string("Wizards_Schedule_DaysOfWeek"), days);
				group.setImmediate(true);
			    group.setMultiSelect(true);
			    group.setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
			    for (DaysOfTheWeek d : days) 
			    	group.setItemCaption(d, string(d.getLabelKey()));
	
				// Store the selected days on the schedule.
				group.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						Collection<DaysOfTheWeek> days = null;
						// Reads through groupOfDays, which is assigned before the group can fire;
						// a non-collection value passes null to DaysOfTheWeek.getValue, and the
						// result becomes the task's single daysOfTheWeek value.
						Object value = groupOfDays.getValue();
						if (value instanceof Collection)
							days = (Collection<DaysOfTheWeek>) value;
						getContext().setDaysOfTheWeek(DaysOfTheWeek.getValue(days));
						
					}
				});
				layout.addComponent(group);
				groupOfDays = group;
				return layout;
			}
	
			private Form createRepeatForm() {
				// The factory enables repetitions, repeatInterval and endTime only while
				// repeatTask is on.
				return UIFactory.createForm(string("Wizards_Schedule_BackupWiz_ScheduleBackupRepeatSettings"), string("Wizards_Schedule_BackupWiz_ScheduleBackupHowOften"), new String[] {"startTime",  "repeatTask", "repetitions", "repeatInterval", "endTime" }, factory, model);
			}
			
			private Label createServerTimePane() {
				return new Label(getLocalizedServerTimeString());
			}
	
	        /**
	         * Prefix text plus the current time from this process's clock, formatted for the
	         * session's locale; setData calls it again, so returning to the step shows a fresh
	         * time.
	         */
	        private String getLocalizedServerTimeString() {
	        	return string("Wizards_Schedule_BackupWiz_ScheduleBackupHint") + DateUtils.formatScheduleDate(new Date(), SessionManager.getLocale(getSessionId()));
	        }
	
		@Override
		protected void setData(ScheduleTask schedule) {
			frequencyCB.setValue(schedule.getFrequencyType());
			if (serverTime != null)
				serverTime.setValue(getLocalizedServerTimeString());
			if (repeatDays != null) 
				repeatDays.setValue(schedule.getDailyDays());	
			if (groupOfDays != null) {
				// Controls of panels not built yet are null and skipped. With no stored weekdays,
				// today's weekday from Calendar is selected, and the group listener then writes it
				// to the task.
				Collection<DaysOfTheWeek> days =  DaysOfTheWeek.getDays(schedule.getDaysOfTheWeek()); 
				if (days.isEmpty()) {
			        Calendar cal = Calendar.getInstance();
			        DaysOfTheWeek day = DaysOfTheWeek.convertFromCalendar(cal);
			        groupOfDays.select(day);
				} else {
					// In a multi-select group select adds each day to the current selection.
					for (DaysOfTheWeek d : days)
						groupOfDays.select(d);
				}
			}
		}
	
		@Override
		public boolean onAdvance() {
			ScheduleTask task = getContext();
			// A start date and an end date are both required, whether or not the end date is
			// enabled; then every collected form, at least one weekday for Weekly, the
			// day-interval stepper and the repetitions stepper must pass.
			boolean isValid = task.getFrequencyType() != FrequencyType.Invalid  && 
							 task.getStartDate() != null && task.getEndDate() != null;
				
			if (isValid) {
				for (Form f : forms) {
					 if (!f.isValid()) {
						isValid = false;
						break;
					 }
				}
			}
			if (isValid) {
				if (task.getFrequencyType() == FrequencyType.Weekly) {
					isValid = task.getDaysOfTheWeek() != 0 ;
				}
			}
			if ( repeatDays != null && isValid) {	
				isValid = repeatDays.isValid();
			}
			if (isValid && everyStepper != null) {
				// Range errors on the repetitions stepper are set by validateField as a component
				// error, since its validators were removed, so isValid alone would not catch them.
				isValid = everyStepper.isValid() && (everyStepper.getComponentError() == null);
			}
			
			return isValid;
		}
	}
	
	
	/**
	 * Builds the fields of every bean-bound form in the wizard: custom steppers, date and time
	 * fields for chosen properties, localized captions, and null for properties that must not
	 * appear. It keeps the fields it made in lists, so listeners on the start date, repeat toggle,
	 * end-date toggle and send-email toggle can update related fields in any form.
	 */
	private class ScheduleTaskFieldFactory extends DefaultFieldFactory
	{
		/**
		 * Every end-date field built, updated by the start-date and end-date-toggle listeners.
		 */
		private List<Field<Date>> endDateList = new ArrayList<Field<Date>>();
		/**
		 * Every email address field built, enabled and required together when sending is switched
		 * on.
		 */
		private List<Field<?>> emailAddressList = new ArrayList<Field<?>>();
		/**
		 * Every repetitions stepper built, re-ranged by the interval selector and toggled by
		 * repeatTask.
		 */
		private List<IntStepper> repetitionsList = new ArrayList<IntStepper>();
		/**
		 * Every interval selector built, toggled by repeatTask.
		 */
		private List<Field<?>> frequency = new ArrayList<Field<?>>();
		/**
		 * Every end-time field built, toggled by repeatTask.
		 */
		private List<TimeField> endTime = new ArrayList<TimeField>();
		/**
		 * One min-date validator shared by all end-date fields; its minimum follows the start
		 * date, and it sits on an end-date field only while end dates are enabled.
		 */
		private DateRangeValidator endDateValidator;
		
		public ScheduleTaskFieldFactory() {
			// Starts with the task's start date as minimum and no maximum.
			endDateValidator = new ValidatorFactory.DateOnlyRangeValidator(string("Wizards_Schedule_Invalid_State_Date_Error_Tooltip"), getContext().getStartDate(), null);
		}
	
		public Field<?> createField(Item item, Object propertyId, Component uiContext) {
			// Builds the default field first, then replaces or adjusts it by property id. The
			// excluded ids return null, which a Vaadin Form skips, so they never appear; any id
			// not matched below keeps the default field.
			String pid = (String)propertyId;
			Field<?> field = super.createField(item, propertyId, uiContext);
		
			// Customize the form.
			if (!"frequencyType".equals(pid) && !"targetType".equals(pid) && !"taskType".equals(pid) &&  !"scheduleOperation".equals(pid) &&  !"scheduleState".equals(pid) && 
				!"lastError".equals(pid) && !"scriptNames".equals(pid) && !"startDateString".equals(pid))  {
								
				// The stepper writes maxBackups straight to the context from its own listener.
				if ("maxBackups".equals(pid))
				{
					IntStepper stepper = UIFactory.createIntStepper(string("Wizards_Schedule_BackupWiz_BackupFoldNumberBackupMaximum"), 0,  99, 1, 1, new Property.ValueChangeListener() {
		               public void valueChange(Property.ValueChangeEvent event) {
		                    int maxBackups = (Integer) event.getProperty().getValue();
		                    getContext().setMaxBackups(maxBackups);
		               }
		            });
					field = stepper;
				}
				else if ("startDate".equals(pid)) {
					Date startDate = getContext().getStartDate();
					final PopupDateField pdf = new PopupDateField(string("Wizards_Schedule_BackupWiz_ScheduleBackupStart"), startDate);
					pdf.setResolution(Resolution.DAY);
					pdf.setImmediate(true);
					pdf.setRequired(true);
					pdf.setParseErrorMessage(string("Date_Format_Not_Recognized"));
					// Each start-date change moves the shared validator's minimum and any
					// DateRangeValidator on every end-date field to the new date, so an end date
					// before the start fails.
					pdf.addValueChangeListener(new Property.ValueChangeListener() {
		                public void valueChange(Property.ValueChangeEvent event) {
		                    Date value = (Date) event.getProperty().getValue();
		                    endDateValidator.setMinValue(value);
		                    for (Field<Date> df :endDateList) {
		                    	for (Validator v : df.getValidators()) {
		                    		if ((v instanceof DateRangeValidator) && (((DateRangeValidator)v).getMinValue() != value) )
		                    			((DateRangeValidator)v).setMinValue(value);
		                    	} 
		                    }
		                }
		            });			
					field = pdf;
				}
				else if ("startTime".equals(pid) || "endTime".equals(pid)) {
					// Both time fields use the client locale; only endTime fields are tracked, and
					// they start enabled only when the task repeats.
					String key = ("endTime".equals(pid)) ? "Wizards_Schedule_BackupWiz_ScheduleBackupTo" : "Wizards_Schedule_BackupWiz_ScheduleBackupFrom";
					TimeField time = UIFactory.createTimeField(string(key), ClientUtils.getClientLocale());
					if ("endTime".equals(pid)) {
						time.setEnabled(getContext().isRepeatTask());
						endTime.add(time);
					}
					field = time;
				}	
				else if ("repeatTask".equals(pid)) {
					// Toggling repeat enables and requires, or disables and releases, every
					// repetitions stepper, interval selector and end-time field built so far.
					field.setCaption(string("Wizards_Schedule_BackupWiz_ScheduleBackupRepeatTask"));
					field.addValueChangeListener(new Property.ValueChangeListener() {
		                public void valueChange(Property.ValueChangeEvent event) {
		                    boolean repeat = (Boolean) event.getProperty().getValue();
							for (Field<?> value : repetitionsList) {
								value.setEnabled(repeat);
								value.setRequired(repeat);
							}
							for (Field<?> value : frequency) {
								value.setRequired(repeat);
								value.setEnabled(repeat);
							}
							for (Field<?> value : endTime) {
								value.setRequired(repeat);
								value.setEnabled(repeat);
							}
		                	}
		            });
				}				
				else if ("repeatInterval".equals(pid)) {
					// Minutes/Hours selector with no null entry, enabled only when the task
					// repeats.
					final NativeSelect cb = new  NativeSelect();
					cb.setNullSelectionAllowed(false);
					cb.setNewItemsAllowed(false);
					cb.setImmediate(true);
					cb.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
			                // Re-ranges every repetitions stepper to 1-59, or 1-24 for Hours, then
			                // revalidates each against the interval read from the bean; e.g.
			                // switching to Hours with 30 entered leads validateField to flag 30.
			                if (repetitionsList.size() > 0) {
				                int minValue = 1, maxValue = 59;
				                if (event.getProperty().getValue().equals(RepeatInterval.Hours)) {
				                	minValue = 1; maxValue = 24;
				                }
				    			for (IntStepper stepper : repetitionsList) {
									stepper.setMinValue(minValue);
			            			stepper.setMaxValue(maxValue);
			            			validateField(stepper, model.getBean().getRepeatInterval(), stepper.getValue());
			            			
				        		}
			                }
						}
		            });
					cb.addItem(RepeatInterval.Minutes);
					cb.addItem(RepeatInterval.Hours);
					cb.setItemCaption(RepeatInterval.Minutes, string("Wizards_Schedule_Minutes")); 
					cb.setItemCaption(RepeatInterval.Hours,  string("Common_Hours")); 
					cb.setEnabled(getContext().isRepeatTask());
					frequency.add(cb);
					field = cb;
				}	
				else if ("repetitions".equals(pid)) {
					// Validators are removed so range errors come only from validateField's
					// component error, which onAdvance reads through everyStepper.
					IntStepper stepper = UIFactory.createIntStepper(string("Wizards_Schedule_BackupWiz_ScheduleBackupRepeatEvery"), 1, 59, 1, 1, null);
					stepper.removeAllValidators();
					stepper.addValueChangeListener(new Property.ValueChangeListener() {
		                public void valueChange(Property.ValueChangeEvent event) {
		                	RepeatInterval interval = model.getBean().getRepeatInterval();
		                	IntStepper stepper = (IntStepper) event.getProperty();
		                	int every = stepper.getValue();
							validateField(stepper, interval, every);
		                	}
		            });
					// Only the latest repetitions stepper is remembered for onAdvance.
					everyStepper = stepper;
					field = stepper;
					field.setEnabled(getContext().isRepeatTask());
					repetitionsList.add(stepper);
				}	
				else if ("endDate".equals(pid)) {
					// Starts disabled and without the shared validator unless end dates are
					// enabled on the task; tracked so the toggle and start-date listeners can
					// reach it.
					Date endDate = getContext().getEndDate();
					PopupDateField datetime = new PopupDateField(string("Wizards_Schedule_BackupWiz_ScheduleBackupEnd"), endDate);
					datetime.setResolution(Resolution.DAY);
					datetime.setImmediate(true);
					datetime.setEnabled(getContext().isEndDateEnabled());
					datetime.setParseErrorMessage(string("Date_Format_Not_Recognized"));
					if (getContext().isEndDateEnabled()) {
						datetime.addValidator(endDateValidator);
					}
					endDateList.add(datetime);
					field = datetime;
				}	
				else if ("endDateEnabled".equals(pid)) {
					// Calls the default factory again and casts the result to CheckBox, replacing
					// the field built at the top.
					CheckBox endDateCheck = (CheckBox) super.createField(item, propertyId, uiContext);
					endDateCheck.setCaption(string("Wizards_Schedule_BackupWiz_ScheduleBackupSetEndDate"));
					// Turning end dates on enables and requires each end-date field and attaches
					// the shared validator once; turning them off disables each field and detaches
					// the validator.
					endDateCheck.addValueChangeListener(new Property.ValueChangeListener() {
		        		@Override
						public void valueChange(Property.ValueChangeEvent event) {
		                    boolean enabled = (Boolean) event.getProperty().getValue();
		                    for (Field<Date> f : endDateList) {
		                    	f.setEnabled(enabled);
	                    		if (enabled) {
	                    			f.setRequired(true);
				                    if (!f.getValidators().contains(endDateValidator)) {
				                    	f.addValidator(endDateValidator);
				                	}
				                } else {
			                    	if (f.getValidators().contains(endDateValidator)) {
			                    		f.removeValidator(endDateValidator);
			                    	}
			                	}
		                    }

		                }
		            });
					field = endDateCheck;
				}	
				else if ("emailAddresses".equals(pid))
				{
					// Gets the email validator and starts enabled only when sending is on.
					field.setCaption(string("Wizards_Schedule_EnableEmailNotsTo"));
					ValidatorFactory.addEmailValidator(field);
					field.setEnabled(getContext().isSendEmailEnabled());
					emailAddressList.add(field);
				}
				else if ("sendEmailEnabled".equals(pid))
				{
					field.setCaption(string("Wizards_Schedule_EnableEmailNotsSend"));
					// Turning sending on enables and requires every address field and warns when
					// no SMTP address is set, with separate texts for server admins and other
					// users.
					field.addValueChangeListener(new Property.ValueChangeListener()
					{
						public void valueChange(Property.ValueChangeEvent event)	{
		                    boolean enabled = (Boolean) event.getProperty().getValue();
		                    for (Field<?> f : emailAddressList)
		                    {
		                    	f.setEnabled(enabled);
		                    	f.setRequired(enabled);
		                    }
		                    
		                    if (enabled && !isSMTPConfigured())
		                    {
		                    	String message = isServerAdmin() ? "Wizards_Schedule_EnableEmailNotsSMTPStatus" : "Wizards_Schedule_EnableEmailNotsSMTPStatusGroup"; 
		                    	Notification.show(string(message), Notification.Type.WARNING_MESSAGE);
		                    }
						}
					});					
				}
				else if ("scheduleName".equals(pid))
				{
					// Names are capped at 31 characters by ValidatorFactory, and the custom
					// validator below checks folder-name rules and uniqueness.
					field.setCaption(string("Wizards_Schedule_ScheduleNameLabel"));
					((AbstractField) field).setValue(getContext().getScheduleName());
					ValidatorFactory.addMaxLengthValidation(field, 31, true);
					field.addValidator(new AbstractValidator<String>(string("Wizards_Schedule_ScheduleNameError")) {
						public Class<String> getType() {
							return String.class;
						}
						@Override
						protected boolean isValidValue(String value) {
							// Backup names must also be valid folder names. A value different from
							// the name stored on the task must not match any schedule the cache
							// manager holds: renaming to a cached name fails, and keeping the
							// stored name passes.
							boolean isValid = true;
							// If the schedule name is for a Backup type schedule then it also must be a valid folder name.
							String name = getContext().getScheduleName();
							ScheduleTaskType type = getContext().getTaskType();
							if (StringUtils.isValidText(value) && type.equals(ScheduleTaskType.Backup)) {
								isValid = FileAndFolderManager.isValidFolderName(value);
								if (!isValid)
									setErrorMessage(string("Wizards_Schedule_Backup_Schedule_Name_Error_Tooltip"));
							}
							// A schedule name must be unique, but if it is the same as the name then validate
							// otherwise, make sure the new name is not already a schedule in the cache.
							if (isValid && !TypeUtils.isEquals(name, value)) {
								isValid = (AdminServer0.getCacheManager().getSchedule(value) == null);
								if (!isValid)
									setErrorMessage(string("Wizards_Schedule_ScheduleNameError"));
							}
							return isValid;
						}
					});	
				}
				else if ("scheduleEnabled".equals(pid))	
					field.setCaption(string("Wizards_Schedule_SummaryEnable"));
				else if ("verifyEnabled".equals(pid))	
					field.setCaption(string("Wizards_Schedule_BackupWiz_BackupFoldVerifyIntegrity"));
				else if ("cloneEnabled".equals(pid))	
					field.setCaption(string("Wizards_Schedule_BackupWiz_BackupFoldCloneBackup"));
							
				return field;
			}
			return null;
		}
		
		private void validateField(final IntStepper stepper, RepeatInterval interval, int value) {
			
			// Any earlier error is cleared first, so a corrected value loses its error mark.
			stepper.setComponentError(null);
			
			// Hours accepts 1-24 and Minutes 1-60, each else getting a UserError with the range;
			// e.g. Minutes with 75 fails while Hours with 24 passes. Any other interval gets no
			// check.
			if (interval.equals(RepeatInterval.Hours)) {
				if ((value < 1 || value > 24)) {
					stepper.setComponentError(new UserError(string("Value_Range", 1, 24)));
				}	
			}
			else if (interval.equals(RepeatInterval.Minutes)) {
				if ((value < 1 || value > 60)) {
					stepper.setComponentError(new UserError(string("Value_Range", 1, 60)));	
				}
			}	
		}
	}
	
	/**
	 * Collects the schedule name, email notification settings and the enabled flag through three
	 * bean-bound forms.
	 */
	private class TaskOptionsStep extends Step<ScheduleTask>
	{
		private List<Form> forms;

		public TaskOptionsStep(ScheduleTask schedule) {
			super(string("Wizards_Schedule_Options"), schedule);
		}
		
		protected Component createContent() {
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
	        // Create the form layouts    
            forms = new ArrayList<Form>();
        	forms.add(UIFactory.createForm(string("Wizards_Schedule_NameScheduleTitle"), string("Wizards_Schedule_NameScheduleInfo"), new String[] { "scheduleName" }, factory, model));
			// Looks up the scheduleName field among the new forms so a required check can be added
			// on top of the factory's validators.
			Field<Object> nf = ConfigurableFormsModule.getField(forms, "scheduleName");
			ValidatorFactory.addRequiredValidation(nf);
        	forms.add(UIFactory.createForm(string("Wizards_Schedule_EnableEmailNotsTitle"), 	string("Wizards_Schedule_EnableEmailNotsInfo"), new String[] { "sendEmailEnabled", "emailAddresses" }, factory, model));
        	forms.add(UIFactory.createForm(string("Wizards_Schedule_SummaryEnableTitle"), string("Wizards_Schedule_SummaryHint"), new String[] { "scheduleEnabled" }, factory, model));    
        	        	
	        for (Form f : forms) 
	        	layout.addComponent(f);
	        
			return layout;
        }
		
		@Override
		public boolean onAdvance() {
			// Returns false at the first invalid form.
			boolean isValidScheduleName = true;
			boolean isValidEmailAddress = true;
			for (Form aForm : forms) { 
				if (!aForm.isValid()) 
					return false;
				// While sending is on, a form holding emailAddresses must have non-blank text
				// there; forms without that field leave the flag as it was.
				if (getContext().isSendEmailEnabled()) {
					Field<?> f = aForm.getField("emailAddresses");
					if (f != null)
						isValidEmailAddress = StringUtils.isValidText((String)f.getValue());
				}
			}
				
			return isValidScheduleName && isValidEmailAddress;
		}
	}
	
	/**
	 * Shows the task as name/value rows and, on advancing, compares it with the cached stored
	 * version to warn about a changed backup path; it never blocks advancing.
	 */
	private class SummaryStep extends Step<ScheduleTask>
	{
		private NameValueTableComponent details;
		
		public SummaryStep(ScheduleTask schedule) {
			super(string("Wizards_Schedule_Summary"), schedule);
		}
		
		protected Component createContent() {
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
			
			// Create the summary form.
			layout.addComponent(details = new NameValueTableComponent());

			return layout;
		}

		@Override
		protected void setData(ScheduleTask context) {
			// Rows are rebuilt from the task each time the step gets data, so they reflect edits
			// made on earlier steps.
			details.setData(SchedulesViewModule.createDetails(context, AdminConsoleApplication.getCurrent()));
		}
		
		@Override
		public boolean onAdvance() {
			CacheManager cm = AdminServer0.getCacheManager();
			ScheduleTask newSchedule = getContext();
			// When no cached schedule has this id, checkBackupPath receives null and shows
			// nothing.
			ScheduleTask oldSchedule = cm.getSchedule(newSchedule.getScheduleID());
			checkBackupPath(oldSchedule, newSchedule);
			return true;
		}
	}
	
	/**
	 * Checks if the backup path has changed for a backup schedule and shows a warning if it has.
	 *
	 */
	private void checkBackupPath(ScheduleTask oldSchedule, ScheduleTask newSchedule) 
	{	
		// Warns only for a stored Backup schedule that has a last run date and whose target
		// differs ignoring case; e.g. "/Backups/" changed to "/backups/" shows nothing.
		boolean isRenamed = false;
		if (oldSchedule != null)
		{
			isRenamed = !oldSchedule.getScheduleName().equals(newSchedule.getScheduleName());
			// The message text depends on whether the name also changed, and the dialog offers
			// only an OK button that closes it.
			if ((oldSchedule.getTaskType() == ScheduleTaskType.Backup) && !DateUtils.isEmpty(oldSchedule.getLastRunDate())) 
			{
				// Warn of a changed backup path.
				if (!oldSchedule.getBackupTarget().equalsIgnoreCase(newSchedule.getBackupTarget()))
				{
					String message = string(isRenamed ? "AdminSchedulesView_ChangedBackupPathDidRename" : "AdminSchedulesView_ChangedBackupPathInfo",
						oldSchedule.getBackupTarget(), newSchedule.getBackupTarget()); 
					final ConfirmationDialog dialog = new ConfirmationDialog(string("AdminSchedulesView_ChangedBackupPath"), message);
					dialog.setCancelButtonVisible(false);
					dialog.addOkButtonListener(new Button.ClickListener()
					{
						public void buttonClick(Button.ClickEvent event) {
							dialog.close();
						}
					});
						
					dialog.show();
				}
			}
		}
	}	

	/**
	 * ScriptAccountPanel implements a vertical layout with a user account, user name & password fields.
	 *
	 */
	private class ScriptAccountPanel extends VerticalLayout
	{
		/**
		 * The title argument of the constructor is not used; only info is shown.
		 */
		private CheckBox userAccount;
		private TextField account;
		private PasswordField password;
		public ScriptAccountPanel(String title, String info) {		
			userAccount = new CheckBox(string("Wizards_Schedule_User_Account"));
			userAccount.setImmediate(true);
			// Turning run-as-user off clears the stored account and encrypted password; either way
			// the account and password fields are enabled and required together.
			userAccount.addValueChangeListener(new Property.ValueChangeListener() {
				public void valueChange(Property.ValueChangeEvent event) {
					boolean selected = (Boolean)event.getProperty().getValue();
					ScheduleTask schedule = getContext();
					schedule.setRunSystemScriptsAsUser(selected);
					if (!selected) {
						schedule.setSystemScriptAccount("");
						schedule.setSystemScriptPasswordCrypt("");
					}
					account.setEnabled(selected);
					password.setEnabled(selected);
					account.setRequired(selected);
					password.setRequired(selected);
				}
			});		

			account = new TextField(string("Common_User_Name"));
			account.setImmediate(true);	
			account.addValueChangeListener(new Property.ValueChangeListener() {
	            public void valueChange(Property.ValueChangeEvent event) {
	                getContext().setSystemScriptAccount((String)event.getProperty().getValue());
	            }
	        });
			
			password = UIFactory.createPasswordField(string("Common_Password"));
			password.addValueChangeListener(new Property.ValueChangeListener() {
	            public void valueChange(Property.ValueChangeEvent event) {
	                String pwd = (String)event.getProperty().getValue();
	                ScheduleTask schedule = getContext();
	                // A value equal to the stored encrypted password is skipped, so setData
	                // putting that encrypted value into the field does not encrypt it again; any
	                // other value is stored with the server id as the key argument.
	                if ((pwd != null) && !pwd.equals(schedule.getSystemScriptPasswordCrypt()))
	                	schedule.setSystemScriptPassword(pwd, getServerId());
	            }
	        });
			
			// Layout all the components.
			setSizeFull();
			setSpacing(true);
			setHeight("150px");
	        addComponent(new Label(info));
	        addComponent(userAccount);
	        addComponent(account);
	        addComponent(password);
		}
		
		public void setData(Object context) {
			ScheduleTask schedule = (ScheduleTask)context;
			boolean asUser = schedule.isRunSystemScriptsAsUser();
			userAccount.setValue(asUser);
			account.setValue(schedule.getSystemScriptAccount());
			// The field gets the stored encrypted value, not plain text, which the listener above
			// leaves unchanged.
			password.setValue(schedule.getSystemScriptPasswordCrypt());
			account.setEnabled(asUser);
			password.setEnabled(asUser);
		}
		
		/**
		 * The account and password validity checks apply whether or not run-as-user is on.
		 */
		public boolean isValid() {
			return account.isValid() && password.isValid();
		}
	}
	
	/**
	 * ScriptOptionsPanel implements a vertical layout with abort & timeout options.
	 *
	 */
	private class ScriptOptionsPanel extends VerticalLayout
	{
		private CheckBox enableTimeout;
		private CheckBox timeoutAbort;
		private IntStepper timeout;

		public ScriptOptionsPanel() {
			enableTimeout = new CheckBox(string("Wizards_Schedule_Sequence_ParamsTimeLimit"));
			enableTimeout.setImmediate(true);
			// Ticking the box copies the stepper value into the task timeout, and unticking writes
			// 0 and clears auto-abort; a timeout of 0 therefore means no time limit.
			enableTimeout.addValueChangeListener(new Property.ValueChangeListener() {
				public void valueChange(Property.ValueChangeEvent event) {
					boolean selected = (Boolean) event.getProperty().getValue();
		            getContext().setTimeout(selected ? timeout.getValue() : 0);
		            timeoutAbort.setEnabled(selected);
		            timeout.setEnabled(selected);
		            if (!selected)
		            timeoutAbort.setValue(false);
				}
			});	
				
			timeoutAbort = new CheckBox(string("Wizards_Schedule_Sequence_ParamsAbort"));
			timeoutAbort.setImmediate(true);
			timeoutAbort.addValueChangeListener(new Property.ValueChangeListener() {
	            public void valueChange(Property.ValueChangeEvent event) {
	                getContext().setAutoAbort((Boolean)event.getProperty().getValue());
	            }
	        });

			// Writes the timeout on every change; 0 and scriptTimeout are passed as the range
			// arguments.
			timeout = UIFactory.createIntStepper("", 0, scriptTimeout, 1, 0, new Property.ValueChangeListener() {
	            public void valueChange(Property.ValueChangeEvent event) {
	                getContext().setTimeout((Integer)event.getProperty().getValue());
	            }
	        });
			
			setSizeFull();
			setSpacing(true);
			// An XHTML non-breaking space label acts as a blank spacer line.
			addComponent(new Label("&nbsp;", Label.CONTENT_XHTML));
			addComponent(new Label(string("Wizards_Schedule_Sequence_ParamsInfoTimeout")));
            HorizontalLayout hl = new HorizontalLayout();
            hl.setSpacing(true);          
            hl.addComponent(enableTimeout);
            hl.addComponent(timeout);
            setHeight("93px"); 
            addComponent(hl);
            addComponent(timeoutAbort);
		}
		
		public void setData(Object context) {
			ScheduleTask schedule = (ScheduleTask)context;
			// Loading a non-zero timeout ticks enableTimeout, whose listener writes the stepper
			// value back as the timeout; a zero timeout leaves the stepper and abort box disabled.
			boolean isAuto = schedule.isAutoAbort(); 
			timeoutAbort.setValue(isAuto);
			int interval = schedule.getTimeout();
			timeout.setValue(interval);
			enableTimeout.setValue(interval != 0);       
			timeoutAbort.setEnabled(interval != 0);
			timeout.setEnabled(interval != 0);
		}
		
		public boolean isValid() {
			return timeout.isValid();
		}
	}		
	
	/**
	 * Lets the user pick one database script from a tree built from the server's script name list,
	 * plus a parameter and timeout options; names are requested when the layout attaches, and
	 * setData rebuilds the tree only when the script hash changes.
	 */
	private class FMScriptSelectionStep extends Step<ScheduleTask>
	{
	    /**
	     * Marker character that starts a group entry in the fetched list; addNodeItem strips it to
	     * get the group caption.
	     */
	    private final static char SCRIPT_GROUP_BEGIN_PREFIX_CHAR = (char)57345;
	    
	    /**
	     * List entry that closes the current group.
	     */
	    private final static String SCRIPT_GROUP_END_SCRIPT_NAME = "\ue002--";
	    /**
	     * List entry shown as a separator line.
	     */
	    private final static String SCRIPT_SEPARATOR_NAME = "-";
		
		private Label databaseLabel;
		private Tree scripts;
		private TextField parameter;
		private ScriptOptionsPanel scriptOptions;
		/**
		 * Hash of the list now in the tree; -1 until the first build.
		 */
		private int currentDatabaseKey = -1;
		
		public FMScriptSelectionStep(ScheduleTask schedule) {
			super(string("Wizards_Schedule_ScriptWiz_SelectTypeSMScript"), schedule);
		}
		
		protected Component createContent() {
			databaseLabel = new Label();
			databaseLabel.setImmediate(true);
			scripts = new Tree();
			scripts.setImmediate(true);
			scripts.setSizeFull();
			scripts.addValueChangeListener(new Property.ValueChangeListener()
			{
				@Override
				public void valueChange(Property.ValueChangeEvent event) {
					String script = (String)event.getProperty().getValue();
					ScheduleTask schedule = getContext();
					// Blank selections, group entries and separators clear the chosen script, so onAdvance
					// refuses to continue until a real script is picked.
					if (!StringUtils.isValidText(script) || (script.indexOf(SCRIPT_GROUP_BEGIN_PREFIX_CHAR) != -1)
							|| !script.equals(scripts.getItemCaption(script)))
						schedule.setFileMakerScript("");
					else
						schedule.setFileMakerScript(script);
				}
			});
			
			parameter = new TextField(string("Wizards_Schedule_ScriptWiz_SelectScriptParameter"));
			parameter.setImmediate(true);
			parameter.addValueChangeListener(new Property.ValueChangeListener()
			{
				@Override
				public void valueChange(Property.ValueChangeEvent event) {
                    getContext().setFileMakerScriptParam((String)event.getProperty().getValue());
				}
			});
	
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
			layout.addComponent(new Label(string("Wizards_Schedule_ScriptWiz_SelectScriptInfo1")));
			HorizontalLayout hl0 = new HorizontalLayout();
			hl0.setSpacing(true);
			hl0.addComponent(new Label(string("Wizards_Schedule_ScriptWiz_SelectScriptDB")));
			hl0.addComponent(databaseLabel);
			layout.addComponent(hl0);
			Panel p = new Panel(string("Wizards_Schedule_ScriptWiz_SelectScriptScriptName"));
			p.setContent(scripts);
			p.setHeight("200px");
			layout.addComponent(p);
			layout.addComponent(new Label(string("Wizards_Schedule_ScriptWiz_SelectScriptHint")));
			layout.addComponent(parameter);		
			layout.addComponent(scriptOptions = new ScriptOptionsPanel());
			
			// Requested on every attach; fetchScriptNames returns at once when the stored names
			// already match the task's hash.
			layout.addAttachListener(new ClientConnector.AttachListener() {
				@Override
				public void attach(ClientConnector.AttachEvent event) {
					fetchScriptNames(getContext(), getServerId());	
				}});
			return layout;
		}		
		
		@Override
		protected void setData(ScheduleTask schedule) {
			// Rebuilds the tree first, then fills the database label, parameter and timeout
			// options.
			populateScriptNames(schedule);
			String database = schedule.getDBName();
			databaseLabel.setValue(database);
			parameter.setValue(schedule.getFileMakerScriptParam());
			scriptOptions.setData(schedule);		
		}
		
		private void populateScriptNames(ScheduleTask schedule) {
			String database = schedule.getFromTarget();
			// Without a source database there is nothing to fetch, and the tree keeps its items.
			if (!StringUtils.isValidText(database))
				return;
			
			// An unchanged hash means the tree already shows this list.
			int hash = ScheduleTask.computeScriptHash(schedule);
			
			if (currentDatabaseKey == hash)
				return;
			
			FMSError result = fetchScriptNames(schedule, getServerId());
			// Records the hash stored with the names, compared with computeScriptHash on the next
			// call.
			currentDatabaseKey = schedule.getScriptNamesHash();
			
			scripts.removeAllItems();
			List<String> scriptNames = schedule.getScriptNames();
			if ((scriptNames != null) && !scriptNames.isEmpty())
			{
				// A null parent places items at the tree root.
				Object currentGroup = null; // Top level node is the root node.
				
				int index = 0;
				for (String name : scriptNames)
					currentGroup = addNodeItem(scripts, currentGroup, name, index++);
				
				// Every group is expanded so all scripts are visible, then the stored script is
				// reselected.
				for (Object o : scripts.rootItemIds())
					scripts.expandItemsRecursively(o);
				scripts.setValue(schedule.getFileMakerScript());
				scripts.markAsDirty();
			}
			else if ((result != null) && (result.getErrorCode() == FMSError.NoSubscriber.getErrorCode()))
			{
				Notification.show(string("Wizards_Schedule_FileMaker_SASEProcessNotRunning_Error"), Notification.Type.WARNING_MESSAGE);
			}
			else if ((result != null) && (result.getErrorCode() == FMSError.CannotOpenFile.getErrorCode()))
			{
				Notification.show(string("Wizards_Schedule_FileMaker_DB_Closed_Error", database), Notification.Type.WARNING_MESSAGE);
			}
			else
			{
				Notification.show(string("Wizards_Schedule_FileMaker_No_Scripts_Error"), Notification.Type.WARNING_MESSAGE);
			}
		}
		
		private Object addNodeItem(Tree tree, Object parent, String node, int index)
		{
			Object item = node;
			String itemName = node;
	
			// A group becomes a node with children allowed and is returned, so following names
			// nest under it; a group with a blank name is not added, yet its id is still returned
			// as the parent.
			if (node.charAt(0) == SCRIPT_GROUP_BEGIN_PREFIX_CHAR)	// begin script group
			{
				item = getPathId(tree, parent, node, index); 
				itemName = node.substring(1);
				if (StringUtils.isValidText(itemName))
				{
					tree.addItem(item);
					tree.setItemCaption(item, itemName);
					tree.setChildrenAllowed(item, true);
					tree.setParent(item, parent);
				}
				return item;
			}
			else if (node.equals(SCRIPT_GROUP_END_SCRIPT_NAME))	// end script group
			{
				// The group end returns the grandparent, leaving the group; e.g. [group A, s1,
				// end, s2] puts s1 under A and s2 at the root.
				return tree.getParent(parent);
			}		
			else if (node.equals(SCRIPT_SEPARATOR_NAME))	
			{
				// Separators get a unique id and a dashed caption, which differs from the id, so
				// the tree listener rejects them.
				item = getPathId(tree, parent, node, index); 
				itemName = "------------";
			}
			
			// Plain names use themselves as id and caption and take no children; the parent is
			// returned unchanged.
			if (StringUtils.isValidText(itemName))
			{
				tree.addItem(item);
				tree.setItemCaption(item, itemName);
				tree.setChildrenAllowed(item, false);
				tree.setParent(item, parent);
			}
			return parent;
		}
		
	    private Object getPathId(Tree tree, Object parent, String node, int index)
	    {
	    	// Joins name, list position and every ancestor id, so equal separators or group names
	    	// never clash; e.g. a separator at index 5 under group g yields "-5" plus g's id.
	    	String id = node + index;
	        while (parent != null)
	        {
	            id += parent.toString();
	            parent = tree.getParent(parent);
	        }
	        return id;
	    }
	    
		@Override
		public boolean onAdvance() {
			// The tree listener stores an empty script for group and separator picks, so only a
			// real script plus valid timeout options pass.
			boolean isValid = StringUtils.isValidText(getContext().getFileMakerScript());
			if (isValid)
				isValid = scriptOptions.isValid();		
			return isValid;
		}
	}	
	
	/**
	 * Fetches the scripts names from FileMaker for the schedule script database.
	 * This is a synchronous method that waits to validate there are script names 
	 * or an error has been returned, or, times out after a period of time.
	 */
	public static FMSError fetchScriptNames(final ScheduleTask schedule, String serverID) 
	{
		// Returns None without a server call when the stored names already match the task's
		// current hash.
		if (ScheduleTask.computeScriptHash(schedule) == schedule.getScriptNamesHash())
			return FMSError.None;		
		
		// On success the parsed names are stored on the task and the waiting caller is woken under
		// the task's monitor.
		Response response = new BasicResponse() {				
			public FMSError handleResponse(com.zendalix.idl.FMS.Event event)
			{
				FMSError result = super.handleResponse(event);
				if (result.ok())
				{
					synchronized(schedule)
					{
						String[] names = Script.getScriptNames(event.mParameter);
						schedule.setScriptNames(Arrays.asList(names));
						schedule.notifyAll();
					}
				}
				return result;
			}
		};
		CommandManager cm = AdminServer0.getCommandManager();
		String database = schedule.getFromTarget();
		String account = schedule.getFileMakerScriptAccount();
		String password = schedule.getFileMakerScriptPasswordCrypt();
		// With an account but no encrypted password, the script-password setter is called with
		// that value and the server id, and the refreshed encrypted value is sent.
		if (StringUtils.isValidText(account) && !StringUtils.isValidText(password))
		{
			schedule.setFileMakerScriptPassword(password, serverID);
			password = schedule.getFileMakerScriptPasswordCrypt();
		}
		FMSError scriptResult;
		// The request is sent while holding the task's monitor, and the caller then waits up to
		// 500 ms; the return value is whatever response.getResult() holds at that point.
		synchronized(schedule)
		{
			FMSError sendResult = cm.getScriptNames(database, account, password, response);
			if (sendResult.ok()) {
				try {schedule.wait(500);} catch (InterruptedException e) {e.printStackTrace();}
			}
			scriptResult = response.getResult();
		}
		return scriptResult;
	}

	/**
	 * Picks a system script and its parameters plus a run-as account. In sequence mode it adds a
	 * run-after script and parameters around the chosen database script and leaves out the timeout
	 * panel. The script list is fetched from the server in the constructor.
	 */
	private class OSScriptSelectionStep extends Step<ScheduleTask>
	{
		private boolean sequence;
		private NativeSelect scriptCB;
		private TextField parameters;
		private NativeSelect scriptAfterCB;
		private TextField paramAfter;
		private Label fmScript;	
		private ScriptAccountPanel scriptAccount;
		private ScriptOptionsPanel scriptOptions;
		/**
		 * Display name to fully qualified path of the server's system scripts; filled by the
		 * response handler and read under its own monitor in setData.
		 */
		private Map<String, String> scriptMap;
		
		public OSScriptSelectionStep(ScheduleTask schedule) {
			this(false, schedule);
		}
		
		public OSScriptSelectionStep(boolean sequence, ScheduleTask schedule) {
			super(string("Schedule_Type_OS_Script"), schedule);
			this.sequence = sequence;
			populateScriptMap();
		}
		
		private void populateScriptMap()
		{
			// Get system scripts.
			scriptMap = new HashMap<String, String>();	
			Response response = new BasicResponse() {				
				public FMSError handleResponse(com.zendalix.idl.FMS.Event event)
				{
					FMSError result = super.handleResponse(event);
					if (result.ok())
					{
						synchronized(scriptMap) {
							scriptMap.putAll(Folder.getNameFQNameMap(event.mParameter));
							scriptMap.notifyAll();
						}
					}
					return result;
				}
			};
			synchronized(scriptMap) 
			{
				CommandManager cm = AdminServer0.getCommandManager();
				cm.getSystemScripts(response);
				// Waits up to 500 ms for the reply; without one the map stays empty when the
				// constructor returns.
				try {scriptMap.wait(500);} catch (InterruptedException e) {e.printStackTrace();}
			}
		}
		
		protected Component createContent() {
			// ui components
			String OS_NAME_KEY = (!sequence) ? "Wizards_Schedule_ScriptWiz_OS_Name" : "Wizards_Schedule_Sequence_ParamsRunBefore";
			scriptCB = new NativeSelect(string(OS_NAME_KEY)); 
			// Only the stand-alone script is required; in sequence mode the run-before script may
			// be left empty.
			if (!OS_NAME_KEY.equals("Wizards_Schedule_Sequence_ParamsRunBefore"))
				scriptCB.setRequired(true);
			scriptCB.setImmediate(true);
			scriptCB.addValueChangeListener(new Property.ValueChangeListener(){
				public void valueChange(Property.ValueChangeEvent event) {	
					String script = (String)event.getProperty().getValue();
					ScheduleTask schedule = getContext();
					// A non-blank choice turns system script use on. A stand-alone script targets
					// a Folder, with an empty source for server admins and the session group's
					// home folder for others.
					schedule.setUseSystemScript(StringUtils.isValidText(script));
					schedule.setSystemScript(script);
					if (!sequence) {
						schedule.setTargetType(ScheduleTargetType.Folder);
						SessionManager sm = SessionManager.getInstance();
						int sessionId = getSessionId();
						if (sm.isServerAdmin(sessionId))
							schedule.setFromTarget("");
						else
							schedule.setFromTarget(sm.getGroupOfSession(sessionId).getHomeFolder());	
					}
				}
		    });	
					
			parameters = new TextField(string("Wizards_Schedule_Parameters"));
			parameters.setImmediate(true);
			parameters.addValueChangeListener(new Property.ValueChangeListener() {
	            public void valueChange(Property.ValueChangeEvent event) {
	                String fqname = (String) event.getProperty().getValue();
	                getContext().setSystemScriptParams(fqname);
	        }});
			
			String titleKey = (!sequence) ? "Wizards_Schedule_Title_Account_System_Script" : "Wizards_Schedule_Title_Account_Sequence";
			String infoKey = (!sequence) ? "Wizards_Schedule_Info_Account_System_Script" : "Wizards_Schedule_Info_Account_Sequence";
			scriptAccount = new ScriptAccountPanel(string(titleKey), string(infoKey));
			
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);	
			
			// The same variable now selects the info label's key.
			OS_NAME_KEY = (!sequence) ? "Wizards_Schedule_ScriptWiz_OS_Info" : "Wizards_Schedule_Sequence_ParamsInfoScript";
			layout.addComponent(new Label(string(OS_NAME_KEY)));
			layout.addComponent(scriptCB);
			layout.addComponent(parameters);
			if (sequence) {
				scriptAfterCB = new NativeSelect(string("Wizards_Schedule_Sequence_ParamsRunAfter"));
				scriptAfterCB.setImmediate(true);
				scriptAfterCB.addValueChangeListener(new Property.ValueChangeListener(){
					public void valueChange(Property.ValueChangeEvent event) {	
						String script = (String)event.getProperty().getValue();
						ScheduleTask schedule = getContext();
						// The run-after choice likewise switches the second system script flag on
						// or off.
						schedule.setUseSystemScript2( StringUtils.isValidText(script));
						getContext().setSystemScript2((String)event.getProperty().getValue());
					}
			    });	
				paramAfter = new TextField(string("Wizards_Schedule_Parameters"));
				paramAfter.setImmediate(true);
				paramAfter.addValueChangeListener(new Property.ValueChangeListener() {
		            public void valueChange(Property.ValueChangeEvent event) {
		                getContext().setSystemScriptParams2((String)event.getProperty().getValue());
		        }});
		
				fmScript = new Label();
				fmScript.setImmediate(true);
				HorizontalLayout hl = new HorizontalLayout();
				hl.setSpacing(true);
				hl.addComponent(new Label(string("Wizards_Schedule_Sequence_ParamsFileMaker")));
				hl.addComponent(fmScript);
				layout.addComponent(hl);
				layout.addComponent(scriptAfterCB);
				layout.addComponent(paramAfter);
			}	
			layout.addComponent(new Label("&nbsp;", Label.CONTENT_XHTML));
			layout.addComponent(scriptAccount);
			if (!sequence)	
				layout.addComponent(scriptOptions = new ScriptOptionsPanel());
			
			return layout;
		}
		
		@Override
		protected void setData(ScheduleTask schedule) {
			synchronized(scriptMap) {
				// Items are added only on the first call, from whatever the map holds then, with
				// the path as id and the name as caption.
				if (scriptCB.getItemIds().size() == 0) {
					for (String key : scriptMap.keySet()) {
						String fqpath = scriptMap.get(key);
						scriptCB.addItem(fqpath);
						scriptCB.setItemCaption(fqpath, key);
						if (scriptAfterCB != null) {
							scriptAfterCB.addItem(fqpath);
							scriptAfterCB.setItemCaption(fqpath, key);
						}						
					}
				}
			}
			
			// Loads stored scripts and parameters, and in sequence mode the chosen database script
			// name and the run-after values.
			scriptCB.setValue(schedule.getSystemScript());
			parameters.setValue(schedule.getSystemScriptParams());	
			if (sequence) {			
				fmScript.setValue(schedule.getFileMakerScript()); 	
				scriptAfterCB.setValue(schedule.getSystemScript2());
				paramAfter.setValue(schedule.getSystemScriptParams2());
			}
			if (scriptAccount != null)
				scriptAccount.setData(schedule);	
			if (scriptOptions != null)
				scriptOptions.setData(schedule);
		}
		
		@Override
		public boolean onAdvance() {
			// scriptAccount is created in createContent, so the panel checks run only after the
			// step has been built.
			boolean isValid = scriptCB.isValid() && scriptAccount.isValid();
			if (scriptOptions != null)
				isValid = isValid && scriptOptions.isValid();
			return isValid;
		}
	}
	
	private class MessageStep extends Step<ScheduleTask>
	{
		private TextArea message;
		
		public MessageStep(ScheduleTask schedule) {
			super(string("Schedule_Type_Message"), schedule);
		}
		
		protected Component createContent() {
			VerticalLayout layout = new VerticalLayout();
			layout.setSizeFull();
			layout.setSpacing(true);
			message = UIFactory.createMessageTextAreaComponent(string("Wizards_Schedule_MsgWiz_CreateTitle"), 200, new Property.ValueChangeListener() {
		            public void valueChange(Property.ValueChangeEvent event) {
		            	getContext().setMessage((String)event.getProperty().getValue());		            	
		            }
		        });			
			message.setHeight("100px");			
			// A required validator means an empty message blocks advancing.
			ValidatorFactory.addRequiredValidation(message);	
			layout.addComponent(message);
			
			return layout;
		}
		
		@Override
		protected void setData(ScheduleTask schedule) {
			message.setValue(schedule.getMessage());
		}
		
		@Override
		public boolean onAdvance()
		{
			// message is null until createContent runs, so the step cannot advance before it has
			// been built.
			return message != null && message.isValid();
		}		
	}
}
