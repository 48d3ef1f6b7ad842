/*
 * Holds web publishing settings, one field per server property. Every setter except
 * setSessionTimeoutMinutes is annotated with ServerProperty, which maps a property name and value
 * type onto it. Most setters store the value as given, but setEnableFMDAPI forces false once the
 * FMD API trial has expired, and setfmDAPILogSize turns 0 into 40. Two setter pairs reach one
 * field. setMaxCWPs mirrors the DBS session-limit property into the same field as the wpe one, and
 * the minute-based timeout accessors convert to and from the millisecond field.
 */
package com.zendalix.admin.data;

import com.zendalix.deployment.DeploymentManager;
import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;

public class WebPublishingSettings {

	// wpe.cwp_logging
	private boolean enableCWPLogging;

	// wpe.iwp-enable-plugins
	private boolean enableIWPPlugins;

	// wpe.iwp-allow-install-plugins
	private boolean allowIWPInstallPlugins;

	/**
	 * Bounds for the CWP log size, exposed through getLogSizeMax and getLogSizeMin. setLogSize
	 * does not compare against them, so they take effect only where a caller reads and applies
	 * them.
	 */
	private static final int logSizeMax = 1000;
	private static final int logSizeMin = 1;

	// wpe.cwp_max_log_size
	private int logSize;

	// wpe.cwp_logging_level
	private String errorLevel;

	// wpe.allowed-cwp-sessions
	// dbs.allowed-cwp-sessions
	private int maximumNumberCWPSessions;

	// wpe.allowed-iwp-sessions
	private int maximumNumberIWPSessions;

	// wpe.php-enabled
	private boolean enablePHPPublishing;

	// ws.php.data-pre-validations
	private boolean enablePreValidation;

	// ws.php.default-character-encoding
	private String defaultCharacterEncoding;

	// ws.php.error-message-language
	private String errorLanguage;

	// wpe.xml-enabled
	private boolean enableXMLPublishing;

	// wpe.iwp-enabled
	private boolean enableIWP;

	// wpe.default-session-timeout
	private int sessionTimeout;

	// wpe.language
	private String statusAreaLanguage;
	
	// FMD API
	// wpe.fmdapi_enabled
	private boolean enableFMDAPI;
	
	// wpe.fmdapi_logging
	private boolean enableFMDAPILogging;
	
	// wpe.fmdapi_log_size 
	private int fmDAPILogSize; 
	
	// wpe.fmdapi_log_level
	private String fmDAPIErrorLevel;

	public boolean isEnableCWPLogging() {
		return enableCWPLogging;
	}

	/**
	 * The wpe.* and ws.php.* setters leave the manager attribute at the annotation's default; in
	 * this class only setMaxCWPs names ManagerType.DBS.
	 */
	@ServerProperty(property = "wpe.cwp_logging", type = Boolean.class)
	public void setEnableCWPLogging(boolean enable) {
		enableCWPLogging = enable;
	}

	public boolean isEnableIWPPlugins() {
		return enableIWPPlugins;
	}

	@ServerProperty(property = "wpe.iwp-enable-plugins", type = Boolean.class)
	public void setEnableIWPPlugins(boolean enable) {
		enableIWPPlugins = enable;
	}

	public boolean isAllowIWPInstallPlugins() {
		return allowIWPInstallPlugins;
	}

	@ServerProperty(property = "wpe.iwp-allow-install-plugins", type = Boolean.class)
	public void setAllowIWPInstallPlugins(boolean enable) {
		allowIWPInstallPlugins = enable;
	}

	public int getLogSizeMax() {
		return logSizeMax;
	}

	public int getLogSizeMin() {
		return logSizeMin;
	}

	public int getLogSize() {
		return logSize;
	}

	@ServerProperty(property = "wpe.cwp_max_log_size", type = Integer.class)
	public void setLogSize(int size) {
		logSize = size;
	}

	public String getErrorLevel() {
		return errorLevel;
	}

	/**
	 * String-valued properties such as this one omit the type attribute, while the boolean and
	 * integer ones state it.
	 */
	@ServerProperty(property = "wpe.cwp_logging_level")
	public void setErrorLevel(String errorLevel) {
		this.errorLevel = errorLevel;
	}

	public int getMaximumNumberCWPSessions() {
		return maximumNumberCWPSessions;
	}

	@ServerProperty(property = "wpe.allowed-cwp-sessions", type = Integer.class)
	public void setMaximumNumberCWPSessions(int maximumNumberCWPSessions) {
		this.maximumNumberCWPSessions = maximumNumberCWPSessions;
	}

	// second accessor pair mapping the DBS property onto the same field
	public int getMaxCWPs() {
		return getMaximumNumberCWPSessions();
	}

	/**
	 * Both wpe.allowed-cwp-sessions and dbs.allowed-cwp-sessions land in maximumNumberCWPSessions,
	 * so whichever setter runs last decides what both getters return.
	 */
	@ServerProperty(property = "dbs.allowed-cwp-sessions", manager = ManagerType.DBS, type = Integer.class)
	public void setMaxCWPs(int maximumNumberCWPSessions) {
		setMaximumNumberCWPSessions(maximumNumberCWPSessions);
	}

