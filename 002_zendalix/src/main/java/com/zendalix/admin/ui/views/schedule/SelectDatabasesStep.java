/*
 * Lets the user choose what a scheduled task targets: all databases, the databases in one folder,
 * or one open database, plus a guest or named account for script schedules. Each widget's
 * value-change listener writes the target type and from-target straight into the shared
 * ScheduleTask context, so the task always reflects the latest change. createContent builds the
 * widgets that setData later fills from the task, so it has to run first. onAdvance checks the
 * result, fetching script names when an account is in use, and onBack resets the target to
 * Invalid. Sessions that are not server admin only see their group's home folder and the databases
 * in it.
 */
package com.zendalix.admin.ui.views.schedule;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.ui.Step;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.vaadin.data.Property;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Component;
import com.vaadin.ui.ListSelect;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Select Database(s) step for the Schedule wizard.
 */
class SelectDatabasesStep extends Step<ScheduleTask>
{
   /**
    * Folder Options
    */
   private enum SelectOption
   {
      // use message keys that don't need replacement
      ALL_DATABASES("Wizards_Schedule_BackupWiz_BackupAllDbs"),
      /**
       * FOLDER is removed from the option group in createContent when one folder or none is
       * visible.
       */
      FOLDER("Wizards_Schedule_BackupWiz_BackupDBinFolder_label"),
      DATABASE("Wizards_Schedule_BackupWiz_BackupSpecificDBs_label");

      /**
       * Message key resolved through string() when the option captions are built.
       */
      private String labelKey;
      
      public String getKey() {
         return labelKey;
      }
      /**
       * Enum constructor used to Initialize enum values.
       */
      SelectOption(String key)
      {
         labelKey = key;
      }
   };
   
   /**
    * Both strings are the item ids and the captions of useAccountOG; the account listener tells
    * them apart by comparing the selected value with accountValue using equals.
    */
   private String guestValue = string("Wizards_Schedule_ScriptWiz_SelectDBGuest");
   private String accountValue = string("Wizards_Schedule_ScriptWiz_SelectDBAccount"); 

   /**
    * True only for the script wizard; it decides whether the backup controls (option group and
    * folder select) or the account controls are built.
    */
   private boolean script;

   /**
    * selectOption and folderCB exist only when script is false, and folderCB stays null with one
    * folder or none, so later code checks both for null.
    */
   private OptionGroup selectOption;
   private NativeSelect folderCB;
   private ListSelect filesList;
   
   // configure-script
   private OptionGroup useAccountOG;
   private TextField accountTF;
   private PasswordField passwordTF;
   /**
    * Holds the encrypted password while Guest is selected, so switching back to the account
    * restores it; null until the first switch to Guest.
    */
   private String savedPasswordCrypt = null;
   
   /** 
    * Flag used to indicate when there is a validation error in this step.
    */
   boolean isValidated = true;

   private Group group = null; /* will be null if isServerAdmin */
   private boolean isServerAdmin;
   /**
    * Number of folders offered to the user, set in createContent after filtering.
    */
   private int numGroupFolders = 0;
   private boolean isGroupFolderRoot = false; /* only relevant for isServerAdmin==false */

   
   /**
    * Select Databases step for backup wizard.
    */
   public SelectDatabasesStep(ScheduleTask schedule)
   {
      // used by backup wizard
      this(false, schedule);
   }

   /**
    * Select Databases step for backup wizard or script wizard.
    * 
    * @param isFMScript Whether this step is being used by the Schedule script wizard.
    */
   public SelectDatabasesStep(boolean isFMScript, ScheduleTask schedule)
   {
      // The schedule becomes the context that getContext returns to every listener in this step.
      super(string("ViewMenu_Databases"), schedule);
      script = isFMScript;

      SessionManager sm = SessionManager.getInstance();
      isServerAdmin = sm.isServerAdmin(getSessionID());
      // Only non-admin sessions get a group; isGroupFolderRoot is true when the group's home
      // folder is itself one of the server's root folder paths.
      if ( !isServerAdmin ) {
         group = sm.getGroupOfSession(getSessionID());
         List<String> roots = AdminServer0.getInstance().getRootFolderPaths();
         isGroupFolderRoot = roots.contains(group.getHomeFolder());
      }
   }
   
