/*
 * Contract for the platform web-server back ends that WSComponent chooses in its constructor: Mac,
 * Linux, Windows, or the dummy fallback. WSComponent forwards most calls to it and reads installed
 * and running state, encoding, PHP presence and server name to build its XML status.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.adminhelper.Service;
import com.zendalix.deployment.ConfigResult;

import java.util.List;

public interface WSConfigure extends Service {

    String getWebserverName();

    boolean isWebserverInstalled();

    boolean isWebserverRunning();

    boolean isFileMakerPHPInstalled();

    List<ConfigResult> installFileMakerPHP(boolean phpSupported);

    ConfigResult updateFileMakerPHPINIFile();

    List<ConfigResult> removeFileMakerPHP(boolean phpSupported);

    boolean isPHPEnabled();

    ConfigResult checkFMWebSite();

    List<ConfigResult> configureUseSecureSSL(boolean ssl);

    List<ConfigResult> setStandbyRules(boolean enable, String host, boolean isSingleMachine);

    List<ConfigResult> setStandbyStreamingRules(String host);

    ConfigResult initializeCertificate();

    List<ConfigResult> initWebserver();

    List<ConfigResult> doCleanup();

    public String getDocumentRootPath();

    String getDefaultEncoding();

    /**
     * handleCGIMessages calls this between stop() and start() on the same instance and ignores the
     * returned results.
     */
    List<ConfigResult> setDefaultEncoding(String encoding);

    List<ConfigResult> createVirtualDirectory(String alias, String path);

    List<ConfigResult> createTestVirtualDirectory();

    List<ConfigResult> installTomcatRedirectConnector(WSHelperConfigInfo configInfo);

    List<ConfigResult> backup();

    List<ConfigResult> restore(boolean redeployWS);

    public void setWebserverInfo(String name, String version, int port);

    boolean isWebServerConfFileNew();

    String checkExistingWebServerSettings();

    ConfigResult graceful();

}
