package com.zendalix.ui.common;

import java.util.Date;

/**
 * The one-argument getLocalizedString("key") call binds to the non-varargs overload, not to the
 * varargs one with an empty array. In the varargs form, args[0] fills "{0}", args[1] fills "{1}",
 * and so on. The one-argument date and time methods use the implementation's default style.
 */
public interface LocalizedResourceSource
{

    /**
     * Get the string corresponding to the supplied key from the resource bundle.
     *
     * @param key
     * @return The localized string
     */
    public String getLocalizedString(String key);

    /**
     * Get the string corresponding to the supplied key from the resource bundle.
     * The string may contain placeholders such as "{0}".
     *
     * @param key
     * @param args object(s) that correspond to the placeholders
     * starting at "{0}"
     * @return The localized string
     */
    public String getLocalizedString(String key, Object... args);

    /**
     * Provide a shorthand String method
     * @param key
     * @return The localized string
     */
    public String string(String key);
    
    /**
     * Gets a localized date string.
     * @param inDate
     * @param style
     * @return date
     */
    public String getLocalizedDate(Date inDate, int style);

    /**
     * Gets a localized date string.
     * This method will use the default style.
     * @param inDate
     * @return date
     */
    public String getLocalizedDate(Date inDate);

    /**
     * Gets a localized time string.
     * @param inDate
     * @param style
     * @return time
     */
    public String getLocalizedTime(Date inDate, int style);

    /**
     * Gets a localized time string.
     * This method will use the default style.
     * @param inDate
     * @return time
     */
    public String getLocalizedTime(Date inDate);

}
