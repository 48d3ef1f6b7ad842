/*
 * Wraps a plugin record from the IDL layer in a plain bean holding an ID, a decoded name and
 * description, a file name and three flags. The static helpers take a CORBA Any returned by the
 * server and check its TypeCode. They either extract the plugin data or log an ErrorData or
 * unexpected type. getPluginList also keeps only user plugins that are available and not deleted.
 * Instances order by plugin ID through compareTo.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.PluginFile;
import com.zendalix.idl.FMSTypes.PluginFileHelper;
import com.zendalix.idl.FMSTypes.PluginListHelper;
import com.zendalix.idl.FMSTypes.ePluginTypes;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

/**
 * Class used to bundle plugins.
 */
public class PluginObj implements Comparable<PluginObj>
{
    /**
     * Shared by the static helpers; the per-plugin listing is built only when debug level is on.
     */
    private static Logger logger = Logger.getLogger(PluginObj.class);

    private int pluginID;
    private String pluginName;
    private String fileName;
    private String description;
    private boolean enabled;
    private boolean loaded;
    private boolean masterEnabled;
    
    public PluginObj(PluginFile plugin)
    {
        pluginID = plugin.mPluginId;
        pluginName = DataConverter.fromCompressedString(plugin.mPluginName);
        UniversalPath filePath = DataConverter.fromEventPath(plugin.mFileName);
        // For a directory the last path element is taken, otherwise getName; either way only the
        // final component is kept, not the full path.
        if (filePath.isDirectory())
            fileName = filePath.getPathElement(filePath.countPathElements()-1);
        else
            fileName = filePath.getName();
        description = DataConverter.fromCompressedString(plugin.mDescription);
        enabled = plugin.mEnabled;
        masterEnabled = plugin.mMasterEnabled;
        loaded = plugin.mLoaded;        
    }
    
    /**
     * Sets only the ID; the strings stay null and the flags false, so such an instance compares
     * correctly but prints null fields in toString.
     */
    public PluginObj(int pluginID)
    {
        this.pluginID = pluginID;
    }
    
    /**
     * Orders by ascending ID: the result is negative when this ID is smaller and zero for equal
     * IDs, so IDs 3 and 7 give -4.
     */
    public int compareTo(PluginObj o)
    {
        return this.getPluginID() - o.getPluginID();
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * @return Returns the enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
    /**
     * @param enabled The enabled to set.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * @return Returns the fileName.
     */
    public String getFileName() {
        return fileName;
    }
    /**
     * @param fileName The fileName to set.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    /**
     * @return Returns the loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }
    /**
     * @param loaded The loaded to set.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
    /**
     * @return Returns the masterEnabled.
     */
    public boolean isMasterEnabled() {
        return masterEnabled;
    }
    /**
     * @param masterEnabled The masterEnabled to set.
     */
    public void setMasterEnabled(boolean masterEnabled) {
        this.masterEnabled = masterEnabled;
    }
    /**
     * @return the pluginID
     */
    public int getPluginID() {
        return pluginID;
    }
    /**
     * @param pluginID the pluginID to set
     */
    public void setPluginID(int pluginID) {
        this.pluginID = pluginID;
    }
    /**
     * @return the pluginName
     */
    public String getPluginName() {
        return pluginName;
    }
    /**
     * @param pluginName the pluginName to set
     */
    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
    
    public String toString() {
        return String.format("[id=%s, name=%s, desc=%s, filename=%s, enabled=%s, loaded=%s, masterEnabled=%s]",
                this.pluginID, this.pluginName, this.description, this.fileName, this.enabled, this.loaded, this.masterEnabled);
    }

    /**
     * Never returns null: a null param, an error reply, an unknown type and an empty server list
     * all yield an empty list, and only the log tells them apart.
     */
    public static List<PluginObj> getPluginList(Any param)
    {
        List<PluginObj> validPlugin = new ArrayList<PluginObj>();
        
        if (param != null)
        {
            TypeCode paramType = param.type();
            // The TypeCode is checked before extracting because a CORBA Helper's extract throws
            // BAD_OPERATION when the Any holds another type.
            if (paramType.equal(PluginListHelper.type()))
            {
                PluginFile[] pluginList = PluginListHelper.extract(param);
                if (pluginList.length > 0)
                {
                    if (logger.isDebugEnabled())
                        logger.debug("getPluginList() total number of plugin before filtering = " + pluginList.length);
                    
                    for (PluginFile plugin : pluginList)
                    {
                        // A plugin is kept only when all three conditions hold; an available user
                        // plugin flagged deleted is dropped, as is any plugin of a non-user type.
                        if (!plugin.mDeleted && plugin.mAvailable && plugin.mType == ePluginTypes.kPT_User)
                        {
                            validPlugin.add(new PluginObj(plugin));
                        }
                    }

                    if (logger.isDebugEnabled())
                    {
                        if (validPlugin.size() > 0)
                        {
                            logger.debug("getPluginList() total number of plugin after filtering = " + validPlugin.size());
                            
                            for (PluginObj p : validPlugin)
                                logger.debug("Plugin = " + p);
                        }
                        else
                            logger.debug("getPluginList() no valid plugins.");
                    }
                }
                else
                    logger.debug("getPluginList() no plugins on the server.");
            }
            else if (paramType.equal(ErrorDataHelper.type()))
            {
                // The error number is turned into an FMSError only for the log message; the caller
                // still receives the empty list.
                logger.error("getPluginList() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
            }
            else
                logger.error("getPluginList() unknown param type: " + paramType.toString());
        }
        else
        {
            logger.error("getPluginList() param is null.");
        }

        return validPlugin;
    }
    
    /**
     * Returns null whenever getPluginFile does, that is for a null param, an error reply or any
     * other type.
     */
    public static PluginObj getPluginObj(Any param)
    {
        PluginFile file = getPluginFile(param);
        if (file != null)
            return new PluginObj(file);
        
        return null;
    }
    
    /**
     * Unlike getPluginList, this applies no deleted, available or type filter and returns null
     * instead of an empty value on failure.
     */
    public static PluginFile getPluginFile(Any param)
    {
        PluginFile plugin = null;

        if (param != null)
        {
            TypeCode paramType = param.type();
            if (paramType.equal(PluginFileHelper.type()))
            {
                plugin = PluginFileHelper.extract(param);
            }
            else if (paramType.equal(ErrorDataHelper.type()))
            {
                logger.error("getPluginFile() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
            }
            else
                logger.error("getPluginFile() unknown param type: " + paramType.toString());
        }
        else
        {
            logger.error("getPluginFile() param is null.");
        }
        
        return plugin;
    }
}
