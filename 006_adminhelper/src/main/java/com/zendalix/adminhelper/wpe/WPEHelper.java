/*
 * Manages a web publishing component from the admin side: it answers admin CGI requests,
 * configures the component's files during setup and undoes that setup. A lazily created singleton
 * reads its connection settings from the helper XML file whose default text this class supplies.
 * CGI requests are first validated and then checked against the admin server GUID. Only a matching
 * request may rewrite the encrypted CWPC prefs file and the fmdapi entries of the deployment XML
 * before being handed to the WPE component. configureWPE stops the component, edits the Tomcat
 * launch script, the deployment XML, the Tomcat server XML, the CWPC prefs and the JWPC prefs in
 * that order, and then starts it again.
 */
package com.zendalix.adminhelper.wpe;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.AbstractHelper;
import com.zendalix.adminhelper.CGIMessagesInfo;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.util.FileUtils;
import com.fmi.security.DecryptedInputStream;
import com.sun.management.OperatingSystemMXBean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WPEHelper is the helper for the WPE register component.
 * accepts request from admin application.
 * handles the request from admin CGI.
 */

public class WPEHelper extends AbstractHelper {
  /** The single instance of this class. */
  private static WPEHelper sHelper = null;

  //connection settings for the JWPC component
  private String mJWPCUsername;
  private String mJWPCPassword;
  private String mJwpcHost;
  /**
   * Filled by getConfiguration from the jwpc element's port attribute, falling back to
   * DEFAULT_JWPC_PORT; the default helper file sets it to 16020.
   */
  private int mJwpcPort;
  private String mJwpcUrlPattern;

  /**
   * The one component wrapper used for error documents, CGI delegation, stop and start in every
   * method below.
   */
  private WPEComponent mWPEComponent = new WPEComponent(mJWPCUsername, mJWPCPassword,
      mJwpcHost, mJwpcPort, mJwpcUrlPattern);

  /**
   * The class lock makes concurrent first callers share a single instance; every later call
   * returns the cached one.
   */
  public static synchronized WPEHelper getInstance() {
    if (sHelper == null) {
      sHelper = new WPEHelper();
    }
    return sHelper;
  }

  /**
   * Private so that getInstance is the only way to obtain the helper.
   */
  private WPEHelper() {
  }

  @Override
  public void getConfiguration() {
    super.getConfiguration();
    mJWPCUsername = "fmsadmin";
    mJWPCPassword = "PASSWORD_PLACEHOLDER";
    mJwpcHost = getValue("/adminhelper/wpe/jwpc/@host");
    mJwpcPort = getValueAsInt("/adminhelper/wpe/jwpc/@port", DEFAULT_JWPC_PORT);
    mJwpcUrlPattern = getValue("/adminhelper/wpe/jwpc/@url_pattern");
  }