   private int getSessionID()
   {
      // Session id of the current console application, used for the admin check and the group
      // lookup.
      return AdminConsoleApplication.getCurrent().getSessionID();
   }
   
   private String getServerID() {
      // Returns the configured server id, or an empty string when none is set; it is passed when
      // fetching script names and when setting the script password.
      String custom = AdminServer0.getPreferencesManager().getServerId();
      if (custom == null) {
         custom = "";
      }
      return custom;
   }

   /**
    * Generates the Select Databases step content for the Schedule Wizard.
    * 
    *@return a Component of the wizard page
    */
   @Override
   protected Component createContent()
   {
      final VerticalLayout layout = new VerticalLayout();
      layout.setSizeFull();
      layout.setSpacing(true);
      
      if(!script)
      {
         /*
          * User will choose one of the following: All databases, All databases
          * in a folder or a list of specific databases
          */
         // add Database Settings Options
         OptionGroup options = null;
         options = new OptionGroup(string("Wizards_Schedule_BackupWiz_BackupInfo"));
         // Immediate single-select, so every change reaches the listener below at once, including
         // changes made by setData through setValue.
         options.setImmediate(true);
         options.setMultiSelect(false);
         // Items are added in enum order: All, Folder, Database.
         for(SelectOption opt : SelectOption.values())
         {
            options.addItem(opt);
            options.setItemCaption(opt, string(opt.getKey()));
         }
         
         options.addValueChangeListener(new Property.ValueChangeListener()
         {
            @Override
            public void valueChange(Property.ValueChangeEvent event)
            {
               SelectOption opt = (SelectOption)event.getProperty().getValue();
               // folderCB is null when no folder select was built, and the FOLDER option is then
               // removed as well.
               if ( folderCB != null ) {
                  folderCB.setEnabled(opt == SelectOption.FOLDER);
               }
               // filesList is created further down in createContent; the listener only runs on
               // later value changes, by which time it exists.
               filesList.setEnabled(opt == SelectOption.DATABASE);
               
               ScheduleTask schedule = getContext();
               // Each option rewrites both target type and from-target. For example, choosing
               // FOLDER while no folder is selected stores type Folder with "" as the target,
               // which onAdvance rejects as no selection.
               switch(opt)
               {
               case ALL_DATABASES:
                  if ( isServerAdmin ) {
                     // Admin "All" targets every open database with an empty from-target;
                     // onAdvance exempts AllOpenDBs from the from-target check.
                     schedule.setTargetType(ScheduleTargetType.AllOpenDBs);
                     schedule.setFromTarget("");
                     
                  }
                  else {
                     // choosing All will backup Group account's Home Folder
                     schedule.setTargetType(ScheduleTargetType.Folder);
                     // setData maps a Folder target equal to the home folder back to
                     // ALL_DATABASES, so this choice round-trips.
                     schedule.setFromTarget( group.getHomeFolder() );
                  }
                  break;
                  
               case FOLDER:
                  schedule.setTargetType(ScheduleTargetType.Folder);
                  // Reachable only when folderCB exists, because FOLDER is removed otherwise.
                  Folder folder = (Folder)folderCB.getValue();
                  if ( folder != null )
                     schedule.setFromTarget(folder.getFolderPath());
                  else
                     schedule.setFromTarget("");
                  break;
                  
               case DATABASE:
                  schedule.setTargetType(ScheduleTargetType.OpenDB);
                  Database database = (Database)filesList.getValue();
                  if ( database != null )
                     schedule.setFromTarget(database.getFileName());
                  else
                     schedule.setFromTarget("");
                  break;
               }
            }
         });
   
         layout.addComponent(options);
         selectOption = options;
         
         /*
          * Get a list of folders in the cache.
          */         
         List<Folder> folders; 
         // Admins see every cached folder. Others see folders whose path starts with the home
         // folder, a prefix match that includes the home folder itself.
         if ( isServerAdmin ) {
            folders = AdminServer0.getCacheManager().getFolders();  
         }
         else {
            // Get all folders underneath
            folders = new ArrayList<Folder>();
            String hf = group.getHomeFolder();
            for ( Folder f : AdminServer0.getCacheManager().getFolders() ) {
               if ( f.getFolderPath().startsWith(hf) )
                  folders.add(f);
            }
         }
         // Sorted before counting and captioning, so the dropdown shows folders in name order.
         Collections.sort(folders, new Folder.FolderNameComparator());
   
         numGroupFolders = folders.size();
         // The dropdown is built only for two or more folders; with zero or one the FOLDER option
         // is dropped instead.
         if ( numGroupFolders > 1 )
         {
            NativeSelect cb = new NativeSelect(string("Wizards_Schedule_BackupWiz_BackupDBinFolder"), folders);
            // Null selection is disallowed in the UI, but the listener still maps a null value to
            // an Invalid target.
            cb.setNullSelectionAllowed(false);
            cb.setImmediate(true);
            cb.setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
   
            for(Folder f : folders)
               cb.setItemCaption(f, f.getFolderPath() );
   
            // Picking a folder sets the Folder target directly, without going through the option
            // group.
            cb.addValueChangeListener(new Property.ValueChangeListener()
            {
               @Override
               public void valueChange(Property.ValueChangeEvent event)
               {
                  ScheduleTask schedule = getContext();
   
                  Folder folder = (Folder)event.getProperty().getValue();
                  if ( folder != null ) {
                     schedule.setTargetType(ScheduleTargetType.Folder);
                     schedule.setFromTarget(folder.getFolderPath());
                  }
                  else {
                     // Invalid makes onAdvance stop with the no-selection warning.
                     schedule.setTargetType(ScheduleTargetType.Invalid);
                     schedule.setFromTarget("");
                  }
               }
            });
   
            folderCB = cb;            
            layout.addComponent(cb);
         }
         else {
            selectOption.removeItem(SelectOption.FOLDER);
         }
      }
      
      /*
       * Used by all to choose one or more open databases
       */         
      List<Database> databases;
      // Group accounts only get the databases in their home folder.
      if ( isServerAdmin )
         databases = AdminServer0.getCacheManager().getDatabases();
      else
         databases = AdminServer0.getCacheManager().getDatabasesByFolderName(group.getHomeFolder()); 
         
      filesList = new ListSelect(string("Wizards_Schedule_BackupWiz_BackupSpecificDBs"), databases);
      filesList.setImmediate(true);
      filesList.setSizeFull();
      // setSizeFull gives full width; the fixed 140px height then replaces the full height.
      filesList.setHeight("140px");
      filesList.setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
      filesList.setNullSelectionAllowed(false);
      
      for(Database d : databases)
         filesList.setItemCaption(d, d.getFileName());
      // In the backup wizard this list is enabled only while DATABASE is selected; in the script
      // wizard it is the only target control.
      filesList.addValueChangeListener(new Property.ValueChangeListener()
      {
         @Override
         public void valueChange(Property.ValueChangeEvent event)
         {
            Database db = (Database)event.getProperty().getValue();
            ScheduleTask schedule = getContext();
               
            if ( db != null ) {
               // A selected database always gives an OpenDB target named by its file name.
               schedule.setTargetType(ScheduleTargetType.OpenDB);
               schedule.setFromTarget(db.getFileName());
            }
            else {
               schedule.setTargetType(ScheduleTargetType.Invalid);
               schedule.setFromTarget("");
            }
         }
      });
      

      layout.addComponent(filesList);
      
      /*
       * configure-script
       */       
      if ( script ) {
         // Guest/account choice that controls the script login fields.
         useAccountOG = new OptionGroup();
         useAccountOG.setImmediate(true);
         useAccountOG.addItem(guestValue);
         useAccountOG.addItem(accountValue);

         // The initial choice follows whether the task already holds non-empty account text.
         boolean useAccount = StringUtils.isValidText( getContext().getFileMakerScriptAccount() );
         useAccountOG.select( useAccount ? accountValue : guestValue );

         useAccountOG.addValueChangeListener(new Property.ValueChangeListener() {
            @Override
            public void valueChange(Property.ValueChangeEvent event)
            {
               boolean account = event.getProperty().getValue().equals(accountValue);
               
               ScheduleTask schedule = getContext();
               // Guest clears the stored account; Account copies whatever is currently typed in
               // accountTF.
               schedule.setFileMakerScriptAccount( account ? accountTF.getValue() : "");
               if ( !account ) {
                  // The crypt is saved before clearing, so Guest then Account gives back the same
                  // password without retyping.
                  savedPasswordCrypt = schedule.getFileMakerScriptPasswordCrypt();
                  schedule.setFileMakerScriptPasswordCrypt( "" );
               }
               else if ( savedPasswordCrypt != null )
                  schedule.setFileMakerScriptPasswordCrypt( savedPasswordCrypt );
               
               accountTF.setEnabled(account);
               // Marking the field required makes accountTF.isValid() fail in onAdvance while the
               // name is empty.
               accountTF.setRequired(account);
               passwordTF.setEnabled(account);
               
               // Switching to Account marks the step unvalidated until onAdvance fetches a
               // non-empty script list.
               isValidated = !account;
            }
         });
         
         accountTF = new TextField(string("Wizards_Schedule_ScriptWiz_SelectDBAcctName"));
         accountTF.setMaxLength(100);
         accountTF.setImmediate(true);
         accountTF.addValueChangeListener(new Property.ValueChangeListener()
         {
            @Override
            public void valueChange(Property.ValueChangeEvent event)
            {
               ScheduleTask schedule = getContext();
               // Every edit is written straight to the task.
               schedule.setFileMakerScriptAccount( (String) event.getProperty().getValue() );
            }
         });
         
         passwordTF = UIFactory.createPasswordField(string("Common_Password"));
         passwordTF.setMaxLength(100);
         passwordTF.addValueChangeListener( new Property.ValueChangeListener()
         {            
            @Override
            public void valueChange(Property.ValueChangeEvent event)
            {
               String pwd = (String)event.getProperty().getValue();
               // setData fills this field with the stored crypt; the equality check keeps that
               // value from being treated as a new password, so only newly typed text is set,
               // together with the server id.
               if ( pwd != null && !pwd.equals( getContext().getFileMakerScriptPasswordCrypt() ) )
                  getContext().setFileMakerScriptPassword(pwd, getServerID());
            }
         } );

         layout.addComponent(useAccountOG);
         layout.addComponent(accountTF);
         layout.addComponent(passwordTF);
      }

      return layout;
   }

