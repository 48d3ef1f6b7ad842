package com.zendalix.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

@SuppressWarnings("PMD.ConfusingTernary")
public class I18nUtils {

    public static final String ALT_CHINESE = "";

    // ========== CONSTANTS ======================================================================
    public static final String ALT_SWEDISH = "";

    // list of supported ISO 639-1 (two-letter codes) and ISO 639-2 (three-letter codes).
    private static List<String> ISO639_1;
    private static List<String> ISO639_2;
    private static List<String> FMS_SUPPORTED_LANG;

    /**
     * Enumeration of I18n languages and associated ISO 639-2 (three-letter) language codes.
     * The primary references to language in the project is the two-letter code defined in ISO 639-1.
     * When necessary the three-letter code defined in ISO 639-2 is used.
     * English is the fallback language.
     */
    public enum I18nLanguage {
	ENGLISH	("", "", "Common_English"),
	GERMAN	("", "", "Common_German"),
	FRENCH	("", "", "Common_French"),
	ITALIAN ("", "", "Common_Italian"),
	JAPANESE("", "", "Common_Japanese"),
	SWEDISH	("", "", "Common_Swedish"),
	SPANISH	("", "", "Common_Spanish", false),
	DUTCH	("", "", "Common_Dutch", false),
	CHINESE ("", "", "Common_Simplified_Chinese", false),
	KOREAN ("", "", "Common_Korean", false),
	PORTUGUESE ("", "", "Common_Portuguese", false);

	private String lang;
	private String iso639;
	private String labelKey;
	private boolean fullSupport;

	I18nLanguage(String lang, String iso, String labelKey) {
		this(lang, iso, labelKey, true);
	}

	I18nLanguage(String lang, String iso, String labelKey, boolean fullSupport) {
	    this.lang     = lang;
	    this.iso639   = iso;
	    this.labelKey = labelKey;
		this.fullSupport = fullSupport;
	}

	/**
	 * Return the two letter string of the language defined in ISO 639-1.
	 * @return    The two letter string of the language defined in ISO 639-1.
	 */
	public String getLanguage() { return lang; }

	/**
	 * Return the three letter string of the language defined in ISO 639-2.
	 * @return    The three letter string of the language defined in ISO 639-2.
	 */
	public String getISO639_2() { return iso639; }

	/**
	 * Return the label key of the given language.
	 * The label key is used to find the language resources for the language in the
	 * language properties files.
	 * @return    The label key.
	 */
	public String getLabelKey() { return labelKey; }

	public boolean isFullSupport() { return fullSupport; }
    }

    private static Map<String, I18nLanguage> langToI18n  = new HashMap<String, I18nLanguage>();
    private static Map<String, I18nLanguage> isoToI18n   = new HashMap<String, I18nLanguage>();
    private static Map<String, I18nLanguage> labelToI18n = new HashMap<String, I18nLanguage>();
    static {
	for (I18nLanguage i : I18nLanguage.values()) {
	    langToI18n.put(i.getLanguage(), i);
	    isoToI18n.put(i.getISO639_2(), i);
	    labelToI18n.put(i.getLabelKey(), i);
 	}
    }

    public static List<String> getSupportedISO639_1Codes() {
	if (ISO639_1 == null) {
	    ISO639_1 = new ArrayList<String>();
	    for (I18nLanguage i : I18nLanguage.values()) {
		ISO639_1.add(i.getLanguage());
	    }
	}
	return ISO639_1;
    }

    /**
     * Set the supported locales.
     * @param locales the list of supplied locales to be used by the I18n utility methods.
     */
    public static void setSupportedISO639_1Codes(List<String> locales) {
	ISO639_1 = new ArrayList<String>(locales);
    }

    public static List<String> getSupportedISO639_2Codes() {
	if (ISO639_2 == null) {
	    ISO639_2 = new ArrayList<String>();
	    for (I18nLanguage i : I18nLanguage.values()) {
		ISO639_2.add(i.getISO639_2());
	    }
	}
	return ISO639_2;
    }

    /**
     * Set the supported locales.
     * @param locales the list of supplied locales to be used by the I18n utility methods.
     */
    public static void setSupportedISO639_2Codes(List<String> locales) {
	ISO639_2 = new ArrayList<String>(locales);
    }

    /**
     * Get the <code>I18nLanguage</code> enumeration associated with the language defined in ISO 639-1.
     * @param lang    The language code defined in ISO 639-1.
     * @return        The <code>I18nLanguage</code> if it exists, the default <code>I18nLanguage</code> if it does not.
     */
    protected static I18nLanguage getI18nForLanguage(String lang) {
        I18nLanguage i18n = langToI18n.get(lang);
        if (i18n == null) i18n = I18nLanguage.ENGLISH;
        return i18n;
    }

    /**
     * Get the <code>I18nLanguage</code> enumeration associated with the language defined in ISO 639-2.
     * @param iso    The language code defined in ISO 639-2.
     * @return        The <code>I18nLanguage</code> if it exists, the default <code>I18nLanguage</code> if it does not.
     */
    protected static I18nLanguage getI18nForISO639_2(String iso) {
        I18nLanguage i18n = isoToI18n.get(iso);
        if (i18n == null) i18n = I18nLanguage.ENGLISH;
        return i18n;
    }

    /**
     * Get the <code>I18nLanguage</code> enumeration associated with the language label key.
     * @param labelKey    The language label key.
     * @return            The <code>I18nLanguage</code> if it exists, the default <code>I18nLanguage</code> if it does not.
     */
    protected static I18nLanguage getI18nForLabelKey(String labelKey) {
        I18nLanguage i18n = labelToI18n.get(labelKey);
        if (i18n == null) i18n = I18nLanguage.ENGLISH;
        return i18n;
    }

