package com.zendalix.ui.common;

import com.zendalix.util.DateUtils;
import com.zendalix.util.FileUtils;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Localized access to values in language dependent XML resource files.
 * <p>
 * The resource is looked up on the class path as the base name (with dots
 * replaced by slashes) followed by "_" + language + ".xml".  If no file exists
 * for the requested language, the English file ("_en.xml") is loaded instead.
 * All PROPERTY elements in the properties namespace are read into memory.
 * Property names are given by the NAME attribute and values by the element
 * contents.  An optional PLATFORM attribute restricts a value to operating
 * systems whose name starts with it; such a value overrides a value without
 * a platform.
 */
public class XMLProperties implements com.zendalix.ui.common.LocalizedResourceSource {

	/**
	 * Only PROPERTY elements in this namespace are read; elements without it are ignored.
	 */
	static final String cNameSpace_XMLProperties = "http://www.zendalix.com/xmlproperties";
	
	// xml tags
	static final String 	cTag_Properties = "PROPERTIES";
	static final String 	cTag_Property = "PROPERTY";

	static final String	cTagAttr_Name = "NAME";
	static final String	cTagAttr_Platform = "PLATFORM";
	
	// main data store, left empty when the resource can't be parsed
	private Hashtable<String,String> mProperties = new Hashtable<String,String>();
	private String mClassName = null;
	/**
	 * Set only by the Locale constructor. The other constructors leave it null, so dates and times
	 * use the default locale.
	 */
	private Locale locale; 

	/** Constructs an XMLProperties for the given base name and the English locale.
	 * If no matching file is found then the default English locale is loaded.
	 */
	public XMLProperties(String packageName) throws MissingResourceException {
		this(packageName, Locale.ENGLISH, null);
	}
	
	/** Constructs an XMLProperties for the given base name and locale language.
	 * If no matching file is found then the default English locale is loaded.
	 */
	public XMLProperties(String packageName, String language) throws MissingResourceException {
		this(packageName, language, null);
	}
	
	/** Constructs an XMLProperties for the given base name and the English locale,
	 * loading the necessary strings from the specified class loader
	 */
	public XMLProperties(String packageName, ClassLoader loader) throws MissingResourceException {
		// load default language
		this(packageName, Locale.ENGLISH, loader);
	}
	
	/** Constructs an XMLProperties for the given base name and locale,
	 * loading the necessary strings from the specified class loader
	 */
	public XMLProperties(String packageName, Locale locale, ClassLoader loader) throws MissingResourceException {
		this(packageName, locale.getLanguage(), loader);
		this.locale = locale; 
	}

	/** Constructs an XMLProperties for the given base name and locale language,
	 * loading the necessary strings from the specified class loader
	 */
	public XMLProperties(String packageName, String language, ClassLoader loader) throws MissingResourceException {
		// Refreshes Utilities.sOSName before the PLATFORM attributes are compared against it.
		Utilities.initGlobals();
		if (loader == null) {
			loader = ClassLoader.getSystemClassLoader();
		}
		// load language specific properties
		mClassName = packageName.replace('.', '/') + '_' + language + ".xml";
		// Example: base "com.x.Strings" with language "fr" loads "com/x/Strings_fr.xml", falling
		// back to "com/x/Strings_en.xml".
		InputStream is = loader.getResourceAsStream(mClassName);
		if (is == null) {
            mClassName = packageName.replace('.', '/') + "_en.xml";
            is = loader.getResourceAsStream(mClassName);
        }
        if (is == null) {
			throw new MissingResourceException("Can't load stream for: " + mClassName, this.getClass().getName(), mClassName);
		}
		try {
			DocumentBuilder parser = null;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required for getElementsByTagNameNS below to match anything.
			dbf.setNamespaceAware(true);
			// property files need no external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser = dbf.newDocumentBuilder();

			// build tree
			Document doc = parser.parse(is);

			// don't get fancy with strict xml parsing, just go get all of the PROPERTY tags out of the stream
			NodeList nodes = doc.getElementsByTagNameNS(cNameSpace_XMLProperties, cTag_Property);

			// The table is sized at 1.5 times the element count, e.g. 20 PROPERTY elements give
			// capacity 30.
			int len = nodes.getLength();
			
			// create new hashtable
			mProperties = new Hashtable<String,String>((int)(len * 1.5));
			
			// step through each node, make sure it is for us, then pull out all the interesting bits
			int i = 0;
			// Document order matters. A platform value replaces a generic one wherever either
			// appears. A generic value after a platform value is ignored, and among matching
			// platform values the last one wins.
			for (i = 0; i < len; i++) {
				try {
					Element e = (Element) nodes.item(i);
		
					String name = e.getAttribute(cTagAttr_Name);
					String platform = e.getAttribute(cTagAttr_Platform);
					// An empty PROPERTY element has no first child. The resulting
					// NullPointerException is caught, so that property is skipped.
					String value = e.getFirstChild().getNodeValue();
					
					// no platform given, or the platform matches the running OS
					if (platform.length() == 0 || Utilities.sOSName.startsWith(platform)) {
						// if we haven't added/set the original item
						if (!mProperties.containsKey(name)) {
							mProperties.put(name, value);
						} else if (platform.length() > 0) {
							// otherwise remove it and put the platform specific version
							mProperties.remove(name);
							mProperties.put(name, value);
						}
					}
				
				} catch (NullPointerException ex) { }
			}
			
		} catch (Exception e) {
			// Parse failures are printed and not rethrown, so construction still completes, and
			// every key then comes back as itself.
			System.out.println(e.toString());
		} finally {
			FileUtils.closeQuietly(is);
		}
		
	}
	
