package com.zendalix.adminhelper;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.common.XMLService;

import java.io.File;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

abstract public class AbstractHelper extends XMLService implements Helper {

    /**
     * Used for writing log message.
     */

    protected Logger mLogger = Logger.getLogger(this.getClass().getName());
    
    /**
     * Cache {@link HelperContextInfo}. Avoid recreating it every time.
     */
    
    private HelperContextInfo mContext;

    /**
     * The ID of the Administration Server this adminhelper
     *         is associated with.
     */
    
    private String mAdminServerGUID;

    /**
     * Configuration file handle
     */
    
    private Document mConfigDoc;
    
    /**
     * Default port this adminhelper uses for communication
     */
    
    protected static final int DEFAULT_HELPER_PORT = 16000;

    
    
    /**
     * Default port JWPC is listening to for incoming connections
     */
    
    protected static final int DEFAULT_JWPC_PORT = 16020;
    
    
    /**
     * Cached OS specific path separator.
     */

    protected static final String SEP = File.separator;

    /**
     * Constructor to create new Adminhelper Object
     */

    protected AbstractHelper() {
        
        mContext = HelperContextInfo.getInstance();
        createConfigFileIfNotExists();
        this.getConfiguration();
    }

    
    
    /**
     * Validate the CGI message by checking the csum. 
     * 
     * @param params
     *            parsed CGI message
     * @param xforwardedfor
     *            xforwardedfor value
     * @param originalquery
     *            the original query string
     * 
     * @return true if cgi message is vaild
     */
    
    protected boolean validateRequest(CGIMessagesInfo params, String xforwardedfor, String originalquery) {
        
        mLogger.debug("validateRequest(" + originalquery + ")");
        boolean valid = false;
        String csum = params.getValue("-cksum");
        String authenticate = params.getValue("-authenticate");
        String masterkey = params.getValue("-send_master_key");
        String guid = params.getValue("-guid");
        String status = params.getValue("-status");
        if (xforwardedfor == null || Util.isLocalhost(xforwardedfor)) {
            
            mLogger.debug("validateRequest(): localhost=true");
            valid = true;
        } else if (status != null || (guid != null && params.size() == 1)) {
            
            mLogger.debug("validateRequest(): status request");
            valid = true;
            
        } else if (authenticate != null || masterkey != null) {
            
            // process authenticate request
            
            mLogger.debug("validateRequest(): authenticate/masterkey");
            valid = true;
        } else {
            
            // remove cksum from the query
            
            String query = removeCheckSum(originalquery);
            String signature = Util.getCheckSum(query + AdminHelper.getInstance().getSessionKey());
            mLogger.debug("validateRequest(): signature=" + signature);
            valid = (signature.equals(csum));
        }
        return valid;
    }

    /**
     * Remove checksum from CGI message
     * 
     * @param query
     *      CGI message with checksum
     * 
     * @return   CGI message without checksum
     */

    private String removeCheckSum(String query) {

        if ((query == null) || (query.trim().length() == 0))
            return query;

        int index = query.indexOf("-cksum");

        if (index < 0) {
            return query;
        } else {
            // check the char before '-cksum' to see whether it is a '&',
            // we need to remove '&' if it is between the two parts.
            if (index > 0 && query.charAt(index - 1) == '&')
                index--;
        }

        int end = query.indexOf('&', index + 1);
        String newquery = query.substring(0, index);
        if (end >= 0)
            newquery = newquery + query.substring(query.charAt(index) == '&' ? end : end + 1);
        return newquery;

    }

    /**
     * Sets the property only when there is a value; Properties refuses null.
     */
    protected static void setPropertyIfPresent(Properties prop, String key, String value) {
        if (value != null) {
            prop.setProperty(key, value);
        }
    }

    /**
     *
     * @see com.zendalix.adminhelper.MessageHandler#handleCGIMessages(java.util.Map, java.util.Properties)
     */

    abstract public Document handleCGIMessages(Map<String, String[]> parameters, Properties propertyOverrides);

    /**
     *  (non-Javadoc)
     * @see com.zendalix.adminhelper.Helper#getAdminServerGUID()
     *
     */

    public String getAdminServerGUID() {
        return mAdminServerGUID;
    }

    /**
     *  (non-Javadoc)
     * @see com.zendalix.adminhelper.Helper#isLocked()
     *
     */

    public boolean isLocked() {
        String guid = getAdminServerGUID();
        return Util.isValidGUID(guid);
    }

    /**
     * (non-Javadoc)
     * @see com.zendalix.adminhelper.Helper#lock(java.lang.String)
     *
     */

    public void lock(String serverGUID) {
        if (isLocked())
            return;

        if (Util.isValidGUID(serverGUID)) {
            mAdminServerGUID = serverGUID;
            this.saveConfiguration();
        }

    }

    /**
     * (non-Javadoc)
     * @see com.zendalix.adminhelper.Helper#unLock()
     *
     */
    
    public void unLock() {
        if (this.isLocked()) {
            mAdminServerGUID = "";
            this.saveConfiguration();
        }
    }
    
    /**
     * Create configuration file if it does not exist.
     */
    
    protected void createConfigFileIfNotExists() {
        
        File file = new File(getConfigurationPath());
        if (!file.exists()) {
            Util.createNewEncryptedFile(getConfigurationPath(), getConfigurationFileContents());
        }

    }

    /**
     *  Get helper configuration file contents
     *  
     * @return configuration file contents
     */

    protected StringBuffer getConfigurationFileContents() {
        StringBuffer buf = new StringBuffer();
        buf.append("<adminhelper name=\"ws\"");
        buf.append(" admin_server_guid=\"\"");
        buf.append("/>");
        return buf;
    }

    /**
     * Get configuration file handle
     *
     * @return Document
     */
    
    protected Document getConfigDocument() {
        if (mConfigDoc == null) {
            mConfigDoc = parseDocument(getConfigurationPath());
        }
        return mConfigDoc;
    }

    /**
     * Get  helper context object
     * 
     * @return HelperContextInfo
     */
    
    protected HelperContextInfo getHelperContext() {
        return mContext;
    }
	
	 /**
     * Get path to configuration file
     *
     * @return helper configuration file path
     */
    
    protected abstract String getConfigurationPath();

    /**
     * Helper extract configuration
     */

    public void getConfiguration() {
        mAdminServerGUID = getValue("/adminhelper/@admin_server_guid");
    }

    /**
     * Update helper configuration 
     */

    protected void updateConfiguration() {
        setValue("/adminhelper/@admin_server_guid", getAdminServerGUID());
    }

    /**
     * Save helper configuration into the XML
     * configuration file.
     */
    
    public void saveConfiguration() {
        this.updateConfiguration();
        try {
            Util.serializeXMLDocument(getConfigDocument(), this.getConfigurationPath(), false);
        } catch (Exception e) {
            mLogger.error("Exception in saveConfiguration", e);
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    
    public String toString() {
        return String.format("[as_guid=%s, config_path=%s, isLocked=%s]", getAdminServerGUID(),
                this.getConfigurationPath(), Boolean.valueOf(isLocked()));
    }
}