	public static String getFMSSupportedLanguage(String lang) {
		if(getFMSSupportedLanguages().contains(lang)) return lang;
		else return I18nLanguage.ENGLISH.getLanguage();
	}

	public static List<String> getFMSSupportedLanguages() {
		if(FMS_SUPPORTED_LANG == null) {
			FMS_SUPPORTED_LANG = new ArrayList<String>();
			for(I18nLanguage i : I18nLanguage.values()) {
				if(i.isFullSupport()) FMS_SUPPORTED_LANG.add(i.getLanguage());
			}
		}
		return FMS_SUPPORTED_LANG;
	}


    /**
     * Class to support parsing the Accept-Language of an HTTP request.
     */
    @SuppressWarnings("PMD.UseCollectionIsEmpty")
    private static class AcceptLanguage implements Comparable<Object> {

	// ========== CONSTANTS ======================================================================
	static final String LOCALE_SEPARATOR = ",";
	static final String QUALITY_SEPARATOR = ";";
	static final Float DEFAULT_QUALITY = new Float(1.0f);

	// ========== ATTRIBUTES =====================================================================
	Float quality = DEFAULT_QUALITY;
	Locale locale;

	/**
	 * @param acceptLang       Object to be compared.
	 * @return                 Negative, zero, or positive integer based on comparison ordering.
        */
	@Override
	public int compareTo(Object acceptLang) {
            return quality.compareTo(((AcceptLanguage)acceptLang).quality);
	}
    }

    /**
     * Parse the Accept-Language string from a request and return the locale
     * with the highest quality value.
     * @param acceptLang       The value from the Accept-Language request header.
     * @return                 The locale with the highest quality value, or English if none is given.
     */
    public static Locale getLocale(String acceptLang) {

	StringTokenizer tok = new StringTokenizer(acceptLang, AcceptLanguage.LOCALE_SEPARATOR);
	List<AcceptLanguage> locales = new ArrayList<AcceptLanguage>();

	while(tok.hasMoreTokens()) {
	    AcceptLanguage al = new AcceptLanguage();
	    String element = (tok.nextToken()).trim();
	    int index;
	    if((index = element.indexOf(AcceptLanguage.QUALITY_SEPARATOR)) != -1) {
		String q = element.substring(index);
		element = element.substring(0, index);
		if((index = q.indexOf('=')) != -1) {
		    try {
			al.quality = Float.valueOf(q.substring(index + 1));
		    } catch(NumberFormatException e) {
			// use default quality
		    }
		}
	    }
	    element = element.trim();
	    if((index = element.indexOf('-')) == -1) {
		// no country
		al.locale = new Locale(element, "");
	    } else {
		// language and country
		al.locale = new Locale(element.substring(0, index), element.substring(index + 1));
	    }
	    locales.add(al);
	}

	Collections.sort(locales, Collections.reverseOrder());

        if (! locales.isEmpty())
	    return locales.get(0).locale;
        else
          return Locale.ENGLISH;
    }

    /**
     * Return the default <code>Locale</code>.
     * @return The default <code>Locale</code>.
     */
    public static Locale getCurrentLocale () { return Locale.getDefault(); }

    /**
     * Return the two letter string of the language of the default locale.
     * @return    The two letter string of the language of the default locale.
     */
    public static String  getCurrentLanguage() { return getCurrentLocale().getLanguage(); }

    /**
     * Return the two letter string of the country of the default locale.
     * @return    The two letter string of the country of the default locale.
     */
    public static String  getCurrentCountry() { return getCurrentLocale().getCountry(); }

    /**
     * Determines if a string contains a double-byte character:
     * <li>must be non-blank.</li>
     * <li>length of string must not equal the number of bytes required to represent it.</li>
     *
     * @param string to check.
     * @return <code>true</code> if the string contains a double-byte character, <code>false</code> otherwise.
     */
    public static boolean hasDoubleByteChars(String string) {
       	if (!StringUtils.isValidText(string)) return false;
       	int charlength = string.length();
       	int bytelength = string.getBytes().length;
       	return (charlength != bytelength);
    }

    /**
     * Convert the language code defined in ISO 639-1 to the associated code defined in ISO 639-2.
     * If the language provided has no associated code defined in ISO 639-2, return the default.
     * @param lang    The language defined in ISO 639-1 to be converted.
     * @return        The language code defined in ISO 639-2.
     */
    public static String convertLanguageToISO639_2Code(String lang) {
        I18nLanguage i18n = langToI18n.get(lang);
        if (i18n != null) return i18n.getISO639_2();

        if ("".equals(lang)) return I18nLanguage.SWEDISH.getISO639_2();

        return I18nLanguage.ENGLISH.getISO639_2();
    }

    /**
     * Convert the language code defined in ISO 639-2 to the associated code defined in ISO 639-1.
     * If the language provided has no associated code defined in ISO 639-1, return the default.
     * @param iso    The language defined in ISO 639-2 to be converted.
     * @return        The language code defined in ISO 639-1.
     */
    public static String convertISO639_2ToLanguage(String iso) {
        I18nLanguage i18n = isoToI18n.get(iso);
        if (i18n != null) return i18n.getLanguage();

        if ("".equals(iso)) return I18nLanguage.CHINESE.getLanguage();

        return I18nLanguage.ENGLISH.getLanguage();
    }
}