  /**
   * Handles a CGI request for the WPE and returns the XML response document.
   *
   * @param cgiParams All the request key-value pairs
   * @param headers Headers from the HTTP request.
   */
  @Override
  public Document handleCGIMessages(Map<String, String[]> cgiParams, Properties headers) {
    Document doc = null;

    // Retrieve command string from the CGI parameters
    CGIMessagesInfo cgiInfo = new CGIMessagesInfo(cgiParams);
    // The code below needs both conditions: -guid must be present and its value must match the
    // admin server GUID; both are worked out here so the debug line records each.
    String inputGUID = cgiInfo.getValue("-guid");
    String serverGUID = getAdminServerGUID();
    boolean hasGUID = cgiInfo.hasCommand("-guid");
    boolean guidMatches = Util.isGUIDMatches(inputGUID, serverGUID);
    mLogger.debug("handleCGIMessages() has GUID = " + hasGUID + ", GUID match = " + guidMatches
        + ", CGI info=" + cgiInfo);

    // Validate the incoming CGI request
    boolean valid = validateRequest(cgiInfo, headers.getProperty("X-Forwarded-For"),
        headers.getProperty("Original-Query"));
    // Validation happens before the GUID check, so a malformed request gets REQUEST_ERROR rather
    // than ADMIN_HELPER_NOT_AUTHORIZED; the headers object must not be null because two of its
    // properties are read above.
    if (!valid) {
      doc = mWPEComponent.createErrorResponseDocument(ErrorCode.REQUEST_ERROR);
      mLogger.debug("handleCGIMessages() rejects invalid request.");
      return doc;
    }

    //- verify guid for requests that require authentication
    if (hasGUID && guidMatches) {
      //- parse required args for iwp prefs file
      String maxCWPSessions = cgiInfo.getValue("-max_cwp_sessions");
      String maxIWPSessions = cgiInfo.getValue("-max_iwp_sessions");
      String iwpEnablePlugins = cgiInfo.getValue("-iwp_enable_plugins");
      String iwpAllowInstallPlugins = cgiInfo.getValue("-iwp_allow_install_plugins");
      String iwpSessionTimeout = cgiInfo.getValue("-browser_session_timeout");
      String iwpStandbyServer = cgiInfo.getValue("-standby_wpe");
      String fmdapi = cgiInfo.getValue("-fmdapi");
      String fmdapiLogging = cgiInfo.getValue("-fmdapi_logging");
      String fmdapiLogSize = cgiInfo.getValue("-fmdapi_log_size");
      String fmdapiLogLevel = cgiInfo.getValue("-fmdapi_log_level");

      //- do we need to update the prefs file?
      boolean updatePrefs = ((maxCWPSessions != null) || (maxIWPSessions != null)
          || (iwpEnablePlugins != null) || (iwpStandbyServer != null)
          || (iwpAllowInstallPlugins != null) || (iwpSessionTimeout != null)
          || (fmdapiLogging != null) || (fmdapiLogSize != null) || (fmdapiLogLevel != null));

      // -fmdapi is left out of this test because it changes the deployment file, not the prefs
      // file; a request that carries only -fmdapi skips the prefs rewrite.
      if (updatePrefs) {
        String cwpcWebPrefsPath = getHelperContext().getPublicCWPCWebPrefsPath();
        InputStream input = null;
        try {
          // The prefs file is read through DecryptedInputStream so that Properties.load sees plain
          // key=value text.
          input = new DecryptedInputStream(new FileInputStream(cwpcWebPrefsPath));
          Properties prop = new Properties();
          prop.load(input);

          // A setting is overwritten only when its parameter is present; a parameter sent with an
          // empty value is present and so replaces the stored value with an empty one.
          if (maxCWPSessions != null)
            prop.setProperty("server/parameters/config/max-cwp-sessions", maxCWPSessions);
          if (maxIWPSessions != null)
            prop.setProperty("server/parameters/config/max-iwp-sessions", maxIWPSessions);
          if (iwpEnablePlugins != null)
            prop.setProperty("server/parameters/config/iwp-enable-plugins", iwpEnablePlugins);
          if (iwpStandbyServer != null)
            prop.setProperty("server/parameters/config/iwp-standby-server", iwpStandbyServer);
          if (iwpAllowInstallPlugins != null)
            prop.setProperty("server/parameters/config/iwp-allow-install-plugins", iwpAllowInstallPlugins);
          if (iwpSessionTimeout != null)
            prop.setProperty("server/parameters/config/iwp-session-timeout", iwpSessionTimeout);
          if (fmdapiLogging != null)
            prop.setProperty("server/parameters/config/wip-enable-log", fmdapiLogging);
          if (fmdapiLogSize != null)
            prop.setProperty("server/parameters/config/wip-log-size", fmdapiLogSize);
          if (fmdapiLogLevel != null)
            prop.setProperty("server/parameters/config/wip-log-level", fmdapiLogLevel);

          // The file is rebuilt from the header and a fixed list of thirteen keys in a fixed
          // order; any other key in the loaded file is not written back, and a missing key is
          // written as an empty value because escapePrefsValue turns null into "".
          StringBuffer outBuffer = createCWPCWebPrefsFileHeader();
          outBuffer.append("server/parameters/server-identifier=" + escapePrefsValue(prop.getProperty("server/parameters/server-identifier")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/draco-address=" + escapePrefsValue(prop.getProperty("server/parameters/draco-address")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/draco-identifier=" + escapePrefsValue(prop.getProperty("server/parameters/draco-identifier")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/draco-passphrase=" + escapePrefsValue(prop.getProperty("server/parameters/draco-passphrase")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/max-cwp-sessions=" + escapePrefsValue(prop.getProperty("server/parameters/config/max-cwp-sessions")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/max-iwp-sessions=" + escapePrefsValue(prop.getProperty("server/parameters/config/max-iwp-sessions")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/iwp-enable-plugins=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-enable-plugins")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/iwp-allow-install-plugins=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-allow-install-plugins")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/iwp-session-timeout=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-session-timeout")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/iwp-standby-server=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-standby-server")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/wip-enable-log=" + escapePrefsValue(prop.getProperty("server/parameters/config/wip-enable-log")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/wip-log-size=" + escapePrefsValue(prop.getProperty("server/parameters/config/wip-log-size")) + StringConstants.LINE_SEPARATOR);
          outBuffer.append("server/parameters/config/wip-log-level=" + escapePrefsValue(prop.getProperty("server/parameters/config/wip-log-level")) + StringConstants.LINE_SEPARATOR);

          // The new text goes back to the same path it was read from, replacing the old contents.
          Util.writeToFile(cwpcWebPrefsPath, outBuffer);

          // Setting input to null after the explicit close stops the finally block from closing it
          // twice; an IOException is only logged, so the deployment update and delegation below
          // still run.
          input.close();
          input = null;
        } catch (IOException e) {
          mLogger.log(Level.ERROR, e.getMessage(), e);
        } finally {
          FileUtils.closeQuietly(input);
        }
      }

      //- update the deployment file as needed
      if (fmdapi != null) {
        // convert fmdapi to boolean
        boolean fmdapiEnable = false;
        // Only the exact, case-sensitive values "true", "on" and "yes" enable FMDAPI. Any other
        // value disables it.
        if (fmdapi.equals("true") || fmdapi.equals("on") || fmdapi.equals("yes")) fmdapiEnable = true;
        // This parsing differs from enableWPEInDeploymentFile, where an absent value or anything
        // other than "false" or "no" leaves FMDAPI enabled.
        updateFMDAPIInDeploymentFile(fmdapiEnable);
      }

      //- all our custom processing has been completed, so let the
      //- WPE component handle the cgi message
      doc = mWPEComponent.handleCGIMessages(cgiParams, headers);
    } else {
      // Reached when -guid is absent or does not match the admin server GUID; no file is touched.
      doc = mWPEComponent.createErrorResponseDocument(ErrorCode.ADMIN_HELPER_NOT_AUTHORIZED);
    }

    return doc;
  }

  /**
   * Configure WPE
   *
   * @param prop configuration options
   * @return list of configuration results
   */
  public List<ConfigResult> configureWPE(Properties prop) {
    ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();

    // Get configuration options from the input prop
    String config = prop.getProperty("-config");
    String wpeName = prop.getProperty("-role_enable");
    String dracoAddress = prop.getProperty("-draco_address");
    String dracoIdentifier = prop.getProperty("-identifier");
    String iwpLanguage = prop.getProperty("-iwp_language");
    String maxCWPSessions = prop.getProperty("-max_cwp_sessions");
    String maxIWPSessions = prop.getProperty("-max_iwp_sessions");
    String iwpEnablePlugins = prop.getProperty("-iwp_enable_plugins");
    String iwpAllowInstallPlugins = prop.getProperty("-iwp_allow_install_plugins");
    String iwpSessionTimeout = prop.getProperty("-browser_session_timeout");
    String iwp = prop.getProperty("-iwp");
    String php = prop.getProperty("-php");
    String fmdapi = prop.getProperty("-fmdapi");
    String mwpeRouting = prop.getProperty("-mwpe_routing");
    String fmdapiLogging = prop.getProperty("-fmdapi_logging");
    String fmdapiLogSize = prop.getProperty("-fmdapi_log_size");
    String fmdapiLogLevel = prop.getProperty("-fmdapi_log_level");

    // An empty role name becomes "wpe1", which getJWPCJVMRouteName maps to the route "jwpc1"; an
    // empty draco address becomes the loopback address.
    wpeName = (Util.isStringEmpty(wpeName)) ? "wpe1" : wpeName;
    dracoAddress = (Util.isStringEmpty(dracoAddress)) ? "127.0.0.1" : dracoAddress;

    // Stop WPE
    results.add(mWPEComponent.stop());

    // Configure WPE
    results.add(configureTomcatHeapSize(config));
    results.add(enableWPEInDeploymentFile(prop));
    results.add(addJVMRouteToJWPCServerXMLFile(wpeName));
    // The admin server GUID fills the dracoPassPhrase position, so it is written as
    // server/parameters/draco-passphrase; the username and password come from getConfiguration.
    results.add(createCWPCWebPrefsFile(mJWPCUsername, mJWPCPassword, wpeName,
        dracoAddress, dracoIdentifier, getAdminServerGUID(),
        maxCWPSessions, maxIWPSessions, iwpEnablePlugins, 
        iwpAllowInstallPlugins, iwpSessionTimeout, fmdapiLogging, 
        fmdapiLogSize, fmdapiLogLevel));
    // "yes" enables JWPC, and the same GUID is stored as the JWPC serverid parameter.
    results.add(updateJWPCWebPrefsFile("yes", iwp, php, mwpeRouting, getAdminServerGUID()));

    // Start WPE
    results.add(mWPEComponent.start());

    return results;
  }

  /**
   * Undo WPE configuration
   *
   * @return list of configuration results
   */
  public List<ConfigResult> undoWPEConfiguration() {
    // The component is stopped and not restarted; the CWPC prefs file and the Tomcat files are
    // left as they are.
    ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();

    results.add(mWPEComponent.stop());
    results.add(disableWPEInDeploymentFile());
    // All four JWPC flags are set to "no" while serverid keeps the current GUID.
    results.add(updateJWPCWebPrefsFile("no", "no", "no", "no", getAdminServerGUID()));

    return results;
  }

  /**
   * Only the exact names "wpe1" and "wpe2" get a numbered route; any other name, such as "wpe3" or
   * null, gets "jwpc_unknown".
   */
  private static String getJWPCJVMRouteName(String wpeName) {
    if (Util.isStringEquals(wpeName, "wpe1")) {
      return "jwpc1";
    } else if (Util.isStringEquals(wpeName, "wpe2")) {
      return "jwpc2";
    } else {
      return "jwpc_unknown";
    }
  }

   @Override
  protected StringBuffer getConfigurationFileContents() {
    // Default text of the helper file; its jwpc attributes are the ones getConfiguration reads,
    // and admin_server_guid starts out empty.
    StringBuffer buf = new StringBuffer();
    Util.appendWithLS(buf,"<adminhelper name=\"wpe\" admin_server_guid=\"\">");
    Util.appendWithLS(buf,"<!-- Indicates which components belong to the WPE and how to access them -->");
    Util.appendWithLS(buf,"\t<wpe>");
    Util.appendWithLS(buf,"\t\t<jwpc host=\"127.0.0.1\" port=\"16020\" url_pattern=\"/fmi/conf/config.jwpc\"/>");
    Util.appendWithLS(buf,"\t</wpe>");
    Util.appendWithLS(buf,"</adminhelper> ");

    return buf;
  }

  @Override
  protected String getConfigurationPath() {
    return getHelperContext().getWPEHelperConfigFilePath();
  }


  private ConfigResult configureTomcatHeapSize(String config) {
    // The heap size is worked out before the script is parsed, so the memory query runs even when
    // parsing later fails.
    long tomcatMemorySize = getMemoryRequirements(config);

    final String action = "Configuring JWPC memory";
    FileInputStream input = null;
    InputStreamReader reader = null;
    BufferedReader bufferedReader = null;
    FileOutputStream outputStream = null;

    try {
      String oldLineWithSubStr[] = new String[1];
      String java_opts = null;

      // Mac and Linux launch scripts are searched for "JAVA_OPTS", and other systems for "set
      // JAVA_OPTS", the batch-file form.
      if (Util.isMac() || Util.isLinux())
      {
        java_opts = "JAVA_OPTS";
      }else{
        java_opts = "set JAVA_OPTS";
      }
      oldLineWithSubStr[0] = Util.getLineWithSubString(getHelperContext().getJWPCCatalina(), java_opts);

      String newLine[] = new String[1];

      // replace the memory size
      int idx = oldLineWithSubStr[0].indexOf("-Xmx");
      // Every ConfigResult in this class carries code 0, so an error is told apart from success
      // only by a non-empty message such as this one.
      if (idx < 0) {
        return new ConfigResult(action, "Error parsing catalina file", 0);
      }

      // The -Xmx token must be followed by a space. For example, in JAVA_OPTS="-Xms512M -Xmx1024M
      // -Dx=y" the text "-Xmx1024M " is replaced with "-Xmx9216M ". When -Xmx is the last token
      // and has no trailing space, this step returns the parse error.
      int end = oldLineWithSubStr[0].indexOf(" ", idx);

      if (end < 0 || end < idx) {
          return new ConfigResult(action, "Error parsing catalina file", 0);
      }

      newLine[0] = oldLineWithSubStr[0].substring(0,idx) + "-Xmx" + tomcatMemorySize + "M " + oldLineWithSubStr[0].substring(end+1);

      input = new FileInputStream(getHelperContext().getJWPCCatalina());
      // ISO-8859-1 is used for both reading and writing, so each byte maps to one char and back
      // unchanged, whatever the script's real encoding.
      reader = new InputStreamReader(input, "ISO-8859-1");
      bufferedReader = new BufferedReader(reader);
      StringBuffer output = Util.replaceLineContainingSubStrings(oldLineWithSubStr, newLine, bufferedReader);
      bufferedReader.close();

      // When the replacement returns null, the script is left untouched and the step still reports
      // success.
      if(output != null){
        outputStream = new FileOutputStream(getHelperContext().getJWPCCatalina());
        outputStream.write(output.toString().getBytes("ISO-8859-1"));
        outputStream.flush();
        outputStream.close();
      }
      return new ConfigResult(action, "", 0);

    } catch (IOException e) {
      mLogger.log(Level.ERROR, e.getMessage(), e);
      return new ConfigResult(action, e.getMessage(), 0);
    } finally {
      // Each close has its own try so that a null stream or a failing close does not skip the
      // others; the NullPointerException from closing a stream that was never opened is swallowed
      // the same way.
      try{
        input.close();
      }catch(Exception e){}
      try{
        reader.close();
      }catch(Exception e){}
      try{
        bufferedReader.close();
      }catch(Exception e){}
      try{
      outputStream.close();
      }catch(Exception e){}
    }
  }


/**
 * Get Tomcat Heap Size Requirements
 * @return memory size for Tomcat heapsize
 */
    private long getMemoryRequirements(String config)
    {
      // The cast to the com.sun.management interface gives access to the total physical memory in
      // bytes.
      OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
      long physicalMemorySize = os.getTotalPhysicalMemorySize();

      // On a single machine, 1 GiB (2^30 bytes) is set aside before the share is taken.
      if (config != null && config.equals("single_machine")) {
        long dbscachesize = 1073741824L;
        physicalMemorySize -= dbscachesize;
      }

      // Sixty percent of the remaining bytes are converted to MiB by dividing by 1,048,576. For
      // example, 16 GiB on a single machine leaves 15 GiB, and 60% of that is 9216 MiB.
      long tomcatMemorySize = (long) (physicalMemorySize * 0.6/1.048576E06);
      // Results below 2048 MiB are raised to 2048; for example, a 4 GiB single machine gives 1843
      // MiB, which becomes 2048.
      if(tomcatMemorySize < 2048)
      {
        tomcatMemorySize = 2048;
      }
      return tomcatMemorySize;
    }

  /**
   * The fmdapi, wipd and wipn components are switched together. Each node is cast and used without
   * a null check, so the deployment file must contain all three. A save failure is only logged,
   * and no result is returned to the caller.
   */
  public void updateFMDAPIInDeploymentFile(boolean fmdapiEnable) {
    Document deployment = getDocument(getHelperContext().getDeploymentFilePath());

    Element fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='fmdapi']", deployment);
    fmdapiNode.setAttribute("enabled", fmdapiEnable ? "yes" : "no");
    fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='wipd']", deployment);
    fmdapiNode.setAttribute("enabled", fmdapiEnable ? "yes" : "no");
    fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='wipn']", deployment);
    fmdapiNode.setAttribute("enabled", fmdapiEnable ? "yes" : "no");

    try {
      Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
    } catch (Exception e) {
      mLogger.error("updateFMDAPIInDeploymentFile() caught an exception:"
          + e.getMessage(), e);
    }
  }

