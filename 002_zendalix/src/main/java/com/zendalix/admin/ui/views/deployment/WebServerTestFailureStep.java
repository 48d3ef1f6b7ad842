/*
 * Runs a wizard step that preconfigures the web server through the deployment manager, tests
 * whether it answers, and shows either a passed pane or a failed pane with retry controls.
 * createContent builds a TabSheet with hidden tabs holding three panes keyed by outcome, and
 * setData then runs testWebServer, which relies on those tabs and the results text area already
 * existing. A pass, from the automatic test or from the Retry button, replaces the wizard's
 * "Deployment" step with a new DeploymentProgressStep and sets the flag that onAdvance returns.
 * Host, port and protocol for tests come from fields on the failed pane, falling back to defaults
 * when those fields are missing or blank.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.Step;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.util.StringUtils;
import com.vaadin.data.util.BeanItem;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.vaadin.teemu.wizards.Wizard;

/* The system will wait for user to preconfigure the web server and test it. */
public class WebServerTestFailureStep extends Step<DeploymentData> implements Button.ClickListener {
    private static Logger logger = Logger.getLogger(WebServerTestFailureStep.class);	
    private Wizard wizard;
    private DeploymentData data;
    BeanItem<DeploymentData> model;
    private OptionGroup protoGroup = null;
    private Button retry = null;
    TextArea testresults = null;
    /**
     * Holds the preconfigure results listed in the text area when a test fails; each automatic
     * test or pre-deployment retry replaces it.
     */
    private List<ConfigResult> results = null;
    private ConfigResult result = null;
    /**
     * Stays false until a test passes, so onAdvance reports whether the wizard may move on.
     */
    private boolean onAdvance = false;
    
    /**
     * Created in createWSFailedPane; getIPAddress and getPort use their defaults while these are
     * still null.
     */
    TextField mHost = null;
    TextField mPort = null;
    
    private DeploymentManager dm;


	/**
	 * Keys are the WEBSERVER_* codes, and the values are the same components added to tabs, so
	 * selecting tabMap.get(code) switches the visible pane.
	 */
	private Map<Integer, Component> tabMap;
	private TabSheet tabs;
	private static final int WEBSERVER_PASSED = 0;
	private static final int WEBSERVER_FAILED = 1;
	private static final int WEBSERVER_UNKNOWN = 2;
	/**
	 * Starts as UNKNOWN, which maps to an empty pane shown until a test has run.
	 */
	private int webserverresults = WEBSERVER_UNKNOWN;    

	public WebServerTestFailureStep(Wizard wizard, DeploymentData data, BeanItem<DeploymentData> model) {
        super(string("Wizards_Deployment_WSTest_Label"), data, "Webserver");
        this.wizard = wizard;
        this.data = data;
        this.model = model;
        this.results = new ArrayList<ConfigResult>();
        this.result = new ConfigResult();
    	dm = AdminServer0.getDeployment();
    }

    public Component createContent() {
        VerticalLayout content = new VerticalLayout();
        content.setSizeFull();
        content.setSpacing(true);       
        
		tabMap = new HashMap<Integer, Component>();
		tabMap.put(WEBSERVER_FAILED, createWSFailedPane());
		tabMap.put(WEBSERVER_PASSED, createWSPassedPane());
		tabMap.put(WEBSERVER_UNKNOWN, new VerticalLayout());

		tabs = new TabSheet();
		// Tabs are hidden so the user cannot switch panes; only a test outcome selects one.
		tabs.hideTabs(true);
		tabs.setImmediate(true);
		for (Component c : tabMap.values())
			tabs.addComponent(c);
		
		tabs.setSelectedTab(tabMap.get(WEBSERVER_UNKNOWN));
		content.addComponent(tabs);
		
        return content;
    }
    
    @Override
    protected void setData(DeploymentData context) {
    	// The test runs every time data is set, before the superclass stores it, and needs
    	// createContent to have run first because it uses tabs and testresults.
    	testWebServer();
    	super.setData(context);
    }