   @Override
   protected void setData(ScheduleTask schedule)
   {
      Folder folder = null;
      Database database = null;
      String account = "";
      String password = "";
      
      SelectOption opt = null;
      // There is no default branch; for any other target type opt stays null and the option group
      // is left unchanged.
      switch (schedule.getTargetType())
      {
         case AllOpenDBs:
            opt = SelectOption.ALL_DATABASES;
            break;
            
         case Folder:
            opt = SelectOption.FOLDER;
            // The folder is looked up in the cache by the stored path, for the folder select
            // below.
            folder = AdminServer0.getCacheManager().getFolder(schedule.getFromTarget());
            if ( !isServerAdmin ) {
               // If final chosen folder is the Group's Home Folder, select All Databases
               if ( schedule.getFromTarget().equals( group.getHomeFolder() ) ) {
                  opt = SelectOption.ALL_DATABASES;
               }
            }
            break;
            
         case OpenDB:
            // Only an OpenDB target loads the account and password; for other types both stay
            // empty, which clears the script fields.
            database = AdminServer0.getCacheManager().getDatabase(schedule.getFromTarget());
            account = schedule.getFileMakerScriptAccount();
            password = schedule.getFileMakerScriptPasswordCrypt();
            opt = SelectOption.DATABASE;
            break;
            
         case Invalid:
            // In the backup wizard an Invalid target defaults to All and the matching target is
            // written to the task; in the script wizard it stays Invalid until a database is
            // picked.
            if ( !script ) {
               /* 
                * Default to all databases; for a Group account the FromTarget
                * is always the Home folder.
                */
               opt = SelectOption.ALL_DATABASES;
               if ( isServerAdmin ) {
                  schedule.setTargetType(ScheduleTargetType.AllOpenDBs);
                  schedule.setFromTarget("");
               }
               else {
                  schedule.setTargetType(ScheduleTargetType.Folder);
                  schedule.setFromTarget(group.getHomeFolder());
               }
            }
      }
      
      if ( !script ) {
         // setValue fires the option listener, which writes the target type and from-target to the
         // task again.
         if ( selectOption != null && opt != null )
            selectOption.setValue(opt);
         
         // folder is null unless the target type was Folder.
         if ( folderCB != null )
            folderCB.setValue(folder);
      }
      else {
         // Setting accountTF fires its listener, which writes the same account back to the task.
         accountTF.setValue(account);
         passwordTF.setValue(password);
         
         boolean useAccount = StringUtils.isValidText(account);
         // Enabled states are also set explicitly below, because the option listener fires only
         // when the value actually changes.
         useAccountOG.setValue( useAccount ? accountValue : guestValue );
         accountTF.setEnabled(useAccount);
         passwordTF.setEnabled(useAccount);
      }
      // database is null unless the target type was OpenDB.
      filesList.setValue(database);
   }
   
