/*
 * Holds the settings collected for a server deployment: admin credentials, server identity, which
 * web publishing components are enabled, web server ports and protocol, and a string property map.
 * That map stores the configuration type under "configuration" along with per-machine addresses
 * and platforms. The constructor parses the admin config XML and reads the premises type into a
 * static field that every instance shares. setConfigurationManager then seeds the web server
 * ports, and propertyChange refreshes them on "serverInformation" events. The static helpers
 * resolve DBS, WS and WPE addresses, platforms and ports from the property map according to the
 * configuration type, and isSameDeployment combines them with a summed configuration code to
 * compare two deployments.
 */
package com.zendalix.deployment;

import com.zendalix.admin.common.XMLService;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.ConfigurationManager;
import com.zendalix.adminserver.Messages;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeploymentData extends XMLService implements PropertyChangeListener
{
	private static Logger logger = Logger.getLogger(DeploymentData.class);
	public static int[] SUPPORTED_VERSIONS = new int[] {
		11, 12, 13, 14, 15, 16};
	public static String PREMISES_ONSITE = "OnSite";
	public static String PREMISES_AWS = "AWS";
	public static String PREMISES_AZURE = "AZURE";

	/**
	 * Each constant's int value is what the "premises" attribute of the config's host element
	 * holds; both lookups below turn an unknown int back into OnSite.
	 */
	public static enum Premises {
		OnSite(0),
		AWS(1),
		AZURE(2);
		private int mType;

		private Premises(int type) {
			mType = type;
		}

		public int getValue() {
			return mType;
		}

		/**
		 * Maps 1 to AWS and 2 to AZURE; 0, negative or any other number falls to OnSite, so an
		 * unexpected stored value never throws here.
		 */
		static Premises getPremises(int type) {
			switch (type) {
				case 1: return AWS;
				case 2: return AZURE;
				default: // OnSite
				   return OnSite;
			}
		}

		/**
		 * Uses the same int mapping as getPremises but returns the matching public string
		 * constant, for example 2 gives PREMISES_AZURE.
		 */
		static String getPremisesAsString(int type) {
			switch (type) {
				case 1: return DeploymentData.PREMISES_AWS;
				case 2: return DeploymentData.PREMISES_AZURE;
				default: // OnSite
				   return DeploymentData.PREMISES_ONSITE;
			}
		}
	}

	private String adminUserName;
	private String adminPassword;
	private String confirmPassword;
	private String adminPasswordHint;
	private String adminPasswordPIN;
	private String confirmPIN;
	/**
	 * -1 marks the port as unset; getDefaultHelperPort substitutes
	 * AdminServerConstants.DEFAULT_HELPER_PORT while it holds that value.
	 */
	private int helperPort = -1;
	private String mAdminConfigFile;
	private String guid;
	private Document cfgDoc;
	private boolean initialDeployment = true;
	private boolean importedSettings;
	/**
	 * Static, so the premises type is shared by all instances, and every construction that finds a
	 * non-empty premises attribute overwrites it.
	 */
	private static Premises sPremises = Premises.OnSite;
	private String serverName;
	private String serverDescription;
	private String owner;
	private String location;
	private String email;
	private String phoneNumber;
	private boolean supportedPhpVersionUsed = true;
	private boolean wsEnabled;
	private boolean webServerPreconfigured;
	private String webServerName;
	private String webServerProtocol;
	private Integer webServerPort;
	private Integer webServerSSLPort;
	private String webServerTestResults;
	private boolean xdbcEnabled = true;
	private boolean wpeEnabled = true;
	private boolean xmlEnabled;
	private boolean fmdAPIEnabled;
	private boolean iwpEnabled;
	private boolean phpEnabled;
	private boolean mwpeRouting;
	private boolean autoStartDBS = true;
	private boolean autoStartWPE = true;
	private boolean autoStartFMDAPI = true;
	private String mWorkerCode;
	/**
	 * Keyed by component name; clone copies this map but shares the HelperInfo values.
	 */
	private Map<String, HelperInfo> helperMap = null;
	/**
	 * Created lazily by initMap; besides the display names it carries the "configuration" key and
	 * the address, platform and port keys read by the static helpers.
	 */
	private Map<String,String> propertyMap;
    /**
     * Stays null until setConfigurationManager; while null, setDefaultParameters falls back to
     * literal defaults. propertyChange reads it without a check, so it must be set before this
     * object receives events.
     */
    ConfigurationManager mCfgMgr = null;

	public DeploymentData() {
		helperMap = new HashMap<String,HelperInfo>();
		// Runs first so the property map exists and holds "single_machine", which means
		// getConfiguration never returns null on a new instance.
		setConfiguration("single_machine");
		webServerPort = 80;
		webServerSSLPort = 443;
		webServerProtocol = "http";
		mAdminConfigFile = AdminServer0.getAdminConfigFile();
		// Each construction, clone included, parses the admin config file again.
		cfgDoc = parseDocument(mAdminConfigFile);
		Element hostNode = (Element) getNode("/fm-service-configuration/host", cfgDoc);
		if (hostNode != null) {
			String premises = hostNode.getAttribute("premises");
			// A missing or empty attribute leaves the static premises value from any earlier
			// instance in place; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			if ((premises != null) && (!premises.isEmpty()))
				sPremises = Premises.getPremises(Integer.parseInt(premises));
		} else {
			logger.warn("DeploymentData() host node is null.");
		}
		logger.debug("DeploymentData() admin config file = " + mAdminConfigFile + ", premises type = " + sPremises);
	}

	/**
	 * Overrides the 80 and 443 defaults from the manager's ws.http-port and ws.https-port
	 * attributes; passing null keeps the current ports but still clears the stored manager.
	 */
	void setConfigurationManager(ConfigurationManager cm) {
		mCfgMgr = cm;
		if (mCfgMgr != null) {
			webServerPort = mCfgMgr.getAttributeValueAsInt("ws.http-port");
			webServerSSLPort = mCfgMgr.getAttributeValueAsInt("ws.https-port");
		}
	}

	public boolean isInitialDeployment() {
		return initialDeployment;
	}

	/**
	 * Only true triggers setDefaultParameters; passing false keeps whatever component flags are
	 * already set.
	 */
	public void setInitialDeployment(boolean initial) {
		initialDeployment = initial;
		if (initial) {
			setDefaultParameters();
		}
	}

	/**
	 * XDBC and WPE are always switched on. FMDAPI, IWP, XML, PHP and routing come from the manager
	 * when one is set, otherwise from the literals true, true, false, false and true. The web
	 * server is switched off and DBS and WPE auto-start are turned on, while autoStartFMDAPI is
	 * left as it is.
	 */
	public void setDefaultParameters() {
		setXdbcEnabled(true);
		setWPEEnabled(true);
		boolean fmdAPIEnabled = true;
		boolean iwpEnabled = true;
		boolean xmlEnabled = false;
		boolean phpEnabled = false;
		boolean mwpeRouting = true;
		if (mCfgMgr != null) {
			// An expired trial forces FMDAPI off before the manager value is read;
			// setFMDAPIEnabled applies the same check again.
			if (DeploymentManager.isFMDAPITrialExpired())
				fmdAPIEnabled = false;
			else
				fmdAPIEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.fmdapi_enabled");
			iwpEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.iwp-enabled");
			xmlEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.xml-enabled");
			phpEnabled = mCfgMgr.getAttributeValueAsBoolean("wpe.php-enabled");
			mwpeRouting = mCfgMgr.getAttributeValueAsBoolean("wpe.mwpe-routing");
		}
		setFMDAPIEnabled(fmdAPIEnabled);
		setIwpEnabled(iwpEnabled);
		setXmlEnabled(xmlEnabled);
		setPhpEnabled(phpEnabled);
		setMwpeRouting(mwpeRouting);
		setWSEnabled(false);
		setSupportedPhpVersionUsed(true);
		setAutoStartDBS(true);
		setAutoStartWPE(true);
	}

	public boolean isImportedSettings() {
		return importedSettings;
	}

	public void setImportedSettings(boolean importedSettings) {
		this.importedSettings = importedSettings;
	}

	/**
	 * This getter and the other credential getters turn null into an empty string, so clone copies
	 * "" where the source held null.
	 */
	public String getAdminUserName() {
		return adminUserName == null ? "" : adminUserName;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public String getAdminPassword() {
		return adminPassword == null ? "" : adminPassword;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword == null ? "" : confirmPassword;
	}

	public void setConfirmPassword(String password) {
		confirmPassword = password;
	}

	public String getAdminPasswordHint() {
		return adminPasswordHint == null ? "" : adminPasswordHint;
	}

	public void setAdminPasswordHint(String hint) {
		adminPasswordHint = hint;
	}

	public String getAdminPasswordPIN() {
		return adminPasswordPIN == null ? "" : adminPasswordPIN;
	}

	public void setAdminPasswordPIN(String pin) {
		adminPasswordPIN = pin;
	}

	public String getConfirmPIN() {
		return confirmPIN == null ? "" : confirmPIN;
	}

	public void setConfirmPIN(String pin) {
		confirmPIN = pin;
	}

	public int getDefaultHelperPort() {
		if (helperPort == -1) {
			return AdminServerConstants.DEFAULT_HELPER_PORT;
		}
		return helperPort;
	}

	public void setDefaultHelperPort(int port) {
		helperPort = port;
	}

	/**
	 * Logs an error when no GUID has been set but still returns null, so callers must handle null;
	 * clone and toString both call this method.
	 */
	public String getGUID() {
		if (guid == null) {
			logger.error("getGUID() guid is null for DeploymentData");
		}
		return guid;
	}

	public void setGUID(String guid) {
		this.guid = guid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phone) {
		phoneNumber = phone;
	}

	public boolean isXdbcEnabled() {
		return xdbcEnabled;
	}

	public void setXdbcEnabled(boolean enabled) {
		xdbcEnabled = enabled;
	}

	/**
	 * The stored flag only counts while WPE is on. For example, with fmdAPIEnabled true and WPE
	 * off the method returns false, and the flag becomes visible again once WPE is switched back
	 * on.
	 */
	public boolean isFMDAPIEnabled() {
		boolean enabled = false;
		if (isWPEEnabled()) {
			enabled = fmdAPIEnabled;
		}
		return enabled;
	}

	/**
	 * Once the trial has expired, every call stores false whatever the argument is.
	 */
	public void setFMDAPIEnabled(boolean enabled) {
		if (DeploymentManager.isFMDAPITrialExpired())
			enabled = false;
		fmdAPIEnabled = enabled;
	}

	public boolean isIwpEnabled() {
		return iwpEnabled;
	}

	public void setIwpEnabled(boolean enabled) {
		iwpEnabled = enabled;
	}

	public boolean isMwpeRouting() {
		return mwpeRouting;
	}

	public void setMwpeRouting(boolean mwpeRouting) {
		this.mwpeRouting = mwpeRouting;
	}

	public boolean isPhpEnabled() {
		return phpEnabled;
	}

	public void setPhpEnabled(boolean phpActivated) {
		phpEnabled = phpActivated;
	}

	public boolean isXmlEnabled() {
		return xmlEnabled;
	}

	public void setXmlEnabled(boolean xmlActivated) {
		xmlEnabled = xmlActivated;
	}

	public boolean isSupportedPhpVersionUsed() {
		return supportedPhpVersionUsed;
	}

	public void setSupportedPhpVersionUsed(boolean supportedPhpVersionUsed) {
		this.supportedPhpVersionUsed = supportedPhpVersionUsed;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerDescription(String serverDescription) {
		this.serverDescription = serverDescription;
	}

	public String getServerDescription() {
		return serverDescription;
	}

	/**
	 * WPE, CWPC and JWPC all follow the single WPE flag, and INVALID is always off. Any process
	 * without a case, DBS for example, counts as enabled.
	 */
	public boolean isEnabled(FMSProcess p) {
		boolean enabled = true;
		switch (p) {
			case WPE:
			case CWPC:
			case JWPC:
				enabled = isWPEEnabled();
				break;
			case XML:
				enabled = isXmlEnabled();
				break;
			case IWP:
				enabled = isIwpEnabled();
				break;
			case FMDAPI:
				enabled = isFMDAPIEnabled();
				break;
			case PHP:
				enabled = isPhpEnabled();
				break;
			case WS:
				enabled = isWSEnabled();
				break;
			case XDBC:
				enabled = isXdbcEnabled();
				break;
			case INVALID:
				enabled = false;
				break;
			default:
				break;
		}
		return enabled;
	}

	/**
	 * FMDAPI, INVALID and other processes without a case are ignored here, so FMDAPI can only be
	 * changed through setFMDAPIEnabled. Setting CWPC or JWPC changes the shared WPE flag.
	 */
	public void setEnabled(FMSProcess p, boolean enabled) {
		switch (p) {
			case XML:
				setXmlEnabled(enabled);
				break;
			case IWP:
				setIwpEnabled(enabled);
				break;
			case PHP:
				setPhpEnabled(enabled);
				break;
			case WPE:
			case CWPC:
			case JWPC:
				setWPEEnabled(enabled);
				break;
			case WS:
				setWSEnabled(enabled);
				break;
			case XDBC:
				setXdbcEnabled(enabled);
				break;
			default:
				break;
		}
	}

    /**
     * The WPE-family processes, XML and IWP use the WPE placement test; PHP and WS use the web
     * server test. Every other process is treated as local.
     */
    public boolean isRemote(FMSProcess p)
    {
		boolean remote = false;
		switch (p) {
			case WPE:
			case CWPC:
			case JWPC:
			case XML:
			case IWP:
				remote = isWPERemote(this);
				break;
			case PHP:
			case WS:
				remote = isWSRemote(this);
				break;
			default:
				break;
		}
		return remote;
	}

    /**
     * Arrays.asList returns a fixed-size list, so calling add or remove on the result throws
     * UnsupportedOperationException.
     */
    public List<FMSProcess> getUnmanagedProcesses()
    {
		return Arrays.asList(
			FMSProcess.AS,
			FMSProcess.HTTP,
			FMSProcess.SASE,
			FMSProcess.SIB);
	}

	/**
	 * DBS is always listed first, followed in order by WS, WPE, XDBC and FMDAPI. FMDAPI appears
	 * only when WPE is also on, because it goes through isFMDAPIEnabled.
	 */
	public List<FMSProcess> getManagedProcesses() {
		List<FMSProcess> processes = new ArrayList<>();
		processes.add(FMSProcess.DBS);
		if (isWSEnabled())
			processes.add(FMSProcess.WS);
		if (isWPEEnabled())
			processes.add(FMSProcess.WPE);
		if (isXdbcEnabled())
			processes.add(FMSProcess.XDBC);
		if (isFMDAPIEnabled())
			processes.add(FMSProcess.FMDAPI);
		return processes;
	}

	public void setWPEEnabled(boolean enabled) {
		wpeEnabled = enabled;
	}

	public boolean isWPEEnabled() {
		return wpeEnabled;
	}

	public void setWSEnabled(boolean enabled) {
		wsEnabled = enabled;
	}

	public boolean isWSEnabled() {
		return wsEnabled;
	}

	public boolean isWebServerPreconfigured() {
		return webServerPreconfigured;
	}

	public void setWebServerPreconfigured(boolean webServerPreconfigured) {
		this.webServerPreconfigured = webServerPreconfigured;
	}

	public String getWebServerName() {
		return webServerName;
	}

	public void setWebServerName(String webServerName) {
		this.webServerName = webServerName;
	}

	public Integer getWebServerPort() {
		return webServerPort;
	}

	public void setWebServerPort(Integer webServerPort) {
		this.webServerPort = webServerPort;
	}

	public Integer getWebServerSSLPort() {
		return webServerSSLPort;
	}

	public void setWebServerSSLPort(Integer port) {
		webServerSSLPort = port;
	}

	/**
	 * This getter also writes: text that StringUtils.isValidText rejects is replaced by "http" and
	 * stored.
	 */
	public String getWebServerProtocol() {
		if (!StringUtils.isValidText(webServerProtocol))
			webServerProtocol = "http";
		return webServerProtocol;
	}

	public void setWebServerProtocol(String webServerProtocol) {
		this.webServerProtocol = webServerProtocol;
	}

	public String getWebServerTestResults() {
		return webServerTestResults;
	}

	public void setWebServerTestResults(String webServerTestResults) {
		this.webServerTestResults = webServerTestResults;
	}

	public void setAutoStartDBS(boolean autoStartDBS) {
		this.autoStartDBS = autoStartDBS;
	}

	public boolean isAutoStartDBS() {
		return autoStartDBS;
	}

	public void setAutoStartWPE(boolean autoStartWPE) {
		this.autoStartWPE = autoStartWPE;
	}

	public boolean isAutoStartWPE() {
		return autoStartWPE;
	}

	public void setAutoStartFMDAPI(boolean autoStart) {
		autoStartFMDAPI = autoStart;
	}

	public boolean isAutoStartFMDAPI() {
		return autoStartFMDAPI;
	}

	public String getConfiguration() {
		return getConfigProperty("configuration");
	}

	public boolean isSingleMachineConfiguration() {
		boolean isSingleMachine = false;
		if ("single_machine".equals(getConfiguration())) {
			isSingleMachine = true;
		}

		return isSingleMachine;
	}

	/**
	 * Accepts exactly four configuration types. Null, invalid text or "four_machine" is logged and
	 * stored as "single_machine". The address helpers still handle "four_machine", which can only
	 * be reached through setConfigProperty or setConfigurationProperties.
	 */
	public void setConfiguration(String configuration) {
		if (!StringUtils.isValidText(configuration) ||
			(!configuration.equals("single_machine") &&
			 !configuration.equals("two_machine") &&
 			 !configuration.equals("two_machine_alt") &&
			 !configuration.equals("three_machine"))) { // disable 4 machine
				logger.error("setConfiguration( " + configuration + " ) is not valid. Default to SINGLE_MACHINE");
				configuration = "single_machine";
		}
		setConfigProperty("configuration", configuration);
	}

	public HelperInfo getHelperInfo(String component) {
		return helperMap.get(component);
	}

	public void setHelperInfo(String component, HelperInfo hi) {
		helperMap.put(component, hi);
	}

	/**
	 * Returns the live map, so changes made by the caller affect this instance directly.
	 */
	public Map<String, HelperInfo> getHelperInfoMap() {
		return helperMap;
	}

 	public void removeHelperInfoMap() {
		helperMap.clear();
	}

	public void setHelperInfoMap(Map<String, HelperInfo> map) {
		helperMap = map;
	}

	/**
	 * The result is the configuration string's hashCode plus 1 for each enabled flag. For example,
	 * single_machine with only WPE and XDBC on gives hash + 2. The code therefore depends on how
	 * many flags are on, not which ones. FMDAPI adds nothing while WPE is off.
	 */
	public int getConfigurationCode() {
		String config = getConfiguration();
		int code = (config != null) ? config.hashCode() : 0;
		code += isWSEnabled() ? 1 : 0;
		code += isWPEEnabled() ? 1 : 0;
		code += isPhpEnabled() ? 1 : 0;
		code += isIwpEnabled() ? 1 : 0;
		code += isXmlEnabled() ? 1 : 0;
		code += isXdbcEnabled() ? 1 : 0;
		code += isFMDAPIEnabled() ? 1 : 0;
		return code;
	}

	public DeploymentData clone() {
		DeploymentData clone = new DeploymentData();

		// Runs first because a true value applies the defaults, and the explicit setters below
		// then overwrite them with this instance's values.
		clone.setInitialDeployment(isInitialDeployment());
		clone.setImportedSettings(isImportedSettings());
		// Copies the raw field, so an unset -1 stays unset in the clone instead of becoming the
		// resolved default port.
		clone.setDefaultHelperPort(helperPort);
		// Fields without a copy call stay at the new instance's defaults: confirm password,
		// confirm PIN, the web server preconfigured flag, the web server test results and the
		// worker setup code.
		clone.setAdminUserName(getAdminUserName());
		clone.setAdminPassword(getAdminPassword());
		clone.setAdminPasswordPIN(getAdminPasswordPIN());
		clone.setAdminPasswordHint(getAdminPasswordHint());

		clone.setGUID(getGUID());

		clone.setServerName(getServerName());
		clone.setServerDescription(getServerDescription());
		clone.setEmail(getEmail());
		clone.setOwner(getOwner());
		clone.setLocation(getLocation());
		clone.setPhoneNumber(getPhoneNumber());

		clone.setWPEEnabled(isWPEEnabled());
		clone.setSupportedPhpVersionUsed(isSupportedPhpVersionUsed());
		clone.setWSEnabled(isWSEnabled());
		clone.setWebServerName(getWebServerName());
		clone.setWebServerProtocol(getWebServerProtocol());
		clone.setWebServerPort(getWebServerPort());
		clone.setWebServerSSLPort(getWebServerSSLPort());
		clone.setXmlEnabled(isXmlEnabled());
		clone.setIwpEnabled(isIwpEnabled());
		clone.setPhpEnabled(isPhpEnabled());
		clone.setXdbcEnabled(isXdbcEnabled());
		// Copies the stored flag, so the clone keeps the FMDAPI choice even while WPE is off.
		clone.setFMDAPIEnabled(fmdAPIEnabled);
		clone.setMwpeRouting(isMwpeRouting());
		clone.setAutoStartDBS(isAutoStartDBS());
		clone.setAutoStartWPE(isAutoStartWPE());
		clone.setAutoStartFMDAPI(isAutoStartFMDAPI());
		setPremisesType(getPremisesType());
		clone.setFMDAPIEnabled(fmdAPIEnabled);

		// Gives the clone its own property map, so storing addresses in the clone leaves this
		// instance untouched; the string values are shared, which is harmless because strings
		// cannot change.
		clone.setConfigurationProperties(cloneConfigurationProperties());

		// A new map holds the same HelperInfo objects, so changing a HelperInfo through either
		// instance is visible in both.
		clone.setHelperInfoMap(new HashMap<String ,HelperInfo>(getHelperInfoMap()));

		// The manager is assigned directly rather than through setConfigurationManager, so the
		// clone keeps the ports copied above instead of reloading them.
		clone.mCfgMgr = this.mCfgMgr;

		return clone;
	}

	/**
	 * Leaves out all credential fields; the GUID call logs an error if none is set.
	 */
	public String toString() {
		return String.format("[config=%s, initial=%s, guid=%s, name=%s, desc=%s, " +
				"ws=%s, wpe=%s, iwp=%s, xml=%s, php=%s, xdbc=%s, fmdAPI=%s, routing=%s, properties=%s]",
				getConfiguration(), isInitialDeployment(), getGUID(), getServerName(),
				getServerDescription(), isWSEnabled(), isWPEEnabled(), isIwpEnabled(), isXmlEnabled(), isPhpEnabled(), isXdbcEnabled(),
				isFMDAPIEnabled(), isMwpeRouting(), getConfigurationProperties());
	}

	// doesn't do a deep compare. just compares from a configuration perspective
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Compares the auto-start flags, the imported, initial and PHP version flags, and then the
		// deployment layout. Names, contact details, credentials and GUID do not take part.
		if (obj instanceof DeploymentData) {
			DeploymentData other = (DeploymentData) obj;
			return other.isAutoStartDBS() == isAutoStartDBS()
					&& other.isAutoStartWPE() == isAutoStartWPE()
					&& other.isAutoStartFMDAPI() == isAutoStartFMDAPI()
					&& other.isImportedSettings() == isImportedSettings()
					&& other.isInitialDeployment() == isInitialDeployment()
					&& other.isSupportedPhpVersionUsed() == isSupportedPhpVersionUsed()
					&& isSameDeployment(this, other);
		}
		return false;
	}

	public String getWorkerSetupCode() {
		return mWorkerCode;
	}

	public void setWorkerSetupCode(String code) {
		mWorkerCode = code;
	}

	/**
	 * Returns the role label for one machine: "DBS" selects the database side and any other role
	 * gets the web side. For example, two_machine_alt with "DBS" gives DBS_WPE. An unknown type
	 * returns null.
	 */
	public static String getMachineRoleType(String role, String type) {
		String machineRole = null;
		if ("single_machine".equals(type)) {
			machineRole = "DBS_WPE_WS";
		} else if ("two_machine".equals(type)) {
			if ("DBS".equals(role)) {
				machineRole = "DBS";
			} else {
				machineRole = "WPE_WS";
			}
		} else if ("two_machine_alt".equals(type)) {
			if ("DBS".equals(role)) {
				machineRole = "DBS_WPE";
			} else {
				machineRole = "WPE_WS";
			}
		} else if ("three_machine".equals(type)) {
			if ("DBS".equals(role)) {
				machineRole = "DBS";
			} else {
				machineRole = "WPE";
			}
		}
		return machineRole;
	}

	/**
	 * Compares only the WPE, IWP and XML flags and stops at the first difference; FMDAPI, PHP and
	 * XDBC are not considered.
	 */
	public static boolean isSameWPEConfig(DeploymentData origdata, DeploymentData newdata) {
		boolean isSame = true;
		if(origdata.isWPEEnabled() != newdata.isWPEEnabled()) {
			isSame = false;
			return isSame;
		}
		if(origdata.isIwpEnabled() != newdata.isIwpEnabled()) {
			isSame = false;
			return isSame;
		}
		if(origdata.isXmlEnabled() != newdata.isXmlEnabled()) {
			isSame = false;
			return isSame;
		}

		return isSame;
	}

	/**
	 * Checks the configuration type first, then the DBS address, and returns false at the first
	 * mismatch. It then requires the WS address, the WPE address and the configuration code to all
	 * match.
	 */
	public static boolean isSameDeployment(DeploymentData origdata, DeploymentData newdata) {
		String newConfig = newdata.getConfiguration();
		String origConfig = origdata.getConfiguration();
		boolean isSameConfig = TypeUtils.isEquals(newConfig, origConfig);
		if (!isSameConfig) {
			return false;
		}
		String origIP = getDBSAddress(origdata);
		String newIP = getDBSAddress(newdata);
		if (!TypeUtils.isEquals(origIP, newIP)) {
			return false;
		}

		String origWS = getWSHelperAddress(origdata);
		String newWS = getWSHelperAddress(newdata);

		String origWPE = getWPEHelperAddress(origdata);
		String newWPE = getWPEHelperAddress(newdata);

		int origCode = origdata.getConfigurationCode();
		int newCode = newdata.getConfigurationCode();
		return TypeUtils.isEquals(origWS, newWS) && TypeUtils.isEquals(origWPE, newWPE) && (origCode == newCode);
	}

	/**
	 * two_machine and two_machine_alt share one DBS key. Any other configuration type returns
	 * null. getConfigurationProperties builds the map if it is missing, so this lookup can create
	 * it.
	 */
	public static String getDBSAddress(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		String address = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			address = props.get("single_machine_address");
		} else if ("two_machine".equals(configType) ||
			"two_machine_alt".equals(configType)) {
			address = props.get("two_machine_dbs_address");
		} else if ("three_machine".equals(configType)) {
			address = props.get("three_machine_dbs_address");
		} else if ("four_machine".equals(configType)) {
			address = props.get("four_machine_dbs_address");
		}
		return address;
	}

	public static String getDBSPlatform(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		String platform = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			platform = props.get("single_machine_platform");
		} else if ("two_machine".equals(configType) ||
			"two_machine_alt".equals(configType)) {
			platform = props.get("two_machine_dbs_platform");
		} else if ("three_machine".equals(configType)) {
			platform = props.get("three_machine_dbs_platform");
		} else if ("four_machine".equals(configType)) {
			platform = props.get("four_machine_dbs_platform");
		}
		return platform;
	}

	/**
	 * For single_machine it writes the single shared address, which the DBS and WPE lookups also
	 * return, so all three move together. A configuration type that is not matched writes nothing.
	 */
	public static void setWSHelperAddress(DeploymentData data, String webServerAddress) {
		Map<String, String> props = data.getConfigurationProperties();
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			props.put("single_machine_address", webServerAddress);
		} else if ("two_machine".equals(configType) ||
			"two_machine_alt".equals(configType)) {
			props.put("two_machine_ws_address", webServerAddress);
		} else if ("three_machine".equals(configType)) {
			props.put("three_machine_ws_address", webServerAddress);
		} else if ("four_machine".equals(configType)) {
			props.put("four_machine_ws_address", webServerAddress);
		}
	}

	public static String getWSHelperAddress(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		String address = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			address = props.get("single_machine_address");
		} else if ("two_machine".equals(configType) ||
			"two_machine_alt".equals(configType)) {
			address = props.get("two_machine_ws_address");
		} else if ("three_machine".equals(configType)) {
			address = props.get("three_machine_ws_address");
		} else if ("four_machine".equals(configType)) {
			address = props.get("four_machine_ws_address");
		}
		return address;
	}

	/**
	 * A single-machine deployment always gives the loopback address, whatever address is stored.
	 */
	public static String getAdminServerWSHelperAddress(DeploymentData data) {
	    String address = null;
	    String configType = data.getConfiguration();
	    if ("single_machine".equals(configType)) {
	        address = "127.0.0.1";
	    } else {
	        address = getWSHelperAddress(data);
	    }
	    return address;
	}

	public static String getWSHelperPlatform(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		String platform = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			platform = props.get("single_machine_platform");
		} else if ("two_machine".equals(configType) ||
			"two_machine_alt".equals(configType)) {
			platform = props.get("two_machine_ws_platform");
		} else if ("three_machine".equals(configType)) {
			platform = props.get("three_machine_ws_platform");
		} else if ("four_machine".equals(configType)) {
			platform = props.get("four_machine_ws_platform");
		}
		return platform;
	}

	/**
	 * In two_machine the WPE runs on the web server machine and reads the WS address; in
	 * two_machine_alt it runs with the DBS and reads the DBS address, matching the roles from
	 * getMachineRoleType. four_machine uses the first WPE machine.
	 */
	public static String getWPEHelperAddress(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		String address = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			address = props.get("single_machine_address");
		} else if ("two_machine".equals(configType)) {
			address = props.get("two_machine_ws_address");
		} else if ("two_machine_alt".equals(configType)) {
			address = props.get("two_machine_dbs_address");
		} else if ("three_machine".equals(configType)) {
			address = props.get("three_machine_wpe_address");
		} else if ("four_machine".equals(configType)) {
			address = props.get("four_machine_wpe1_address");
		}
		return address;
	}

	public static String getAdminServerWPEHelperAddress(DeploymentData data) {
		String address = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			address = "127.0.0.1";
		} else {
			address = getWPEHelperAddress(data);
		}
		return address;
	}

	/**
	 * Reads "wpe_port" and passes getDefaultHelperPort as the fallback, which itself falls back to
	 * the constant while the field is -1.
	 */
	public static int getWPEHelperPort(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		return TypeUtils.getIntValue(props.get("wpe_port"), data.getDefaultHelperPort());
	}

 	/**
 	 * Same as the WPE port, but reads the "ws_helper_port" key.
 	 */
 	public static int getWSHelperPort(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		return TypeUtils.getIntValue(props.get("ws_helper_port"), data.getDefaultHelperPort());
	}

 	/**
 	 * Uses the same per-configuration key choice as getWPEHelperAddress, including the two_machine
 	 * and two_machine_alt split.
 	 */
 	public static String getWPEHelperPlatform(DeploymentData data) {
		Map<String, String> props = data.getConfigurationProperties();
		String platform = null;
		String configType = data.getConfiguration();
		if ("single_machine".equals(configType)) {
			platform = props.get("single_machine_platform");
		} else if ("two_machine".equals(configType)) {
			platform = props.get("two_machine_ws_platform");
		} else if ("two_machine_alt".equals(configType)) {
			platform = props.get("two_machine_dbs_platform");
		} else if ("three_machine".equals(configType)) {
			platform = props.get("three_machine_wpe_platform");
		} else if ("four_machine".equals(configType)) {
			platform = props.get("four_machine_wpe1_platform");
		}
		return platform;
	}

	// return true if the DBS and WPE are on different machines, false otherwise
	public static boolean isWPERemote(DeploymentData data) {
	    if (data != null && data.isWPEEnabled()) {
	        String wpeAddr = getWPEHelperAddress(data);
	        String dbsAddr = getDBSAddress(data);
	        return !TypeUtils.isEquals(wpeAddr, dbsAddr);
	    }
		return false;
	}

    /**
     * Same as isWPERemote but keyed on the WS flag; in two_machine it compares
     * two_machine_ws_address with two_machine_dbs_address.
     */
    public static boolean isWSRemote(DeploymentData data) {
        if (data != null && data.isWSEnabled()) {
            String wsAddr = getWSHelperAddress(data);
            String dbsAddr = getDBSAddress(data);
            return !TypeUtils.isEquals(wsAddr, dbsAddr);
        }
        return false;
    }

	/**
	 * Fills only the localized display names and adds no "configuration" key, so getConfiguration
	 * returns null until setConfiguration stores one.
	 */
	private Map<String, String> initMap() {
		Map<String, String> propertyMap = new HashMap<String,String>();
		propertyMap.put("db_server_name", Messages.getMessage("DeploymenWiz_DBS"));
		propertyMap.put("web_pub_engine_name", Messages.getMessage("DeploymenWiz_WPE"));
		propertyMap.put("web_pub_engine_name_1", Messages.getMessage("DeploymenWiz_WPE1"));
		propertyMap.put("web_pub_engine_name_2", Messages.getMessage("DeploymenWiz_WPE2"));
		propertyMap.put("web_server_name", Messages.getMessage("DeploymenWiz_WS"));
		return propertyMap;
	}

	/**
	 * Copies the live map, creating it first if needed, into a map of the same size.
	 */
	private Map<String,String> cloneConfigurationProperties() {
		Map<String, String> props = getConfigurationProperties();
		Map<String,String> clone = new HashMap<String,String>(props.size());
		for (String k: props.keySet()) {
			clone.put(k, props.get(k));
		}
		return clone;
	}

	/**
	 * Package-private and lazy; returns the live map, which the static setters write into
	 * directly.
	 */
	Map<String,String> getConfigurationProperties() {
		if (propertyMap == null)
			propertyMap = initMap();
		return propertyMap;
	}

	/**
	 * Replacing the map also replaces the stored configuration type; a map without "configuration"
	 * makes getConfiguration return null and the address helpers return null.
	 */
	public void setConfigurationProperties(Map<String,String> propertyMap) {
		this.propertyMap = propertyMap;
	}

	// return the configuration property value for the specified property key
	public String getConfigProperty(String key) {
		return (propertyMap != null) ? propertyMap.get(key) : null;
	}

	public void setConfigProperty(String key, String value) {
		if (propertyMap == null) {
			propertyMap = initMap();
		}
		propertyMap.put(key, value);
	}

    /**
     * Reacts only to "serverInformation" and reloads both ports from the manager, so mCfgMgr must
     * already be set.
     */
    public void propertyChange(PropertyChangeEvent event) {
        String propName = event.getPropertyName();
        if (propName.equals("serverInformation")) {
            setWebServerPort(mCfgMgr.getAttributeValueAsInt("ws.http-port"));
            setWebServerSSLPort(mCfgMgr.getAttributeValueAsInt("ws.https-port"));
            logger.debug("propertyChange() gets a server info change notification, new HTTP port = " + getWebServerPort() + ", HTTPS port = " + getWebServerSSLPort());
        }
    }

    public static Premises getPremisesType() {
		return sPremises;
	}

	/**
	 * Converts the shared premises value to its int and back into the matching string constant.
	 */
	public static String getPremisesTypeAsString() {
		return Premises.getPremisesAsString(getPremisesType().getValue());
	}

	private static void setPremisesType(Premises type) {
		sPremises = type;
	}

    // returns the parsed admin configuration document
    protected Document getConfigDocument() {
        return cfgDoc;
    }
}
