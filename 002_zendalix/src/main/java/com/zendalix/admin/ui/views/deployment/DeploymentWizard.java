/*
 * Runs the deployment dialog over a DeploymentData context and keeps a per-session DEPLOYMENT lock
 * while it is open. The constructor starts a BonjourBrowser on every OS except Linux and records
 * the console session id. show takes the lock for that id, and close releases it and destroys the
 * browser. getSteps builds the first step list from the context, and EnableWPEStep later swaps the
 * tail of that list. On completion an initial deployment logs in with the collected admin
 * credentials and creates default schedules unless settings were imported; otherwise the
 * application is asked to create its view.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.ui.Step;
import com.zendalix.admin.ui.WizardDialog;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.deployment.BonjourBrowser;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.util.SystemUtils;
import com.vaadin.data.util.BeanItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.vaadin.teemu.wizards.event.WizardCompletedEvent;

/**
 * A 1st Run or Deployment wizard.
 */
public class DeploymentWizard extends WizardDialog<DeploymentData>
{
	private static Logger logger = Logger.getLogger(DeploymentWizard.class);
	private BeanItem<DeploymentData> model;
		
	// First step keys
	public static final String SETUP_ACCOUNT_STEP = "Setup";
	public static final String IMPORT_SETTINGS_STEP = "Import";
	public static final String NAME_FMSERVER_STEP = "Name";
	public static final String ENABLE_WPE_STEP = "Enable";
		
	// Second step keys
	public static final String SUMMARY_STEP = "Summary";
	public static final String DEPLOYMENT_PROGRESS_STEP = "Deployment";

    // Webpublishing wizard
    public static final String DEPLOYMENT_CONFIG_STEP = "Config";
    public static final String MACHINE_SELECTION_STEP = "Machine";
    public static final String WEBSERVER_TEST_STEP = "Webserver";

    /**
     * Holds -1 unless the application reports another session id; show and close skip both lock
     * calls while it is -1, so the grab and the release always use the same id.
     */
    private int sessionId = -1;
    private BonjourBrowser bonjourBrowser;

    public DeploymentWizard(DeploymentData data) {
		super(stringX("Wizards_Deployment_Assistant_Title"), data);
		if (logger.isDebugEnabled())
			logger.debug("DeploymentWizard(" + data + ") constructed");

        // On Linux bonjourBrowser stays null, which is why close checks for null before destroying
        // it.
        if (SystemUtils.getOSType() != SystemUtils.OSType.Linux)
            bonjourBrowser = new BonjourBrowser(AdminServer0.getDeployment());

        sessionId = AdminConsoleApplication.getCurrent().getSessionID();

        setHeight("670px");

    }

	@Override
	protected void setTitle() {
	}

    @Override
    public void show() {
        if (sessionId != -1) {
            LockManager0 lm = SessionManager.getInstance().getLockManager();
            // Paired with releaseLock in close; a dialog shown without being closed keeps the
            // DEPLOYMENT lock for this session.
            lm.grabLock(LockType.DEPLOYMENT, sessionId);
        }
        super.show();
    }

    @Override
    public void close() {
        if (sessionId != -1) {
            LockManager0 lm = SessionManager.getInstance().getLockManager();
            lm.releaseLock(LockType.DEPLOYMENT, sessionId);
        }
        if (bonjourBrowser != null) {
            bonjourBrowser.destroy();
            // Clearing the field means a second close call does not destroy the browser twice.
            bonjourBrowser = null;
        }
        super.close();
    }

    @Override
	protected void setContext(DeploymentData context) {
		DeploymentData data = context;
		// Every step built in getSteps is handed this model, so it is rebuilt here whenever the
		// context is replaced.
		model = new BeanItem(data);
		super.setContext(context);
	}

	@Override
	protected List<Step<DeploymentData>> getSteps() {	    
        List<Step<DeploymentData>> steps = new ArrayList<Step<DeploymentData>>();        
		DeploymentData data = getContext();
		if (data.isInitialDeployment())
		{
			steps.add(new SetupAccountStep(data, model));
			steps.add(new NameFMServerStep(data, model));
		}

        steps.add(new EnableWPEStep(wizard, data, model));
        
        // Forces single-machine configuration before the tail is chosen, the same value
        // EnableWPEStep.createContent writes.
        data.setConfiguration("single_machine");
        // With Web Publishing off the list ends Summary then DeploymentProgress; with it on it
        // ends WebServerTestFailure then Summary, with no progress step. EnableWPEStep's listener
        // switches between exactly these two tails.
        if (!data.isWPEEnabled()) {
            steps.add(new SummaryStep(wizard, data, model));
            steps.add(new DeploymentProgressStep(wizard, data, model));
        } else {
            steps.add(new WebServerTestFailureStep(wizard, data, model));
            steps.add(new SummaryStep(wizard, data, model));            
        }
		return steps;
	}	

    @Override
    public void wizardCompleted(WizardCompletedEvent event)
    {
        DeploymentData data = getContext();
        logger.debug("DeploymentWizard ending context data: " + data);
        String userName = data.getAdminUserName();
        String password = data.getAdminPassword();
        boolean initialDeployment = data.isInitialDeployment();
        AdminConsoleApplication application = AdminConsoleApplication.getCurrent();

        // The admin name and password collected by the earlier steps are used to log in only on an
        // initial deployment; afterwards the shared deployment data is marked as no longer
        // initial.
        if (initialDeployment) {
            application.doLogin(application.getWebBrowserAddress(), userName, password, null, initialDeployment);

            if (!data.isImportedSettings()) {
                // create default schedules
                AdminServer0.getDeployment().createDefaultSchedules(application.getSessionID());
            }
            // initial deployment is complete
            AdminServer0.getDeployment().getDeploymentData().setInitialDeployment(false);
        }
        else
            application.createView(initialDeployment);

        // Called last so the login or view creation and the schedule setup happen before the base
        // completion handling.
        super.wizardCompleted(event);
    }


}