   /**
    * 1. If an account is enabled, the list of scripts is fetched from the server.
    *    1a. If result.getErrorCode() == NoSubscriber, a warning is shown.
    *    1b. If result.getErrorCode() == CannotOpenFile, a database closed warning is shown.
    * 2. A database selection is required.
    * 3. If no scripts were found or the account is invalid, a warning is shown.
    */
   @Override
   public boolean onAdvance()
   {
      // Stays true in the backup wizard, where there is no account field.
      boolean isAccountValid = true;
      FMSError result = FMSError.None;
      ScheduleTask schedule = getContext();

      // accountTF exists only in the script wizard.
      if ( accountTF != null ) /* is a script request */
      {
         isAccountValid = accountTF.isValid();
         
         // If an account name has been specified, fetch the list of scripts.
         if ( accountTF.isEnabled() ) {
            // The step passes only if the fetch leaves a non-empty script list on the task.
            result = ScheduleWizard.fetchScriptNames(schedule, getServerID());
            isValidated = schedule.getScriptNames() != null && !schedule.getScriptNames().isEmpty();
         }
      }

      // result starts as None, so these error branches apply only after a script fetch.
      if ( result != null && result.getErrorCode() == FMSError.NoSubscriber.getErrorCode() ) {
         Notification.show( string("Wizards_Schedule_FileMaker_SASEProcessNotRunning_Error"),
                            Notification.Type.WARNING_MESSAGE);
         return false;
      }
     
      else if (result != null && result.getErrorCode() == FMSError.CannotOpenFile.getErrorCode() ) {
         Notification.show( string("Wizards_Schedule_FileMaker_DB_Closed_Error", schedule.getFromTarget()),
                            Notification.Type.WARNING_MESSAGE);
         return false;
      }
        
      // Database list is required. (click Next with nothing selected)      
      if ( schedule.getTargetType() == ScheduleTargetType.Invalid ) {
         // An Invalid target means nothing was chosen, or onBack reset the choice.
         Notification.show( string("Wizards_Schedule_FileMaker_No_Selection_Error"),
                            Notification.Type.WARNING_MESSAGE);
         return false;
      }

      // In the backup wizard both flags normally stay true, so only the from-target check below
      // applies.
      if ( isAccountValid && isValidated )
      {
         // Every target except AllOpenDBs needs non-empty text. For example, OpenDB with "" as the
         // target fails here.
         if ( schedule.getTargetType() != ScheduleTargetType.AllOpenDBs && !StringUtils.isValidText( schedule.getFromTarget() ) )
         {
            Notification.show( string("Wizards_Schedule_FileMaker_No_Selection_Error"),
                               Notification.Type.WARNING_MESSAGE);
            return false;
         }

         return true;
      }

      // Reached when the account name is invalid or the script list came back empty.
      Notification.show( string("Wizards_Schedule_FileMaker_No_Scripts_Error"),
                         Notification.Type.WARNING_MESSAGE);
      return false;
   }
   
   /**
    * Resets the schedule target type when going back.
    */
   @Override
   public boolean onBack()
   {
      // Resets the target to Invalid, which setData turns into the All Databases default in the
      // backup wizard.
      getContext().setTargetType(ScheduleTargetType.Invalid);
      return true;
   }   

}
