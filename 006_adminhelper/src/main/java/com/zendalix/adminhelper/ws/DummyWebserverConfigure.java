/*
 * No-op implementation of WSConfigure that reports no web server and changes nothing. Queries
 * answer false, null or an empty string. Configuration steps that return lists give a new empty
 * ArrayList. Lifecycle calls return a ConfigResult carrying a failure error code. One instance is
 * created when the class is initialised and is shared through getInstance; it holds no state, so
 * its methods can be called in any order.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.deployment.ConfigResult;

import java.util.ArrayList;
import java.util.List;

public class DummyWebserverConfigure implements WSConfigure {
	
	/**
	 * Never returns null, because s_dummyWSConf is set by its static initialiser before any static
	 * method of the class can run.
	 */
	public static DummyWebserverConfigure getInstance(){
		return s_dummyWSConf;
	}
	public String getWebserverName(){
		return "";
	}

	/**
	 * Returns null rather than a result, so callers must check for null before reading it; the
	 * same holds for getDocumentRootPath, checkFMWebSite, getDefaultEncoding and graceful.
	 */
	public ConfigResult initializeCertificate(){
		return null;
	}
	/**
	 * Each call builds a new mutable list, so a caller that adds results to it does not affect
	 * later calls; every list-returning method here follows the same pattern.
	 */
	public List<ConfigResult> configureUseSecureSSL(boolean useSecure){
		return new ArrayList<ConfigResult>();
	}
	public List<ConfigResult> setStandbyRules(boolean enable, String serverName, boolean withPHP){
		return new ArrayList<ConfigResult>();
	}
	public List<ConfigResult> setStandbyStreamingRules(String serverName){
		return new ArrayList<ConfigResult>();
	}
	/**
	 * Reports not installed, matching isWebserverRunning and the PHP checks, which also all answer
	 * false.
	 */
	public boolean isWebserverInstalled(){
		return false;
	}
	public String getDocumentRootPath(){
		return null;
	}
	public ConfigResult checkFMWebSite(){
		return null;
	}
	public boolean isWebserverRunning(){
		return false;
	}
	public boolean isFileMakerPHPInstalled(){
		return false;
	}
	public boolean isPHPEnabled(){
		return false;
	}
	public String getDefaultEncoding(){
		return null;
	}
	/**
	 * Unlike getDefaultEncoding, this answers with an empty string rather than null.
	 */
	public String checkExistingWebServerSettings(){
		return "";
	}
	public List<ConfigResult> setDefaultEncoding(String encoding){
		return new ArrayList<ConfigResult>();
	}
	public List<ConfigResult> createTestVirtualDirectory(){
		return new ArrayList<ConfigResult>();
	}
	public List<ConfigResult> createVirtualDirectory(String virtualDir, String virtualDirPath){
		return new ArrayList<ConfigResult>();
	}
	public List<ConfigResult> installTomcatRedirectConnector(WSHelperConfigInfo configInfo){
		return new ArrayList<ConfigResult>();

	}
	public List<ConfigResult> installFileMakerPHP(boolean php_supported){
		return new ArrayList<ConfigResult>();

	}
	public List<ConfigResult> removeFileMakerPHP(boolean php_supported){
		return new ArrayList<ConfigResult>();

	}
	public List<ConfigResult> initWebserver(){
		return new ArrayList<ConfigResult>();

	}
	public List<ConfigResult> doCleanup(){
		return new ArrayList<ConfigResult>();

	}
	public List<ConfigResult> backup(){
		return new ArrayList<ConfigResult>();
	}
	public List<ConfigResult> restore(boolean redeployWS){
		return new ArrayList<ConfigResult>();
	}
	public ConfigResult restart() {
		// restart, stop and start each report a different fixed code (1, 2, 3). ErrorCode
		// defines what these codes mean.
		return new ConfigResult("Restart", "", ErrorCode.ADMIN_HELPER_RESTART_FAIL);
	}
	public ConfigResult graceful() {
		return null;
	}
	public ConfigResult start() {
		return new ConfigResult("Start", "", ErrorCode.ADMIN_HELPER_START_FAIL);
	}
	public ConfigResult stop() {
		return new ConfigResult("Stop", "", ErrorCode.ADMIN_HELPER_STOP_FAIL);
	}
	/**
	 * The arguments are ignored and nothing is stored, so later getters keep returning their fixed
	 * values.
	 */
	public void setWebserverInfo(String configPath, String wsFilesPath, int port)
	{
	}

	public boolean isWebServerConfFileNew() {
		return false;
	}
	
	public ConfigResult updateFileMakerPHPINIFile()
	{
		// Touches no file and only reports the web-server-not-running error code under a fixed
		// action label.
		return new ConfigResult("Add FMI config file to Apache httpd.conf: ","", ErrorCode.ADMIN_HELPER_WS_NOT_RUNNING);
	}
	
	/**
	 * Created eagerly at class initialisation, so getInstance needs no null check or locking.
	 */
	private static DummyWebserverConfigure s_dummyWSConf = new DummyWebserverConfigure();
}
