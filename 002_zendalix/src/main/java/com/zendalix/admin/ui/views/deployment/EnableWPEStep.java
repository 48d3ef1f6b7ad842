/*
 * Shows a wizard page with an ODBC/JDBC on/off choice and a Web Publishing on/off choice, writing
 * each selection straight into the shared DeploymentData through value-change listeners. The Web
 * Publishing choice also reshapes the wizard's remaining steps and switches a sheet with hidden
 * tabs between an options pane and an empty pane. The options pane holds IWP, FMDAPI, XML and PHP
 * checkboxes plus a PHP source choice that is enabled only while PHP is checked. Listeners read
 * fields such as tabMap, tabs and phpGroup that createContent fills in after attaching them.
 * onAdvance clears every publishing option when Web Publishing is off.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.Step;
import com.zendalix.admin.util.UIUtilities;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.vaadin.teemu.wizards.Wizard;

/**
 * Wizard step for enabling ODBC/JDBC and Web Publishing.
 */
public class EnableWPEStep extends Step<DeploymentData> 
{
	private DeploymentData data;
	BeanItem<DeploymentData> model;
	private OptionGroup enableWPEGroup;
    private OptionGroup phpGroup;
    /**
     * The ODBC/JDBC listener reads its value through this field rather than from the event, so it
     * is assigned right after the listener is attached and before any user change.
     */
    private OptionGroup xdbcGroup=null;

	/**
	 * Keys are WPE_ENABLED and WPE_DISABLED; the value is the pane the tab sheet shows for that
	 * choice.
	 */
	private Map<Integer, Component> tabMap;
	private TabSheet tabs; 	
    private Wizard wizard = null;

    // xdbc selections
    private static final int XDBC_ENABLED = 1;
    private static final int XDBC_DISABLED = 2;
    // wpe selections
	private static final int WPE_ENABLED = 1;
	private static final int WPE_DISABLED = 2;
	// options checkboxes
    private static final int IWP_POSITION_INDEX = 1;    
    private static final int FMDAPI_POSITION_INDEX = 2;
    private static final int XML_POSITION_INDEX = 3;
    private static final int PHP_POSITION_INDEX = 4;
    // php selections
    private static final int FMI_PHP = 1;
    private static final int OTHER_PHP = 2;

	public EnableWPEStep(Wizard wizard, DeploymentData data, BeanItem<DeploymentData> model) 
	{
		super(string("Wizards_Deployment_WP_Label"), data, DeploymentWizard.ENABLE_WPE_STEP);
        this.wizard = wizard;
		this.data = data;
		this.model = model;
	}

