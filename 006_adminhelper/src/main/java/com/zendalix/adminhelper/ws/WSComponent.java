/*
 * Serves admin requests for the local web server. handleCGIMessages reads command flags from the
 * request map, runs start, stop, restart, graceful and settings changes through one WSConfigure
 * chosen at construction, then builds an XML ws-config status document from the server's state
 * after those changes. The PHP API settings are single lines in one PHP file: they are rewritten
 * line by line and parsed back for the status. Most other methods forward to the same WSConfigure.
 * The exceptions write the worker properties, GUID test and log files at paths taken from the
 * shared helper context.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.CGIMessagesInfo;
import com.zendalix.adminhelper.HelperContextInfo;
import com.zendalix.adminhelper.MessageHandler;
import com.zendalix.adminhelper.Service;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class WSComponent implements MessageHandler, Service {
    private static Logger logger = Logger.getLogger(WSComponent.class);
    /**
     * Platform back end; never null once the constructor returns, because detection falls back to
     * the dummy configurer.
     */
    private WSConfigure mWSConfigure;
    /**
     * Supplies every file path this class reads or writes: the PHP API file, worker properties,
     * GUID test file and log file.
     */
    private HelperContextInfo mContext = HelperContextInfo.getInstance();
    /**
     * Creates each XML response document.
     */
    private DocumentBuilder mDocBuilder = Util.getDocumentBuilder();

    public WSComponent() {
        // Checks Mac, then Linux, then Windows. Mac and Linux are taken only when their server
        // reports itself installed, while Windows takes IISConfigure without that check. So a Mac
        // or Linux host with no server detected ends up with the dummy object.
        if(Util.isMac() && (MacApacheConfigure.getInstance()).isWebserverInstalled()) {
            mWSConfigure = MacApacheConfigure.getInstance();
        } else if(Util.isLinux() && (LinuxApacheConfigure.getInstance()).isWebserverInstalled()) {
            mWSConfigure = LinuxApacheConfigure.getInstance();
        } else if(Util.isWindows()) {
            mWSConfigure = IISConfigure.getInstance();
        }

        if(mWSConfigure == null) {
            logger.log(Level.WARN, "Can't detect webserver. Will use dummy webserver object!");
            mWSConfigure = DummyWebserverConfigure.getInstance();
        }
    }

    @Override
    public Document handleCGIMessages(Map<String, String[]> messages, Properties headers) {
        // Initial status from server state: 0 when running, otherwise the not-installed or
        // not-running error code. Any command run below overwrites it.
        int    status = 0;
        ConfigResult cr = null;

        if(mWSConfigure.isWebserverRunning()) {
            status = 0;
        } else if(!mWSConfigure.isWebserverInstalled()) {
            status = ErrorCode.ADMIN_HELPER_NO_WS_INSTALLED_ERROR;
        } else if(!mWSConfigure.isWebserverRunning()) {
            status = ErrorCode.ADMIN_HELPER_WS_NOT_RUNNING;
        }

        CGIMessagesInfo cgiInfo = new CGIMessagesInfo(messages);

        // Commands and settings are applied only when a server is installed; otherwise the
        // response carries just the error element.
        if(mWSConfigure.isWebserverInstalled()) {
            String  cmdValue = null;

            // The four lifecycle commands are checked in a fixed order and each overwrites status.
            // If a request has both -start and -stop, the stop result is the one reported.
            if(cgiInfo.hasCommand("-start")) {
                cr = start();
                status = cr.getCode();
            }

            if(cgiInfo.hasCommand("-stop")) {
                cr = stop();
                status = cr.getCode();
            }

            if(cgiInfo.hasCommand("-restart")) {
                cr = restart();
                status = cr.getCode();
            }

            if(cgiInfo.hasCommand("-graceful")) {
                cr = graceful();
                // graceful may return null, which is counted as success (0).
                status = cr == null ? 0 : cr.getCode();
            }

            // The encoding change is wrapped in stop and start of the same configurer. The results
            // of all three calls are discarded, so a failure here does not change status.
            if((cmdValue = cgiInfo.getValue("-default_encoding")) != null && !Util.isStringEmpty(cmdValue)) {
                mWSConfigure.stop();
                mWSConfigure.setDefaultEncoding(cmdValue);
                mWSConfigure.start();
            }

            // The three PHP settings each rewrite the API file; their ConfigResults are ignored as
            // well.
            if((cmdValue = cgiInfo.getValue("-php_locale")) != null && !Util.isStringEmpty(cmdValue)) {
                updateFileMakerAPILocaleSetting(cmdValue);
            }

            if((cmdValue = cgiInfo.getValue("-php_charset")) != null && !Util.isStringEmpty(cmdValue)) {
                updateFileMakerAPICharsetSetting(cmdValue);
            }

            if((cmdValue = cgiInfo.getValue("-php_prevalidate")) != null && !Util.isStringEmpty(cmdValue)) {
                updateFileMakerAPIPreValidateSetting(cmdValue);
            }

            // A present but empty value is only logged. Otherwise parseBoolean gives true only for
            // "true" in any case, so "yes" or "1" turns secure connections off. A graceful restart
            // follows the change.
            if((cmdValue = cgiInfo.getValue("-use_secure_conn")) != null) {
                logger.debug("handleCGIMessages() SSL = " + cmdValue);
                if(!Util.isStringEmpty(cmdValue)) {
                    configureUseSecureSSL(Boolean.parseBoolean(cmdValue));
                    graceful();
                }
            }
        }

        // The reported state is read after the commands ran, because getStatus queries the
        // configurer again.
        return  getStatus(status);
    }

    /**
     * Builds a ws-config version 1.0 document with an error element holding the code and its
     * helper description. When a server is installed it adds the component (running flag, PHP
     * technology, default encoding), the webserver list and the active-webserver name (both the
     * one configurer's name), and the three PHP settings read back from the file.
     */
    private Document getStatus(int error) {
        Document    response = mDocBuilder.newDocument();
        Element element = null;

        Element docRoot = response.createElement("ws-config");
        docRoot.setAttribute("version", "1.0");

        element = response.createElement("error");
        element.setAttribute("code", Integer.toString(error));
        element.setAttribute("description", ErrorCode.getHelperErrorDescription(error));
        docRoot.appendChild(element);

        if(mWSConfigure.isWebserverInstalled()) {
            element = response.createElement("component");
            element.setAttribute("name", "Web Server");
            element.setAttribute("enabled", mWSConfigure.isWebserverRunning() ? "yes" : "no");

            Element element2 = response.createElement("technologies");
            Element element3 = response.createElement("technology");
            element3.setAttribute("name", "PHP");
            element3.setAttribute("enabled", mWSConfigure.isFileMakerPHPInstalled() ? "yes" : "no");
            element2.appendChild(element3);
            element.appendChild(element2);

            element2 = response.createElement("parameters");
            element3 = response.createElement("parameter");
            element3.setAttribute("name", "default-encoding");
            Text textNode = response.createTextNode(mWSConfigure.getDefaultEncoding());
            element3.appendChild(textNode);
            element2.appendChild(element3);
            element.appendChild(element2);

            docRoot.appendChild(element);

            element = response.createElement("webservers");
            element2 = response.createElement("webserver");

            element2.setAttribute("name", mWSConfigure.getWebserverName());
            element.appendChild(element2);
            docRoot.appendChild(element);

            element = response.createElement("active-webserver");
            Text    text = response.createTextNode(mWSConfigure.getWebserverName());
            element.appendChild(text);
            docRoot.appendChild(element);

            element = response.createElement("php-environment-settings");
            element2 = response.createElement("php-locale");
            text = response.createTextNode(getFileMakerAPIPHPLocaleValue());
            element2.appendChild(text);
            element.appendChild(element2);

            element2 = response.createElement("php-charset");
            text = response.createTextNode(getFileMakerAPIPHPCharsetValue());
            element2.appendChild(text);
            element.appendChild(element2);

            element2 = response.createElement("php-pre-validation");
            text = response.createTextNode(getFileMakerAPIPHPPreValidateSettingValue());
            element2.appendChild(text);
            element.appendChild(element2);

            docRoot.appendChild(element);
        }

        response.appendChild(docRoot);

        return response;
    }

    /**
     * Same root and error element as getStatus, but it queries nothing, for callers that only need
     * to report a failure code.
     */
    public Document createErrorResponse(int error) {
        Document    response = mDocBuilder.newDocument();

        Element    docRoot = response.createElement("ws-config");
        docRoot.setAttribute("version", "1.0");

        Element element = response.createElement("error");
        element.setAttribute("code", Integer.toString(error));
        element.setAttribute("description", ErrorCode.getHelperErrorDescription(error));
        docRoot.appendChild(element);

        response.appendChild(docRoot);

        return response;
    }

    //////////////////////public function//////////////////////////////////////////////////////////
    public ConfigResult checkFMWebSite() {
        // This and the forwarding methods below return the configurer's results unchanged, so
        // which platform acts depends on the constructor's choice.
        return mWSConfigure.checkFMWebSite();
    }

    public ConfigResult initializeCertificate() {
        return mWSConfigure.initializeCertificate();
    }

    public List<ConfigResult> configureUseSecureSSL(boolean ssl) {
        return mWSConfigure.configureUseSecureSSL(ssl);
    }

    public List<ConfigResult> setStandbyStreamingRules(String host) {
        return mWSConfigure.setStandbyStreamingRules(host);
    }

    public List<ConfigResult> setStandbyRules(boolean enable, String host, boolean isSingleMachine) {
        return mWSConfigure.setStandbyRules(enable, host, isSingleMachine);
    }

    @Override
    public ConfigResult restart() {
        return mWSConfigure.restart();
    }

    public ConfigResult graceful() {
        return mWSConfigure.graceful();
    }

    @Override
    public ConfigResult stop() {
        return mWSConfigure.stop();
    }

    @Override
    public ConfigResult start() {
        return mWSConfigure.start();
    }

    public boolean isWebserverRunning() {
        return mWSConfigure.isWebserverRunning();
    }

    public String checkExistingWebServerSettings() {
        return mWSConfigure.checkExistingWebServerSettings();
    }

    void createGUIDTestFile(String guid) {
        try {
            // Writes <guid>value</guid> to the context's test file. A failure is logged and
            // swallowed, so callers get no signal of it.
            logger.debug("createGUIDTestFile() GUID = " + guid + ", file = " + mContext.getGUIDTestFilePath());
            Util.createNewFile(mContext.getGUIDTestFilePath(), createGUIDInfo(guid));
        } catch(Exception e) {
            logger.log(Level.ERROR, e.getMessage(), e);
        }
    }

    List<ConfigResult> installFileMakerPHPModule(boolean php_supported) {
        return mWSConfigure.installFileMakerPHP(php_supported);
    }

    List<ConfigResult> removeFileMakerPHPModule(boolean php_supported) {
        return mWSConfigure.removeFileMakerPHP(php_supported);
    }

    /**
     * Create the worker properties file (not on Mac or Linux) and apply redirect rules
     */
    public List<ConfigResult> installTomcatRedirectConnector(WSHelperConfigInfo configInfo) {
        ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
        
        // Only on hosts that are neither Mac nor Linux is the worker properties file created here.
        // Its result comes first in the list, ahead of the configurer's own results.
        if(!Util.isMac() && !Util.isLinux()) {
            String wpe1Host = configInfo.getWPE1Host();
            String wpe2Host = configInfo.getWPE2Host();
            results.add(createTomcatConnectorWorkersPropertiesFile(wpe1Host, wpe2Host));
        }
        results.addAll(mWSConfigure.installTomcatRedirectConnector(configInfo));

        return  results;
    }

    public List<ConfigResult> backupWebserverSettings() {
        return mWSConfigure.backup();
    }

    public boolean isWebServerConfFileNew() {
        return mWSConfigure.isWebServerConfFileNew();
    }

    List<ConfigResult> restoreWebserverSettings(boolean redeployWS) {
        return mWSConfigure.restore(redeployWS);
    }

    public List<ConfigResult> createTestVirtualDirectory() {
        return mWSConfigure.createTestVirtualDirectory();
    }

    public String getWebserverName() {
        return mWSConfigure.getWebserverName();
    }

    public List<ConfigResult> initWebserver() {
        return mWSConfigure.initWebserver();
    }

    public List<ConfigResult> doCleanup() {
        return mWSConfigure.doCleanup();
    }

    private ConfigResult createTomcatConnectorWorkersPropertiesFile(String wpe1Host, String wpe2Host) {
        // Fills in empty hosts so both end up set. If both are empty, each becomes localhost. If
        // one is empty it copies the other: for example, wpe1 "" and wpe2 "h2" gives h2 and h2.
        if(Util.isStringEmpty(wpe1Host) && Util.isStringEmpty(wpe2Host)) {// means local
            wpe1Host = "localhost";
        }

        // now at least one of them is not empty
        wpe1Host = Util.isStringEmpty(wpe1Host) ? wpe2Host : wpe1Host;
        wpe2Host = Util.isStringEmpty(wpe2Host) ? wpe1Host : wpe2Host;

        return  createWorkerPropertiesFileTwoWPEHost(wpe1Host, wpe2Host);
    }

    private ConfigResult createWorkerPropertiesFileTwoWPEHost(String wpe1Host, String wpe2Host) {

        // Success and failure both return code 0; a failure shows only in the non-empty message.
        String    action = "Create worker properties file";
        try {
            // both workers are written with the loopback address
            Util.createNewFile(mContext.getWorkersPropertiesFilePath(), getWorkersFilesTwoWPEHostInfo("127.0.0.1", "127.0.0.1"));

            return  new ConfigResult(action, "", 0);
        } catch(Exception e) {
            logger.log(Level.ERROR, e.getMessage(), e);

            return  new ConfigResult(action, e.getMessage(), 0);
        }
    }

    private void createLogFile() {
        Util.createNewFileIfNotExists(mContext.getLogFilePath());
    }

    /**
     * Rewrites the PHP API file in two passes. The whole file is read as ISO-8859-1 and passed to
     * Util.replaceLineContainingSubStrings, with the setting key as the substring and new_line as
     * the replacement. The returned text is then written back in the same charset. Reading must
     * finish and the input must close before the FileOutputStream opens, because opening it
     * truncates the file. Errors return a ConfigResult carrying the message, with code 0.
     */
    private  ConfigResult updateFileMakerAPIPHPSetting(String old_line_with_substr, String new_line) {
        String  action = "Update FileMaker API PHP setting: : " + new_line;
        StringBuffer    output = null;
        FileInputStream input = null;

        try {
            input = new FileInputStream(mContext.getFileMakerAPIPHPFilePath());
            InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
            BufferedReader bufferedReader = new BufferedReader(reader);

            String[]    oldLineWithSubStr = new String[1];
            oldLineWithSubStr[0] = old_line_with_substr;
            String[]    newLine = new String[1];
            newLine[0] = new_line;

            output = Util.replaceLineContainingSubStrings(oldLineWithSubStr, newLine, bufferedReader);
            bufferedReader.close();
        } catch(IOException e) {
            logger.log(Level.ERROR, e.getMessage(), e);

            return  new ConfigResult(action, e.getMessage(), 0);
        } finally {
            FileUtils.closeQuietly(input);
        }

        FileOutputStream    outputStream = null;
        try {
            // A null result from the replace step leaves the file untouched.
            if(output != null) {
                outputStream = new FileOutputStream(mContext.getFileMakerAPIPHPFilePath());
                outputStream.write(output.toString().getBytes("ISO-8859-1"));
                outputStream.flush();
                outputStream.close();
            }
        } catch(IOException e) {
            logger.log(Level.ERROR, e.getMessage(), e);

            return  new ConfigResult(action, e.getMessage(), 0);
        } finally {
            FileUtils.closeQuietly(outputStream);
        }

        return  new ConfigResult(action, "", 0);
    }

    ConfigResult updateFileMakerAPILocaleSetting(String locale) {
        // Given "en" this builds $__FM_CONFIG['locale'] = 'en'; and the bare key prefix is the
        // substring that selects the line to replace.
        StringBuffer    localeSetting = new StringBuffer();
        localeSetting.append("$__FM_CONFIG['locale']");
        localeSetting.append(" = '");
        localeSetting.append(escapePHPSingleQuoted(locale));
        localeSetting.append("';");

        return updateFileMakerAPIPHPSetting("$__FM_CONFIG['locale']", new String(localeSetting));
    }

    ConfigResult updateFileMakerAPIHostSpecSetting(String url) {
        // Same shape as the locale setting, but for the hostspec key. The URL goes through
        // escapePHPSingleQuoted, so a quote in it is written as \'.
        StringBuilder    hostSpec = new StringBuilder();
        hostSpec.append("$__FM_CONFIG['hostspec']");
        hostSpec.append(" = '");
        hostSpec.append(escapePHPSingleQuoted(url));
        hostSpec.append("';");

        return updateFileMakerAPIPHPSetting("$__FM_CONFIG['hostspec']", hostSpec.toString());
    }

    private  void updateFileMakerAPICharsetSetting(String charset) {
        StringBuffer    charsetSetting = new StringBuffer();
        charsetSetting.append("$__FM_CONFIG['charset']");
        charsetSetting.append(" = '");
        charsetSetting.append(escapePHPSingleQuoted(charset));
        charsetSetting.append("';");

        updateFileMakerAPIPHPSetting("$__FM_CONFIG['charset']", new String(charsetSetting));
    }

    private  void updateFileMakerAPIPreValidateSetting(String validate) {
        // Writes an unquoted PHP boolean. The input is trimmed and then parsed, so " TRUE " gives
        // true and anything else, including "yes", gives false.
        StringBuffer    preValidate = new StringBuffer();
        preValidate.append("$__FM_CONFIG['prevalidate']");
        preValidate.append(" = ");
        preValidate.append(Boolean.toString(Boolean.parseBoolean(validate.trim())));
        preValidate.append(";");

        updateFileMakerAPIPHPSetting("$__FM_CONFIG['prevalidate']", new String(preValidate));
    }

    /**
     * Prepares text for a PHP single-quoted literal. CR and LF are dropped so the value stays on
     * one line, since the file is edited line by line. Backslash and quote get a backslash in
     * front, so it's followed by a newline becomes it\'s. Null passes through as null.
     */
    private static String escapePHPSingleQuoted(String value) {
        if(value == null) return null;

        StringBuilder   escaped = new StringBuilder(value.length());
        for(char c : value.toCharArray()) {
            if(c == '\r' || c == '\n') continue;
            if(c == '\\' || c == '\'') escaped.append('\\');
            escaped.append(c);
        }

        return escaped.toString();
    }

    private  String getFileMakerAPIPHPCharsetValue() {
        return  getFileMakerAPIPHPSettingStringValue("$__FM_CONFIG['charset']");
    }

    public  String getFileMakerAPIPHPLocaleValue() {
        return  getFileMakerAPIPHPSettingStringValue("$__FM_CONFIG['locale']");
    }

    private  String getFileMakerAPIPHPPreValidateSettingValue() {
        return  getFileMakerAPIPHPSettingValue("$__FM_CONFIG['prevalidate']");
    }

    /**
     * Parses quoted values. From $__FM_CONFIG['locale'] = 'en'; the text between the last "= '"
     * and the first "';" is en. Returns null when no line holds the key or the file cannot be
     * read. It also returns null for an empty value: with '' the start plus 3 equals the end, so
     * the check fails.
     */
    private  String getFileMakerAPIPHPSettingStringValue(String setting) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(mContext.getFileMakerAPIPHPFilePath());
            InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
            BufferedReader bufferedReader = new BufferedReader(reader);

            String  line = Util.getLineWithSubString(bufferedReader, setting);

            if(line == null) return null;

            String  startToken = "= '";
            int startIndex = line.lastIndexOf(startToken);
            int endIndex = line.indexOf("';");

            String  value = null;
            if(startIndex + startToken.length() < endIndex && startIndex < line.length() && endIndex < line.length())
                value = line.substring(startIndex + startToken.length(), endIndex);

            return value;
        } catch(IOException e) {
            logger.log(Level.ERROR, e.getMessage(), e);

            return  null;
        } finally {
            FileUtils.closeQuietly(input);
        }
    }

    /**
     * Same parse for unquoted values, taking the text between the last "= " and the first ";". So
     * $__FM_CONFIG['prevalidate'] = true; yields true.
     */
    private  String getFileMakerAPIPHPSettingValue(String setting) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(mContext.getFileMakerAPIPHPFilePath());
            InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
            BufferedReader bufferedReader = new BufferedReader(reader);

            String  line = Util.getLineWithSubString(bufferedReader, setting);

            if(line == null) return null;

            String  startToken = "= ";
            int startIndex = line.lastIndexOf(startToken);
            int endIndex = line.indexOf(";");

            String  value = null;
            if(startIndex + startToken.length() < endIndex && startIndex < line.length() && endIndex < line.length())
                value = line.substring(startIndex + startToken.length(), endIndex);

            return value;
        } catch(IOException e) {
            logger.log(Level.ERROR, e.getMessage(), e);

            return  null;
        } finally {
            FileUtils.closeQuietly(input);
        }
    }

    /**
     * Builds a load-balancing worker jwpc over two ajp13 workers, jwpc1 and jwpc2. Both use port
     * 16021, lbfactor 1 and 20 retries. Each host is appended straight after its key, so key and
     * host form one line that appendWithLS then ends.
     */
    private static StringBuffer getWorkersFilesTwoWPEHostInfo(String wpe1Host, String wpe2Host) {
        StringBuffer    buff = new StringBuffer();

        Util.appendWithLS(buff, "worker.list=jwpc");

        buff.append("worker.jwpc1.host=");
        Util.appendWithLS(buff, wpe1Host);
        Util.appendWithLS(buff, "worker.jwpc1.type=ajp13");
        Util.appendWithLS(buff, "worker.jwpc1.port=16021");
        Util.appendWithLS(buff, "worker.jwpc1.lbfactor=1");
        Util.appendWithLS(buff, "worker.jwpc1.retries=20");

        buff.append("worker.jwpc2.host=");
        Util.appendWithLS(buff, wpe2Host);
        Util.appendWithLS(buff, "worker.jwpc2.type=ajp13");
        Util.appendWithLS(buff, "worker.jwpc2.port=16021");
        Util.appendWithLS(buff, "worker.jwpc2.lbfactor=1");
        Util.appendWithLS(buff, "worker.jwpc2.retries=20");

        Util.appendWithLS(buff, "worker.jwpc.type=lb");
        Util.appendWithLS(buff, "worker.jwpc.balance_workers=jwpc1,jwpc2");

        return  buff;
    }

    /**
     * Wraps the GUID in a single guid element, inserting the value as given.
     */
    private static StringBuffer createGUIDInfo(String guid) {
        StringBuffer guidXMLFile = new StringBuffer();

        guidXMLFile.append("<guid>");
        guidXMLFile.append(guid);
        guidXMLFile.append("</guid>");

        return guidXMLFile;
    }
}