	/** Returns the property's value for the given property & no parameters */
	public String getProperty(String aProperty) {
		// Null parameters skip MessageFormat, so braces and apostrophes come back exactly as
		// stored.
		return getProperty(aProperty, (Object[])null);
	}
	
	/** Returns the property's value for the given property and parameters */
        public String getProperty(String property, Object ... parameters) {
                String retVal = null;

                // An unknown key comes back as the key itself, never null.
                if (!mProperties.containsKey(property)) {
                        return property;
                }

                // otherwise pull out the message
                retVal = mProperties.get(property);

                // check to see if there are parameters
                if (parameters != null) {
                        // check to see if we need to escape anything in the string
                        String fixedString = retVal.replace("'", "''");

                        // Doubling apostrophes keeps them literal. Without it, "Can't open {0}"
                        // would format as "Cant open {0}" with the argument unused.
                        retVal = MessageFormat.format(fixedString, parameters);
                }

                return retVal;
        }

        /** Returns the property's char value for the given property */
	public char getCharProperty(String property) {
		// An empty value yields '\0'. An unknown key yields the first character of the key.
		char retVal = '\0';
		
		String str = getProperty(property); 
		
		if (str.length() > 0) {
			retVal = str.charAt(0);
		}
		
		return retVal;
	}
	
        /** Returns the property's int value for the given property */
        public int getIntProperty(String property) {
                // A value that does not parse, including an unknown key returned as itself, yields
                // 0.
                int retVal = 0;

                try {
                        retVal = Integer.parseInt(getProperty(property));
                } catch (NumberFormatException nfe) { }

                return retVal;
        }

        @Override
        public String getLocalizedString(String key) {
                return getProperty(key);
        }
        
        @Override
        public String string(String key) {
            return getLocalizedString(key);
        }

        @Override
        public String getLocalizedString(String key, Object... args) {
                return getProperty(key, args);
        }
        
        @Override
        public String getLocalizedDate(Date date, int style) {
                // Falls back to the default locale when no Locale was given at construction.
                return DateUtils.formatDateTimeUsingSystemLocale(
                                date,
                                style, 
                                locale != null ? locale : Locale.getDefault()
                );
        }
        
        @Override
        public String getLocalizedDate(Date date) {
                return getLocalizedDate(date, DateFormat.SHORT);
        }
        
        @Override
        public String getLocalizedTime(Date time, int style) {
                return DateUtils.formatTimeUsingSystemLocale(
                                time,
                                style, 
                                locale != null ? locale : Locale.getDefault()
                );
        }

        @Override
        public String getLocalizedTime(Date time) {
                return getLocalizedTime(time, DateFormat.SHORT);
        }
}