	@Override
	public Component createContent() 
	{
        
        // Reset Web Server according to Web Publishing settings
        DeploymentManager dMgr = AdminServer0.getDeployment();
        // When the deployment manager is not configured yet but a web server was preconfigured
        // earlier, that preconfiguration is undone at the helper address (skipped when the address
        // is null or blank) and the flag is cleared either way.
        if (!dMgr.isConfigured() && data.isWebServerPreconfigured()) {
            String ipAddress = DeploymentData.getAdminServerWSHelperAddress(data);
            if (ipAddress != null && ipAddress.trim().length() > 0)
                dMgr.UndoPreconfigureWebServer(ipAddress);
            data.setWebServerPreconfigured(false);
        }

        // always set configuration step as single machine deploy
        // to avoid multimachine deployment
        data.setConfiguration("single_machine");
        // The single-machine address is this server's IP from the preferences manager.
        data.setConfigProperty("single_machine_address", AdminServer0.getPreferencesManager().getIPAddress());

    	VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setSpacing(true);

        Label xdbcheader = new Label();
        xdbcheader.setContentMode(ContentMode.HTML);
        xdbcheader.setValue("<b>ODBC/JDBC</b>");
        content.addComponent(xdbcheader);

        Label xdbcintro = new Label(string("Wizards_Deployment_XDBC_Instruction"));
        content.addComponent(xdbcintro);
        Label enableLabel = new Label(string("Wizards_Deployment_XDBC_Instruction2"));
        content.addComponent(enableLabel);

        // XDBC Activation Choices
        OptionGroup xgroup = new OptionGroup(string("Wizards_Deployment_XDBC_ActivateQ"));
        xgroup.focus();
        xgroup.setImmediate(true);
        xgroup.setMultiSelect(false); // - select one of the options
        xgroup.addItem(XDBC_ENABLED);
        xgroup.addItem(XDBC_DISABLED);
        xgroup.setItemCaption(XDBC_ENABLED, string("Wizards_Deployment_XDBC_ActivateYes"));
        xgroup.setItemCaption(XDBC_DISABLED, string("Wizards_Deployment_XDBC_ActivateNo"));
        // configure selection based upon stored values
        xgroup.setValue(data.isXdbcEnabled() ? XDBC_ENABLED : XDBC_DISABLED);
        // add change listener
        xgroup.addValueChangeListener(new Property.ValueChangeListener() {
            public void valueChange(Property.ValueChangeEvent event) {
                // Selecting XDBC_ENABLED (1) stores true, XDBC_DISABLED (2) stores false.
                Integer value = (Integer)xdbcGroup.getValue();
                data.setXdbcEnabled(value.intValue() == XDBC_ENABLED);
            }
        });
        xdbcGroup = xgroup;
        content.addComponent(xdbcGroup);

		Label space = new Label(" ");
		content.addComponent(space);
        Label wpeheader = new Label();
        wpeheader.setContentMode(ContentMode.HTML);
        wpeheader.setValue("<b>" + string("UACTree_WebPub") + "</b>");
        content.addComponent(wpeheader);

        Label intro = new Label(
				string("Wizards_Deployment_WP_Instruction"));
		content.addComponent(intro);

        // The supported certificate authorities URL is inserted into the note, which is rendered
        // as HTML.
        Label note = new Label(string("Wizards_Deployment_WP_Note",URLUtils.getSupportedCertificateAuthoritiesURL()));
        note.setContentMode(ContentMode.HTML);
        content.addComponent(note);
	    OptionGroup wpegroup = new OptionGroup(string("Wizards_Deployment_WP_ActivateQ"));
        wpegroup.setImmediate(true);
        wpegroup.setMultiSelect(false);
        wpegroup.addItem(WPE_ENABLED);
        wpegroup.addItem(WPE_DISABLED);
        wpegroup.setItemCaption(WPE_ENABLED, string("Wizards_Deployment_WP_ActivateChoice1"));
        wpegroup.setItemCaption(WPE_DISABLED, string("Wizards_Deployment_WP_ActivateChoice2"));

        // select WPE_ENABLED or WPE_DISABLED according to Web Publishing Menu Option
        wpegroup.setValue(data.isWPEEnabled() ? WPE_ENABLED : WPE_DISABLED);
		
		wpegroup.addValueChangeListener(new Property.ValueChangeListener() 
		{

			@Override
			public void valueChange(final Property.ValueChangeEvent event) 
			{
				Property property = event.getProperty();
				Integer type = (Integer)property.getValue();
				// tabMap is filled after this listener is attached; that works because the
				// listener only runs on a later user change.
				Component c = tabMap.get(type);
				if (c != null)
				{
					tabs.setSelectedTab(c);
				}

			    if (type == WPE_DISABLED)
			    {
                    // Trace from the enabled tail WebServerTest, Summary: removing WebServerTest
                    // leaves Summary, removing Progress finds nothing, adding Progress gives
                    // Summary, Progress, the same tail getSteps builds when Web Publishing is off.
                    // The web server flag is cleared along with Web Publishing.
                    wizard.removeStep(DeploymentWizard.WEBSERVER_TEST_STEP);
                    wizard.removeStep(DeploymentWizard.DEPLOYMENT_PROGRESS_STEP);
                    wizard.addStep(new DeploymentProgressStep(wizard, data, model), DeploymentWizard.DEPLOYMENT_PROGRESS_STEP);                    
                    data.setWPEEnabled(false);
                    data.setWSEnabled(false);
			    }
			    else if (type == WPE_ENABLED)
			    {
					// Trace from the disabled tail Summary, Progress: both are removed, then
					// WebServerTest and Summary are added, matching the enabled tail from
					// getSteps.
					wizard.removeStep(DeploymentWizard.SUMMARY_STEP);
                    wizard.removeStep(DeploymentWizard.DEPLOYMENT_PROGRESS_STEP);
                    wizard.addStep(new WebServerTestFailureStep(wizard, data, model), DeploymentWizard.WEBSERVER_TEST_STEP);
                    wizard.addStep(new SummaryStep(wizard, data, model), DeploymentWizard.SUMMARY_STEP);
                    data.setWPEEnabled(true);
			    }
			}
		});
	    
		enableWPEGroup = wpegroup;
		content.addComponent(enableWPEGroup);		
		
	    tabMap = new HashMap<Integer, Component>();
	    tabMap.put(new Integer(WPE_ENABLED), createEnableWPEPane());
	    // The disabled choice maps to an empty layout, so selecting it blanks the options area.
	    tabMap.put(new Integer(WPE_DISABLED), new VerticalLayout());

	    tabs = new TabSheet();
	    // With tabs hidden, the sheet only switches panes and follows the radio choice.
	    tabs.hideTabs(true);
	    tabs.setImmediate(true);
	    for (Component c : tabMap.values())
	    	tabs.addComponent(c);
	    // The initial pane follows the current Web Publishing selection, whose Integer value
	    // matches the tabMap keys.
	    tabs.setSelectedTab(tabMap.get(enableWPEGroup.getValue()));

		content.addComponent(tabs);
		
		return content;
	}
	
