/*
 * Translates between ISO 639 language codes and the localized display names a
 * LocalizedResourceSource gives for them, in both directions. Code-to-name lookups ask I18nUtils
 * for the language and fetch the label for its key. Name-to-code lookups scan every I18nLanguage
 * value and compare its localized label.
 */
package com.zendalix.admin.util;

import com.zendalix.ui.common.LocalizedResourceSource;
import com.zendalix.util.I18nUtils;

public class UIi8nUtils extends I18nUtils{

	public static String mapISO639_2CodeToDisplayName(String code, LocalizedResourceSource locResSrc) {
		I18nUtils.I18nLanguage i18n = I18nUtils.getI18nForISO639_2(code);
		return locResSrc.string(i18n.getLabelKey());
	}

	public static String mapISO639_1CodeToDisplayName(String code, LocalizedResourceSource locResSrc) {
		I18nUtils.I18nLanguage i18n = I18nUtils.getI18nForLanguage(code);
		return locResSrc.string(i18n.getLabelKey());
	}

	/**
	 * The match is exact and case-sensitive, and the first enum value whose label equals name
	 * wins. A name that matches nothing falls back to English after the Traditional Chinese check.
	 */
	public static String mapDisplayNameToISO639_2Code(String name, LocalizedResourceSource locResSrc) {
		for (I18nUtils.I18nLanguage lang : I18nUtils.I18nLanguage.values()) {
			if (locResSrc.string(lang.getLabelKey()).equals(name)) {
				return lang.getISO639_2();
			}
		}
		
		// Traditional Chinese display name maps to Chinese
		if (locResSrc.string("Common_Traditional_Chinese").equals(name)) {
            return I18nUtils.I18nLanguage.CHINESE.getISO639_2();
        }
		return I18nUtils.I18nLanguage.ENGLISH.getISO639_2();
	}

	/**
	 * This works the same way as mapDisplayNameToISO639_2Code but returns the two-letter code, for
	 * example the English language code when nothing matches.
	 */
	public static String mapDisplayNameToISO639_1Code(String name, LocalizedResourceSource locResSrc) {
		for (I18nUtils.I18nLanguage lang : I18nUtils.I18nLanguage.values()) {
			if (locResSrc.string(lang.getLabelKey()).equals(name)) {
				return lang.getLanguage();
			}
		}
		
		// Traditional Chinese display name maps to Chinese
		if (locResSrc.string("Common_Traditional_Chinese").equals(name)) {
            return I18nUtils.I18nLanguage.CHINESE.getLanguage();
        }
		return I18nUtils.I18nLanguage.ENGLISH.getLanguage();
	}

}