	private void testWebServer() {
		/* Preconfigure webserver on the remote or local machine.	 */
		String ipAddress = DeploymentData.getAdminServerWSHelperAddress(data);
		// The list holds only this visit's results. The repeat preconfigure below does not add to it.
		results = new ArrayList<ConfigResult>(dm.preconfigureWebServer(ipAddress, false));
		// Marked preconfigured whatever the test outcome is.
		data.setWebServerPreconfigured(true);
		
		/* Test if web server is accessible.*/ 
		logger.debug("testWebServer() port " + getPort() + ", protocol = " + getProtocol());
		// On the first visit getPort and getProtocol read the failed pane's initial values: the
		// port from data.getWebServerPort() and the protocol "http".
		result = DeploymentManager.testWebServer(ipAddress, getPort(), getProtocol());
		
		// A pass needs a non-null result, code 0 and blank result text; for example, code 0 with
		// any message text still counts as a failure.
		boolean passed = ((result != null) && (result.getCode() == 0) && (result.getResult().trim().length() == 0));
		
		// At most one extra preconfigure-and-test round follows; there is no further loop.
		if(!passed) {
			/* Preconfigure once more and repeat the test */
			dm.preconfigureWebServer(ipAddress, false);
			
			result = DeploymentManager.testWebServer(ipAddress, getPort(), getProtocol());
			
			passed = ((result != null) && (result.getCode() == 0) && (result.getResult().trim().length() == 0));		
		}		
		
		// The outcome is stored on the manager's deployment data for both pass and fail, while
		// data.setWSEnabled(true) below runs only on a pass.
		dm.getDeploymentData().setWSEnabled(passed);
		
		webserverresults = passed ? WEBSERVER_PASSED : WEBSERVER_FAILED;
		Component c = tabMap.get(webserverresults);
		if (c != null)
			tabs.setSelectedTab(c);
		
		if (passed) {	        
			// Removing and re-adding under the same id "Deployment" swaps in a fresh
			// DeploymentProgressStep built from the current data and model.
			wizard.removeStep("Deployment");
			wizard.addStep(new DeploymentProgressStep(wizard, data, model), "Deployment");
			onAdvance = true;
			data.setWSEnabled(true);
		} else {
			// On failure, the text area gets one line per first-round preconfigure result, then
			// the final test line, appended to any earlier text, so repeat visits accumulate
			// lines.
			String line = "";
			for(ConfigResult res : results) {
				line = FormatConfigResult(res);
				testresults.setValue(testresults.getValue() + line + "\n");
			}
			
			line = FormatConfigResult(result);
			testresults.setValue(testresults.getValue() + line +  "\n");
			
		}        
	}
	
	private Component createWSPassedPane() {
		
		VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setSpacing(true);
		
		Label intro = new Label(string("Wizards_Deployment_WSTest_Passed"));
		content.addComponent(intro);
		
		return content;
	}
	

	private Component createWSFailedPane() {
		VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setSpacing(true);

		mHost = new TextField(string("Wizards_Deployment_WSTest_Host"), DeploymentData
				.getWSHelperAddress(data));
		// The port field is prefilled from data, so getWebServerPort() must not be null here.
		mPort = new TextField(string("Common_Port"), data.getWebServerPort().toString());


		Label intro = new Label(string("Wizards_Deployment_WSTest_Error"));
		content.addComponent(intro);

		Label intro2 = new Label(string("Wizards_Deployment_WSTest_Instruction"));
		content.addComponent(intro2);

		// horizontal layout for the protocol options
		HorizontalLayout horiz = new HorizontalLayout();
		horiz.setSizeFull();
		horiz.setSpacing(true);

		OptionGroup group = new OptionGroup(string("Wizards_Deployment_WSTest_Protocol"));
		group.setImmediate(true);
		group.setMultiSelect(false);
		group.addItem("http");
		group.setItemCaption("http", string("Wizards_Deployment_WSTest_HTTP"));

		group.addItem("https");
		group.setItemCaption("https", string("Wizards_Deployment_WSTest_HTTPS"));

		// With "http" preselected, getProtocol returns "http" until the user picks another option.
		group.select("http");

		horiz.addComponent(group);
		protoGroup = group;

		content.addComponent(horiz);

		HorizontalLayout horizRetry = new HorizontalLayout();
		horizRetry.setSizeFull();
		horizRetry.setSpacing(true);
		
		horizRetry.addComponent(mHost);
		horizRetry.addComponent(mPort);
		
		retry = new Button(string("Wizards_Deployment_WSTest_Retry"));
		// Clicks are handled by this class's buttonClick.
		retry.addListener(this);
		horizRetry.addComponent(retry);
		
		content.addComponent(horizRetry);
		
		content.addComponent(new Label(string("Wizards_Deployment_WSTest_Results")));
		
		Panel panel = new Panel();
		testresults = UIFactory.createMultiLineLabel();
		testresults.setHeight("125px");
        testresults.setWidth("600px");		
		FormLayout layout = new FormLayout();
		layout.setMargin(true);
		layout.addComponent(testresults);
		panel.setContent(layout);
		content.addComponent(panel);
		return content;
	}