	private Component createEnableWPEPane()
	{
		VerticalLayout l = new VerticalLayout();
		l.setSizeFull();
		l.setSpacing(true);

        OptionGroup group = new OptionGroup(string("Wizards_Deployment_ActivateWP_Inst2"));
        group.setImmediate(true);
        group.setMultiSelect(true);

        // IWP checkbox
        group.addItem(IWP_POSITION_INDEX);
        group.setItemCaption(IWP_POSITION_INDEX, string("Wizards_Deployment_IWP_Activated"));
        if (data.isIwpEnabled())
            group.select(IWP_POSITION_INDEX);

        // FMDAPI checkbox
        group.addItem(FMDAPI_POSITION_INDEX);
        // Once the FMDAPI trial has expired, the checkbox is disabled and gets the deactivated
        // caption; both captions are filled with the expiration date string.
        boolean fmDAPIExpired = DeploymentManager.isFMDAPITrialExpired();
        String fmdAPIExpDate = string("Config_WP_FMDAPI_Beta_Expiration_Date");
        final String fmdAPICaption = fmDAPIExpired ? string("Wizards_Deployment_FMDAPI_Deactivated",fmdAPIExpDate) : string("Wizards_Deployment_FMDAPI_Activated",fmdAPIExpDate);
        group.setItemCaption(FMDAPI_POSITION_INDEX, fmdAPICaption);
        group.setItemEnabled(FMDAPI_POSITION_INDEX, !fmDAPIExpired);
        if (data.isFMDAPIEnabled()) {
            group.select(FMDAPI_POSITION_INDEX);
        }

        // XML checkbox
        group.addItem(XML_POSITION_INDEX);
        group.setItemCaption(XML_POSITION_INDEX, string("Wizards_Deployment_XML_Activated"));
        if (data.isXmlEnabled())
            group.select(XML_POSITION_INDEX);

        // PHP checkbox
        group.addItem(PHP_POSITION_INDEX);
        group.setItemCaption(PHP_POSITION_INDEX, string("Wizards_Deployment_PHP_Activated"));
		if (data.isPhpEnabled())
			group.select(PHP_POSITION_INDEX);

        // disable XML and PHP support when not on site
        group.setItemEnabled(XML_POSITION_INDEX,DeploymentData.getPremisesType() == DeploymentData.Premises.OnSite);
        group.setItemEnabled(PHP_POSITION_INDEX,DeploymentData.getPremisesType() == DeploymentData.Premises.OnSite);

		group.addValueChangeListener(new Property.ValueChangeListener() {		
			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				Set s = (Set)event.getProperty().getValue();                
                // FMDAPI stays false when the trial has expired, even if its box is in the
                // selected set.
                data.setFMDAPIEnabled(s.contains(FMDAPI_POSITION_INDEX) && !DeploymentManager.isFMDAPITrialExpired());
                data.setIwpEnabled(s.contains(IWP_POSITION_INDEX));
                data.setXmlEnabled(s.contains(XML_POSITION_INDEX));
   				data.setPhpEnabled(s.contains(PHP_POSITION_INDEX));
   				// phpGroup is assigned further down, before the user can change a checkbox, so it
   				// is set when this runs.
   				phpGroup.setEnabled(s.contains(PHP_POSITION_INDEX));
			}		
		});

		l.addComponent(UIUtilities.indentUI(group, 1));

		OptionGroup phpgroup = new OptionGroup();
		phpgroup.setImmediate(true);
		phpgroup.setMultiSelect(false);
		phpgroup.addItem(FMI_PHP);
		phpgroup.addItem(OTHER_PHP);
		phpgroup.setItemCaption(FMI_PHP, string("Config_WP_PHP_AdvConfigBtn_Install"));
		phpgroup.setItemCaption(OTHER_PHP, string("Config_WP_PHP_AdvConfigBtn_UseMine"));
		// An initial deployment always starts on FMI_PHP; otherwise the stored flag chooses.
		// Because the listener is attached afterwards, data's flag is left unchanged until the
		// user picks an option.
		if (data.isInitialDeployment())
			phpgroup.setValue(FMI_PHP);
		else
			phpgroup.setValue(data.isSupportedPhpVersionUsed() ? FMI_PHP : OTHER_PHP);
		// The enabled state follows the stored PHP flag, the same rule the checkbox listener
		// applies on each change.
		phpgroup.setEnabled(data.isPhpEnabled());
		phpgroup.addValueChangeListener(new Property.ValueChangeListener() {		
			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				Integer value = (Integer)phpGroup.getValue();
				data.setSupportedPhpVersionUsed(value.intValue() == FMI_PHP);

			}		
		});
		phpGroup = phpgroup;
		l.addComponent(UIUtilities.indentUI(phpgroup, 2));
		
		return l;
	}

    @Override
	public boolean onAdvance() 
	{
	    // Each publishing option is ANDed with the Web Publishing flag; for example, PHP checked
	    // with Web Publishing off is stored as false. Advancing is never blocked.
	    data.setPhpEnabled(data.isPhpEnabled() && data.isWPEEnabled());
	    data.setIwpEnabled(data.isIwpEnabled() && data.isWPEEnabled());
	    data.setFMDAPIEnabled(data.isFMDAPIEnabled() && data.isWPEEnabled());
	    data.setXmlEnabled(data.isXmlEnabled() && data.isWPEEnabled());
		return true;
	}
	@Override
	public boolean onBack() 
	{
		return true;
	}
}
