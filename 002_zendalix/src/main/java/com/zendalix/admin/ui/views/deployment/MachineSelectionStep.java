/*
 * Lets the user pick a one- or two-machine deployment from a drop-down. It keeps DeploymentData's
 * configuration name and address property, and the deployment manager's multi-machine flag, in
 * line with that pick. The constructor chooses the starting type. Each change rebuilds the
 * wizard's tail of steps, and a two-machine pick adds a DeployConfigStep before the web server
 * test and summary. setConfigProperties writes the configuration, and it runs both when the
 * content is built and after each change.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.ui.Step;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.VerticalLayout;

import java.io.File;
import java.util.Arrays;

import org.vaadin.teemu.wizards.Wizard;

/**
 * Wizard step for choosing a single machine or two machine deployment.
 */
public class MachineSelectionStep extends Step<DeploymentData> 
{
    private Wizard wizard;
	private DeploymentData data;
	BeanItem<DeploymentData> model;
    private DeploymentManager mDmMgr;

    private String deployType = null;
    /**
     * Localized captions shared across instances and rewritten by each constructor; deployType is
     * compared to them with equals, so it must hold one of these strings.
     */
    private static String SingleMachine = null;
    private static String TwoMachine = null;
    private Label configLabel;

    public MachineSelectionStep(Wizard wizard, DeploymentData data, BeanItem<DeploymentData> model)
    {
        super(string("Wizards_Deployment_MachineSelection_Label"), data, DeploymentWizard.MACHINE_SELECTION_STEP);
        this.wizard = wizard;
        this.data = data;
        this.model = model;

        SingleMachine = string("Wizards_Deployment_SingleMachineConfig");
        TwoMachine = string("Wizards_Deployment_TwoMachineConfig");

        // Treated as an initial deployment when no deployment manager is available.
        boolean initialDeployment = true;
        mDmMgr = AdminServer0.getDeployment();
        if (mDmMgr != null)	{
			initialDeployment = mDmMgr.getDeploymentData().isInitialDeployment();
        }
		String configuration = data.getConfiguration();

        // For an initial deployment or a missing configuration, an existing keypair file selects
        // two-machine and its absence selects single. Otherwise "single_machine" selects single
        // and any other stored name selects two-machine.
        if (initialDeployment || configuration == null)
        {
        	//Check for Keypair file
        	File keyPairFile = new File(Util.getKeypairFile());
            deployType = keyPairFile.exists() ? TwoMachine : SingleMachine;
        }
        else if (configuration.equals("single_machine"))
        {
            deployType = SingleMachine;
        }
        else
        {
            deployType = TwoMachine;
        }

    }

    @Override
	public Component createContent()
	{
        // Reset Web Server according to Web Publishing settings
        if (mDmMgr != null && !mDmMgr.isConfigured() && data.isWebServerPreconfigured())
        {
            String ipAddress = DeploymentData.getAdminServerWSHelperAddress(data);
            if (ipAddress != null && ipAddress.trim().length() > 0)
                mDmMgr.UndoPreconfigureWebServer(ipAddress);
            data.setWebServerPreconfigured(false);
        }

        VerticalLayout content = new VerticalLayout();
        content.setSizeFull();
        content.setSpacing(true);
	    Label intro = new Label(string("Wizards_Deployment_Select_Configuration"));
        String[] types = new String[] {SingleMachine, TwoMachine};

        NativeSelect list = new NativeSelect(string("Wizards_Deployment_Deployment_Type"),
                                             Arrays.asList(types));

        list.focus();
        // Null and new entries are refused, so deployType only ever holds one of the two captions.
        list.setNullSelectionAllowed(false);
        list.setNewItemsAllowed(false);
        list.setImmediate(true);
        list.setWidth("50%");
        // Set before the listener is attached, so building the page does not rearrange steps.
        list.setValue(deployType);

        list.addValueChangeListener(new Property.ValueChangeListener() {
                @Override
                public void valueChange(Property.ValueChangeEvent event) 
                {
                    deployType = (String) event.getProperty().getValue();
                    // All four tail steps are removed first. Single-machine then re-adds
                    // WebServerTest and Summary, two-machine re-adds Config, WebServerTest and
                    // Summary, and in neither case is DeploymentProgress added back.
                    wizard.removeStep(DeploymentWizard.DEPLOYMENT_PROGRESS_STEP);
                    wizard.removeStep(DeploymentWizard.DEPLOYMENT_CONFIG_STEP);
                    wizard.removeStep(DeploymentWizard.WEBSERVER_TEST_STEP);
                    wizard.removeStep(DeploymentWizard.SUMMARY_STEP);
              
                    if (deployType.equals(SingleMachine)) {
                        configLabel.setValue(string("Wizards_Deployment_Configuration_Description_Single"));
                      
                        wizard.addStep(new WebServerTestFailureStep(wizard, data, model), DeploymentWizard.WEBSERVER_TEST_STEP);
                        wizard.addStep(new SummaryStep(wizard, data, model), DeploymentWizard.SUMMARY_STEP);
                        AdminServer0.getDeployment().setMultiMachineDeploy(false);
                    }                   
                    else {
                        configLabel.setValue(string("Wizards_Deployment_Configuration_Description_Multiple"));
                        
                        wizard.addStep(new DeployConfigStep(wizard, data, model), DeploymentWizard.DEPLOYMENT_CONFIG_STEP);
                        wizard.addStep(new WebServerTestFailureStep(wizard, data, model), DeploymentWizard.WEBSERVER_TEST_STEP);
                        wizard.addStep(new SummaryStep(wizard, data, model), DeploymentWizard.SUMMARY_STEP);
                        AdminServer0.getDeployment().setMultiMachineDeploy(true);
                    }
                    setConfigProperties();
                }
            });

        // configLabel is created after the listener that updates it, but before any change can
        // fire.
        String cfgLabel = deployType.equals(SingleMachine) ?
            string("Wizards_Deployment_Configuration_Description_Single") :
            string("Wizards_Deployment_Configuration_Description_Multiple");
        configLabel = new Label(cfgLabel);

        Label footer = new Label(string("Wizards_Deployment_Configuration_Note"));
        content.addComponent(intro);
		content.addComponent(list);
		content.addComponent(configLabel);
        content.addComponent(footer);
        // Writes the configuration for the starting type, so data matches the drop-down even if
        // the user never changes it.
        setConfigProperties();
        
        return content;
	}

    private void setConfigProperties()
    {
        String addr = AdminServer0.getPreferencesManager().getIPAddress();
        // A null or SingleMachine type falls through to single_machine; TwoMachine stores
        // two_machine with the same local IP as its database server address.
        if (deployType != null && !deployType.equals(SingleMachine)) {
            if (deployType.equals(TwoMachine)) {
            	data.setConfiguration("two_machine");
                data.setConfigProperty("two_machine_dbs_address", addr);
            }
        }
        else {
            data.setConfiguration("single_machine");
            data.setConfigProperty("single_machine_address", addr);
        }
    }
	
}