	public int getMaximumNumberIWPSessions() {
		return maximumNumberIWPSessions;
	}

	@ServerProperty(property = "wpe.allowed-iwp-sessions", type = Integer.class)
	public void setMaximumNumberIWPSessions(int maximumNumberIWPSessions) {
		this.maximumNumberIWPSessions = maximumNumberIWPSessions;
	}

	public boolean isEnablePHPPublishing() {
		return enablePHPPublishing;
	}

	@ServerProperty(property = "wpe.php-enabled", type = Boolean.class)
	public void setEnablePHPPublishing(boolean enablePHPPublishing) {
		this.enablePHPPublishing = enablePHPPublishing;
	}

	public boolean isEnablePreValidation() {
		return enablePreValidation;
	}

	@ServerProperty(property = "ws.php.data-pre-validations", type = Boolean.class)
	public void setEnablePreValidation(boolean enablePreValidation) {
		this.enablePreValidation = enablePreValidation;
	}

	public String getDefaultCharacterEncoding() {
		return defaultCharacterEncoding;
	}

	@ServerProperty(property = "ws.php.default-character-encoding")
	public void setDefaultCharacterEncoding(String defaultCharacterEncoding) {
		this.defaultCharacterEncoding = defaultCharacterEncoding;
	}

	public String getErrorLanguage() {
		return errorLanguage;
	}

	@ServerProperty(property = "ws.php.error-message-language")
	public void setErrorLanguage(String errorLanguage) {
		this.errorLanguage = errorLanguage;
	}

	public boolean isEnableXMLPublishing() {
		return enableXMLPublishing;
	}

	@ServerProperty(property = "wpe.xml-enabled", type = Boolean.class)
	public void setEnableXMLPublishing(boolean enableXMLPublishing) {
		this.enableXMLPublishing = enableXMLPublishing;
	}

	public boolean isEnableIWP() {
		return enableIWP;
	}

	@ServerProperty(property = "wpe.iwp-enabled", type = Boolean.class)
	public void setEnableIWP(boolean enableIWP) {
		this.enableIWP = enableIWP;
	}

	public int getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * The minute accessors below treat this value as milliseconds.
	 */
	@ServerProperty(property = "wpe.default-session-timeout", type = Integer.class)
	public void setSessionTimeout(int sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	// minute-based view of the millisecond session timeout
	public int getSessionTimeoutMinutes() {
		// Integer division truncates, e.g. 90000 ms gives 1 minute and 59999 ms gives 0.
		return getSessionTimeout()/(1000 * 60);
	}

	public void setSessionTimeoutMinutes(int timeout) {
		// Has no ServerProperty annotation and writes through setSessionTimeout. For example, 15
		// minutes stores 900000, and inputs above 35791 minutes exceed the int range and wrap
		// around.
		setSessionTimeout(timeout * (1000 * 60));
	}

	public String getStatusAreaLanguage() {
		return statusAreaLanguage;
	}

	@ServerProperty(property = "wpe.language")
	public void setStatusAreaLanguage(String statusAreaLanguage) {
		this.statusAreaLanguage = statusAreaLanguage;
	}

	public boolean isEnableFMDAPI() {
		return enableFMDAPI;
	}

	
	/**
	 * With the trial expired, a true argument is stored as false, so isEnableFMDAPI reports false
	 * even right after setEnableFMDAPI(true).
	 */
	@ServerProperty(property = "wpe.fmdapi_enabled", type = Boolean.class)
	public void setEnableFMDAPI(boolean enable) {
		// fmd api is not accessible if trial is expired
		this.enableFMDAPI = (DeploymentManager.isFMDAPITrialExpired() ? false : enable);
	}
	
	
	public boolean isEnableFMDAPILogging() {
		return enableFMDAPILogging;
	}

	@ServerProperty(property = "wpe.fmdapi_logging", type = Boolean.class)
	public void setEnableFMDAPILogging(boolean enable) {
			// Unlike setEnableFMDAPI, this setter does not consult the trial state, so logging can
			// stay enabled while the API itself is forced off.
			this.enableFMDAPILogging = enable;
	}
	
	public int getfmDAPILogSize() {
		return fmDAPILogSize;
	}

	@ServerProperty(property = "wpe.fmdapi_log_size", type = Integer.class)
	public void setfmDAPILogSize(int size) {
		// set 0 to the default 40
		if(size == 0)
			size = 40;

		// Only exactly 0 is replaced: 0 stores 40, 25 stores 25, and a negative size is stored
		// unchanged.
		fmDAPILogSize = size;
	}
	
	
	public String getfmDAPIErrorLevel() {
		return fmDAPIErrorLevel;
	}
	
	@ServerProperty(property = "wpe.fmdapi_log_level")
	public void setfmDAPIErrorLevel(String errorLevel) {
		fmDAPIErrorLevel = errorLevel;
	}

	
}