    public void buttonClick(Button.ClickEvent event) {
    	ConfigResult result = null;
    	String ipAddress = null;
    	
    	
    	// A single-machine setup always tests loopback and ignores the host field.
    	if(data.isSingleMachineConfiguration())
    		ipAddress = "127.0.0.1"; 
    	else
    		ipAddress = getIPAddress();

    	// Preconfiguring happens only before deployment; after deployment a retry only runs the
    	// test.
    	if(!dm.isDeployed()) {
    		/* Pre configure web server */
			results = dm.preconfigureWebServer(ipAddress, false);
	    	
	    	String line = null;
			for(ConfigResult res : results) {
				line = FormatConfigResult(res);
				testresults.setValue(testresults.getValue() + line +  "\n");
			}
			
    	}
    	
    	/* Test against web server */
    	result = DeploymentManager.testWebServer(ipAddress, getPort(), getProtocol());
    	// The test result is saved on every retry, whether it passed or failed.
    	dm.savePreconfigureResult(result);
    	
    	String line = FormatConfigResult(result);
		testresults.setValue(testresults.getValue() + line +  "\n");
    	
    	boolean passed = ((result != null) && (result.getCode() == 0) && (result.getResult().trim().length() == 0));
    	
		webserverresults = passed ? WEBSERVER_PASSED : WEBSERVER_FAILED;
		Component selected = tabMap.get(webserverresults);
		if (selected != null)
			tabs.setSelectedTab(selected);
    	
        if (passed) {	        
            wizard.removeStep("Deployment");
            wizard.addStep(new DeploymentProgressStep(wizard, data, model), "Deployment");
            // Disabling Retry after a pass prevents the Deployment step from being replaced again.
            retry.setEnabled(false);
            onAdvance = true;
            data.setWSEnabled(true);
        }    	
    }
  
    
    
    
    
    /* utility preparing strings to display */
    private String FormatConfigResult(ConfigResult res) {
    	String line = "";
    	
    	// A blank action yields an empty string, and callers still append "\n", so it shows as a
    	// blank line.
    	if(res.getAction().trim().length() == 0)
    		return line;
    	
    	// Message text takes precedence over the code: code 3 with text "x" gives "Action: x",
    	// code 3 with blank text gives "Action: Error code = 3", and code 0 with blank text gives
    	// "Action: passed".
    	if(res.getResult().trim().length() > 0) {
    		line = res.getAction() + ": " + res.getResult();
    	} else if(res.getCode() != 0) {
    		line = res.getAction() + ": Error code = " + res.getCode(); 
    	} else {
    		line = res.getAction() + ": passed";
    	}
    	
    	return line;
    }
    private String getIPAddress() {
        // Loopback is the fallback when the host field is missing or blank.
        String ip = "127.0.0.1";
		if (mHost != null) {
			String value = mHost.getValue();
			if (StringUtils.isValidText(value))
				ip = value;
		}

        return ip;
    }
    private int getPort() {
        // The preference value is used only when the port field is missing or blank; otherwise the
        // text is parsed, and non-numeric text throws NumberFormatException.
        int port = AdminServer0.getPreferencesManager().getAttributeAsInteger("ws.http-port");
		if (mPort != null) {
			String pValue = mPort.getValue();
			if (StringUtils.isValidText(pValue)) {
				port = Integer.parseInt(pValue);
				logger.debug("getPort() override port = " + port);
			}
		}
		logger.debug("getPort() port = " + port);
        return port;
    }
    private String getProtocol(){
        String protocol = "http";
        if (protoGroup != null) {
            // A blank or null selection falls back to "http".
            protocol = (String) protoGroup.getValue();
            if (!StringUtils.isValidText(protocol)) {
                protocol = "http";
            }
        }
        return protocol;
    }

	public boolean onAdvance() {	
		return onAdvance;
	}

	/**
	 * Going back is always allowed.
	 */
	public boolean onBack() {
		return true;
	}
    
}