  /** Enable JWPC, CWPC and (unless turned off) FMDAPI components in the deployment file. */
  private ConfigResult enableWPEInDeploymentFile(Properties prop) {
    // JWPC and CWPC are always enabled here; only the three FMDAPI-related components depend on
    // the request.
    final String action = "Set WPE AutoStart to enabled";
    Document deployment = getDocument(getHelperContext().getDeploymentFilePath());

    Element jwpc = (Element) getNode(
        "/fm-service-configuration/host/component[@name='jwpc']", deployment);
    jwpc.setAttribute("enabled", "yes");
    Element cwpc = (Element) getNode(
        "/fm-service-configuration/host/component[@name='cwpc']", deployment);
    cwpc.setAttribute("enabled", "yes");

    // fmdapi stays enabled unless explicitly turned off
    String fmdapi = prop.getProperty("-fmdapi");
    boolean fmdapiEnable = true;
    // The test is exact and case-sensitive: an absent value, "off" or "FALSE" all leave FMDAPI
    // enabled.
    if (fmdapi != null && (fmdapi.equals("false") || fmdapi.equals("no"))) {
      fmdapiEnable = false;
    }

    Element fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='fmdapi']", deployment);
    fmdapiNode.setAttribute("enabled", fmdapiEnable ? "yes" : "no");
    fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='wipd']", deployment);
    fmdapiNode.setAttribute("enabled", fmdapiEnable ? "yes" : "no");
    fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='wipn']", deployment);
    fmdapiNode.setAttribute("enabled", fmdapiEnable ? "yes" : "no");	
    
    // Nothing is written until all five attributes are set; a save failure becomes the result
    // message.
    try {
      Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
    } catch (Exception e) {
      return new ConfigResult(action, e.getMessage(), 0);
    }

    return new ConfigResult(action, "", 0);
  }

  /** Disable JWPC, CWPC and FMDAPI components in the deployment file. */
  private ConfigResult disableWPEInDeploymentFile() {
    // Mirrors enableWPEInDeploymentFile but writes "no" to all five components without looking at
    // any option.
    final String action = "Set WPE AutoStart to disabled";
    Document deployment = getDocument(getHelperContext().getDeploymentFilePath());

    Element jwpc = (Element) getNode(
        "/fm-service-configuration/host/component[@name='jwpc']", deployment);
    jwpc.setAttribute("enabled", "no");
    Element cwpc = (Element) getNode(
        "/fm-service-configuration/host/component[@name='cwpc']", deployment);
    cwpc.setAttribute("enabled", "no");

    Element fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='fmdapi']", deployment);
    fmdapiNode.setAttribute("enabled", "no");
    fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='wipd']", deployment);
    fmdapiNode.setAttribute("enabled", "no");
    fmdapiNode = (Element)getNode(
        "/fm-service-configuration/host/component[@name='wipn']", deployment);
    fmdapiNode.setAttribute("enabled", "no");

    try {
      Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
    } catch (Exception e) {
      return new ConfigResult(action, e.getMessage(), 0);
    }

    return new ConfigResult(action, "", 0);
  }

  /** Set the jvmRoute of the Catalina engine in the JWPC Tomcat server XML file. */
  private ConfigResult addJVMRouteToJWPCServerXMLFile(String wpeName) {
    final String action = "Add JVM Route to JWPC Server XML file";
    Document configDocument = null;
    configDocument = getDocument(getHelperContext().getJWPCTomcatServerXMLFilePath());
    // When the server XML cannot be loaded, nothing is changed and the step still reports success.
    if (configDocument != null) {

      // An existing jvmRoute attribute is updated in place; otherwise the attribute is added to
      // the Catalina Engine element. If neither node exists, the document is saved unchanged.
      Node jvmRouteNode = getNode(
          "/Server/Service[@name='Catalina']/Engine/@jvmRoute", configDocument);
      if (jvmRouteNode != null) {
        jvmRouteNode.setNodeValue(getJWPCJVMRouteName(wpeName));
      } else {
        Node engine = getNode(
            "/Server/Service[@name='Catalina']/Engine", configDocument);
        if (engine != null) {
          Element engineElement = (Element)engine;
          if (engineElement != null) {
            engineElement.setAttribute("jvmRoute", getJWPCJVMRouteName(wpeName));
          }
        }
      }

      try {
        Util.serializeXMLDocument(configDocument, getHelperContext().getJWPCTomcatServerXMLFilePath());
      } catch (Exception e) {
        return new ConfigResult(action, e.getMessage(), 0);
      }
    }
    return new ConfigResult(action, "", 0);
  }

  /**
   * Updates the standby and draco settings in the CWPC prefs file for a role change.
   *
   * @param cgiInfo
   *          the request holding caller, new mode, configuration and settings.
   * @return ConfigResult
   */
  public ConfigResult setStandby(CGIMessagesInfo cgiInfo) {
    ConfigResult result;
    String standbyHost = cgiInfo.getValue("-standby_host");
    String dracoAddress = cgiInfo.getValue("-draco_address");
    String config = cgiInfo.getValue("-config");
    String caller = cgiInfo.getValue("-caller");
    String newmode = cgiInfo.getValue("-newmode");
    String fmdapiLogging = cgiInfo.getValue("-fmdapi_logging");
    String fmdapiLogSize = cgiInfo.getValue("-fmdapi_log_size");
    String fmdapiLogLevel = cgiInfo.getValue("-fmdapi_log_level");
    
    String cwpcWebPrefsPath = getHelperContext().getPublicCWPCWebPrefsPath();
    InputStream input = null;
    try {
      input = new DecryptedInputStream(
          new FileInputStream(cwpcWebPrefsPath));
      Properties prop = new Properties();
      prop.load(input);

      // The branch is chosen by the caller role and the new mode, and for some pairs also by
      // -config; any other combination leaves the loaded values alone, but the file is still
      // rewritten.
      if ("primary".equals(caller) && "standalone".equals(newmode)) {
        //Clear the standby server.
        prop.setProperty("server/parameters/config/iwp-standby-server", "");
      } else if ("standby".equals(caller) && "standalone".equals(newmode) && "two_machine".equals(config)) {
        //Copy iwp-standby-server to draco-address.
        //Set iwp-standby-server to ""
        String oldStandby = prop.getProperty("server/parameters/config/iwp-standby-server");
        prop.setProperty("server/parameters/draco-address", oldStandby);
        prop.setProperty("server/parameters/config/iwp-standby-server", "");
      } else if ("standalone".equals(caller) && "primary".equals(newmode)) {
        //Just set iwp-standby-server to the standby host.
        setPropertyIfPresent(prop, "server/parameters/config/iwp-standby-server", standbyHost);
      } else if ("primary".equals(caller) && "standby".equals(newmode)) {
        //single: clear iwp-standby-server.
        //two_machine: swap draco-address and iwp-standby-server.
        if ("single".equals(config)) {
          prop.setProperty("server/parameters/config/iwp-standby-server", "");
        } else if ("two_machine".equals(config)) {
          // In a two-machine role swap the two addresses trade places; for example, with
          // draco-address A and standby B the result is draco-address B and standby A. Both keys
          // must exist, for the same null reason.
          String oldStandby = prop.getProperty("server/parameters/config/iwp-standby-server");
          String oldDraco = prop.getProperty("server/parameters/draco-address");
          prop.setProperty("server/parameters/config/iwp-standby-server", oldDraco);
          prop.setProperty("server/parameters/draco-address", oldStandby);
        }
      } else if ("standby".equals(caller) && "primary".equals(newmode)) {
        //single: set the standby host and take the settings from the request.
        //two_machine: nothing to do.
        if ("single".equals(config)) {
          setPropertyIfPresent(prop, "server/parameters/config/iwp-standby-server", standbyHost);
          setPropertyIfPresent(prop, "server/parameters/config/iwp-session-timeout", cgiInfo.getValue("-browser_session_timeout"));
          setPropertyIfPresent(prop, "server/parameters/config/iwp-allow-install-plugins", cgiInfo.getValue("-iwp_allow_install_plugins"));
          setPropertyIfPresent(prop, "server/parameters/config/iwp-enable-plugins", cgiInfo.getValue("-iwp_enable_plugins"));
          setPropertyIfPresent(prop, "server/parameters/config/max-cwp-sessions", cgiInfo.getValue("-max_cwp_sessions"));
          // FMDAPI log settings are overwritten only when the request carries a non-empty value.
          // The settings above are taken from the request whenever it carries them.
          if (!Util.isStringEmpty(fmdapiLogging))
            prop.setProperty("server/parameters/config/wip-enable-log", fmdapiLogging);
          if (!Util.isStringEmpty(fmdapiLogSize))
            prop.setProperty("server/parameters/config/wip-log-size", fmdapiLogSize);
          if (!Util.isStringEmpty(fmdapiLogLevel))
            prop.setProperty("server/parameters/config/wip-log-level", fmdapiLogLevel);
          
        } else if ("two_machine".equals(config)) {
          //Nothing to do.
        }
      }

      // The file is rebuilt with the same header and thirteen-key list as in handleCGIMessages, so
      // keys outside that list are dropped here too.
      StringBuffer outBuffer = createCWPCWebPrefsFileHeader();

      outBuffer.append("server/parameters/server-identifier=" + escapePrefsValue(prop.getProperty("server/parameters/server-identifier")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/draco-address=" + escapePrefsValue(prop.getProperty("server/parameters/draco-address")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/draco-identifier=" + escapePrefsValue(prop.getProperty("server/parameters/draco-identifier")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/draco-passphrase=" + escapePrefsValue(prop.getProperty("server/parameters/draco-passphrase")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/max-cwp-sessions=" + escapePrefsValue(prop.getProperty("server/parameters/config/max-cwp-sessions")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/max-iwp-sessions=" + escapePrefsValue(prop.getProperty("server/parameters/config/max-iwp-sessions")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/iwp-enable-plugins=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-enable-plugins")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/iwp-allow-install-plugins=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-allow-install-plugins")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/iwp-session-timeout=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-session-timeout")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/iwp-standby-server=" + escapePrefsValue(prop.getProperty("server/parameters/config/iwp-standby-server")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/wip-enable-log=" + escapePrefsValue(prop.getProperty("server/parameters/config/wip-enable-log")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/wip-log-size=" + escapePrefsValue(prop.getProperty("server/parameters/config/wip-log-size")) + StringConstants.LINE_SEPARATOR);
      outBuffer.append("server/parameters/config/wip-log-level=" + escapePrefsValue(prop.getProperty("server/parameters/config/wip-log-level")) + StringConstants.LINE_SEPARATOR);

      mLogger.info("setStandby() CWPC pref file = " + cwpcWebPrefsPath);

      Util.writeToFile(cwpcWebPrefsPath, outBuffer);

      // The stream is closed and cleared only after the write succeeds; on an IOException the
      // finally block closes it and the result carries the message.
      input.close();
      input = null;

      result = new ConfigResult("Set standby in CWPC prefs", "",
          0);
    } catch (IOException e) {
      mLogger.log(Level.ERROR, e.getMessage(), e);
      result = new ConfigResult("Set standby in CWPC prefs", e.getMessage(),
          0);
    } finally {
      FileUtils.closeQuietly(input);
    }
    return result;
  }

  /** Update the settings in the JWPC prefs file. */
  private ConfigResult updateJWPCWebPrefsFile(String enabled, String iwpEnabled, String phpEnabled, 
      String mwpeRouting, String guid) {
    // When the JWPC prefs document cannot be loaded, nothing is changed and the step reports
    // success.
    final String action = "Update JWPC prefs file";

    String jwpcPrefsFile = getHelperContext().getJWPCPrefsFile();
    Document prefsDoc = getDocument(jwpcPrefsFile);

    if (prefsDoc != null) {
      // All five parameters are set by their name attribute before the single save below.
      setValueAsText("/jwpcconfig/settings/parameter[@name='enabled']", enabled, prefsDoc);
      setValueAsText("/jwpcconfig/settings/parameter[@name='iwpenabled']", iwpEnabled, prefsDoc);
      setValueAsText("/jwpcconfig/settings/parameter[@name='phpenabled']", phpEnabled, prefsDoc);
      setValueAsText("/jwpcconfig/settings/parameter[@name='mwperouting']", mwpeRouting, prefsDoc);
      setValueAsText("/jwpcconfig/settings/parameter[@name='serverid']", guid, prefsDoc);

      try {
        Util.serializeXMLDocument(prefsDoc, jwpcPrefsFile, false);
      } catch (Exception e) {
        // A save failure prints its stack trace and is returned as the result message.
        e.printStackTrace();
        return new ConfigResult(action, e.getMessage(), 0);
      }
    }
    return new ConfigResult(action, "", 0);
  }

  private StringBuffer createCWPCWebPrefsFileHeader() {
    // Every banner line starts with '#', which Properties.load treats as a comment, so the header
    // never becomes a setting when the file is read back.
    StringBuffer buf = new StringBuffer();
    buf.append("#======================================");
    buf.append(StringConstants.LINE_SEPARATOR);
    buf.append("#");
    buf.append(StringConstants.LINE_SEPARATOR);
    buf.append("# @file wpe.prefs");
    buf.append(StringConstants.LINE_SEPARATOR);
    buf.append("# copyright: (C) Copyright 2003-2016 Example Software, ");
    buf.append("Inc. All Rights Reserved");
    buf.append(StringConstants.LINE_SEPARATOR);
    buf.append("#");
    buf.append(StringConstants.LINE_SEPARATOR);
    buf.append("#======================================");
    buf.append(StringConstants.LINE_SEPARATOR);
    return buf;
  }

  /**
   * Escapes backslash, LF and CR so each value stays on one line and Properties.load reads back
   * the same string. For example, "C:\x" is written as "C:\\x". Null is returned as an empty string.
   */
  private static String escapePrefsValue(String value) {
    if (value == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Create CWPC prefs
   *
   * @param wpeName
   *          Server Id
   * @param fileMakerServerAddress
   *          Draco Address
   * @param dracoIdentifier
   *          Draco Identifier
   * @param dracoPassPhrase
   *          Draco Passphrase
   * @return ConfigResult
   */
  private ConfigResult createCWPCWebPrefsFile(String wpcUserName,
      String wpcPassword, String wpeName, String fileMakerServerAddress,
      String dracoIdentifier, String dracoPassPhrase, String maxCWPSessions,
      String maxIWPSessions, String iwpEnablePlugins,
      String iwpAllowInstallPlugins, String iwpSessionTimeout,
      String fmdapiLogging, String fmdapiLogSize, String fmdapiLogLevel) {
    final String action = "Create CWPC prefs file";
    // The folder is created first, then an empty prefs file, and finally the full text is written
    // over it.
    Util.createNewDirectory(getHelperContext().getPublicCWPCWebPrefsFolderPath());

    try {
      Util.createNewFile(getHelperContext().getPublicCWPCWebPrefsPath(), (StringBuffer)null);
    } catch (Exception e) {
      return new ConfigResult(action, e.getMessage(), 0);
    }

    StringBuffer buf = createCWPCWebPrefsFileHeader();
    buf.append("server/parameters/server-identifier=" + escapePrefsValue(wpeName) + StringConstants.LINE_SEPARATOR);
    buf.append("server/parameters/draco-address=" + escapePrefsValue(fileMakerServerAddress) + StringConstants.LINE_SEPARATOR);
    buf.append("server/parameters/draco-identifier=" + escapePrefsValue(dracoIdentifier) + StringConstants.LINE_SEPARATOR);
    buf.append("server/parameters/draco-passphrase=" + escapePrefsValue(dracoPassPhrase) + StringConstants.LINE_SEPARATOR);
    
    // The two session limits are left out when they are null or empty, while the three plugin and
    // timeout keys below are written even when empty.
    if (maxCWPSessions != null && maxCWPSessions.length() > 0)
      buf.append("server/parameters/config/max-cwp-sessions=" + escapePrefsValue(maxCWPSessions) + StringConstants.LINE_SEPARATOR);
    if (maxIWPSessions != null && maxIWPSessions.length() > 0)
      buf.append("server/parameters/config/max-iwp-sessions=" + escapePrefsValue(maxIWPSessions) + StringConstants.LINE_SEPARATOR);
    
    buf.append("server/parameters/config/iwp-enable-plugins=" + escapePrefsValue(iwpEnablePlugins) + StringConstants.LINE_SEPARATOR);
    buf.append("server/parameters/config/iwp-allow-install-plugins=" + escapePrefsValue(iwpAllowInstallPlugins) + StringConstants.LINE_SEPARATOR);
    buf.append("server/parameters/config/iwp-session-timeout=" + escapePrefsValue(iwpSessionTimeout) + StringConstants.LINE_SEPARATOR);
    
    // the standby server starts out empty
    buf.append("server/parameters/config/iwp-standby-server=" + StringConstants.LINE_SEPARATOR);
    
    //FMDAPI log info
    if (!Util.isStringEmpty(fmdapiLogging)) 
      buf.append("server/parameters/config/wip-enable-log=" + escapePrefsValue(fmdapiLogging) + StringConstants.LINE_SEPARATOR);
    else
      buf.append("server/parameters/config/wip-enable-log=yes" + StringConstants.LINE_SEPARATOR);
    
    if (!Util.isStringEmpty(fmdapiLogSize))
      buf.append("server/parameters/config/wip-log-size=" + escapePrefsValue(fmdapiLogSize) + StringConstants.LINE_SEPARATOR);
    else
      buf.append("server/parameters/config/wip-log-size=40" + StringConstants.LINE_SEPARATOR);
    
    if (!Util.isStringEmpty(fmdapiLogLevel))
      buf.append("server/parameters/config/wip-log-level=" + escapePrefsValue(fmdapiLogLevel) + StringConstants.LINE_SEPARATOR);
    else
      buf.append("server/parameters/config/wip-log-level=error" + StringConstants.LINE_SEPARATOR);

    // A write failure is reported in the result; the empty file created above stays in place.
    try {
      Util.writeToFile(getHelperContext().getPublicCWPCWebPrefsPath(), buf);
    } catch (Exception e) {
      return new ConfigResult(action, e.getMessage(), 0);
    }
    return new ConfigResult(action, "", 0);
  }

}
