/*
 * Describes a keyed attribute store read as strings, booleans, ints or value lists, with save and
 * revert operations that can throw AdminServerException.
 */
package com.zendalix.adminserver;

import java.util.Map;

public interface AdminServerConfigurationManager {

    /**
     * Takes a whole Attribute, unlike the key and value form below, which can throw
     * AdminServerException.
     */
    public void setAttribute(Attribute attribute);

    public void setAttribute(String key, String value) throws AdminServerException;

    public Attribute getAttribute(String key);

    public String getAttributeValue(String key);

    public boolean getAttributeValueAsBoolean(String key);

    public int getAttributeValueAsInt(String key);

    public String[] getAttributeValues(String key);

    /**
     * Reads one indexed element of the key's value as split by the given separator.
     */
    public String getAttributeValue(String key, int index, String separator);

    public Map<String, Attribute> getAttributes();

    public void save() throws AdminServerException;

    public void revert() throws AdminServerException;
}
