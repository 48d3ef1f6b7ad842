package com.zendalix.adminserver;

import java.util.Properties;

public class AdminServerProperties {
    private static Properties sProp = new Properties();

    /** the classloader used to retrieve the resource bundle */
    private static ClassLoader sCLoader = Messages.class.getClassLoader();
    
    /** location of message file from the root */
    private static final String MESSAGE_FILE = 
        "com/zendalix/adminserver/admin_server_props.xml";    
    
    static
    {
        try 
        {
            String file = MESSAGE_FILE;
            sProp.loadFromXML(sCLoader.getResourceAsStream(file));
        } 
        catch (Exception e) 
        {       
        }
    }
    
    public static String getProperty(String key) {
        return sProp.getProperty(key);
    }
}
