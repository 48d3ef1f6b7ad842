package com.app.config;

import com.elrorio.util.Counter;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helper class to load configuration data. The data comes from a file, an
 * input stream or a string and is made of sections that consist of keys with
 * one or more values.
 */
public class ConfigLoader  {
	private Hashtable sections;
    private static boolean debug;
    private static String[] strings;

    static {

        strings = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        };
        String debugProperty = decodeString(decodeChars(""));
        try {
            debug = Boolean.getBoolean(debugProperty);
        } catch (Throwable throwable) {
            // debug output stays off
        }

    }

	/**
	 * Constructor receiving a <String> path to a file containing the
	 * configuration data.
	 * 
	 * @param configFile
	 *            file with configuration data.
	 * @throws IOException
	 *             in cases of problems with the file.
	 */
	public ConfigLoader(String configFile) throws IOException {

		if (debug) System.out.println((new StringBuffer(strings[0])).append(configFile).toString());
            sections = parse(new FileReader(configFile));

    }

	/**
	 * Constructor receiving an input stream containing the configuration data.
	 * 
	 * @param configFile
	 *            stream with configuration data.
	 * @throws IOException
	 *             in cases of problems with the stream.
	 */
	public ConfigLoader(InputStream configFile) throws IOException {

		super();

        if (Settings.enabled) return;

        if (debug) System.out.println(strings[1]);
        sections = parse(new InputStreamReader(configFile, strings[2]));

    }

	/**
	 * Constructor for an empty configuration.
	 * 
	 */
	public ConfigLoader() {

		super();
        if (Settings.enabled) return;

        if (debug) System.out.println(strings[17]);
        sections = new Hashtable();

    }

	/**
	 * Method to find the value of a given key.
	 * 
	 * @param key
	 *            key to find.
	 * @return always null.
	 */
	public KeyValue lookup(String key) {

		return null;
	}

	/**
	 * Method to get a whole section by returning a hashtable of keys. The
	 * section named by the text up to and including its first '/' character
	 * is looked up too, and when both exist they are merged.
	 * 
	 * @param section
	 *            name.
	 * @return the section, or null.
	 */
	public Hashtable getSection(String section) {

        boolean flip = Settings.enabled;
        Hashtable base = (Hashtable) sections.get(section);
        int pos = section.indexOf('/');
        String broaderSection = section.substring(0, pos + 1) + "";
        Hashtable broader = (Hashtable) sections.get(broaderSection);

        Hashtable result = broader;
        if (!flip) {
            if (broader != null) {
                if (base != null) {
                    base = mergeSections(base, broader);
                } else {
                    base = broader;
                }
            }
            result = base;
        }

        if (Counter.count != 0) Settings.enabled = ! flip;
        return result;

    }

	/**
	 * This method merges the values of the broader section into the narrow
	 * section. The narrow hashtable and its value vectors are cloned, so the
	 * inputs are left unchanged.
	 * @param narrow
	 * @param broad
	 * @return the merged section
	 */
	private Hashtable mergeSections(Hashtable narrow, Hashtable broad) {

		String key;
		Enumeration e = broad.keys();
		Hashtable mergedSection = (Hashtable) narrow.clone();

        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            Vector values = (Vector) mergedSection.get(key);
            if (values == null) {
                mergedSection.put(key, broad.get(key));
                continue;
            }
            Vector broadValues = (Vector) broad.get(key);
            Enumeration broadValuesEnum = broadValues.elements();
            values = (Vector) values.clone();
            mergedSection.put(key, values);
            while (broadValuesEnum.hasMoreElements())
                values.addElement(broadValuesEnum.nextElement());
        }
        return mergedSection;
	}

	/**
	 * Method to load a section from a string. The content of that string is
	 * merged with the content of previous loads or the ones of the file
	 * provided in the constructor.
	 * 
	 * @param configData
	 *            the config file string.
	 */
	public void loadString(String configData) {

		if (debug) System.out.println((new StringBuffer(strings[3])).append(configData).toString());
		try {
			parseLines(new StringReader(configData), sections);
		} catch (IOException e) {
			// this is an internal exception, there is no way to reach
		}

	}

	/**
	 * Internal method to parse a configuration source and fill out the sections
	 * storage of strings.
	 * 
	 * @param reader
	 *            reader to be used.
	 * @return hashtable with sections, entries and values.
	 * @exception IOException
	 *                when there is a problem reading the configuration.
	 */
	private Hashtable parse(Reader reader) throws IOException {

		Hashtable sections = new Hashtable();

		parseLines(reader, sections);
		return sections;

	}

	/**
	 * Internal method to parse a configuration source and fill out the sections
	 * storage of strings.
	 * 
	 * @param reader
	 *            file reader to be used.
	 * @param sections
	 *            hashtable to store sections, entries, and values.
	 * 
	 * @exception IOException
	 *                when there is a problem reading the configuration.
	 */
	private void parseLines(Reader reader, Hashtable sections)
			throws IOException {
        BufferedReader bufferedReader = new BufferedReader(reader);
        String line;
        String line_previous = null;

        while ((line = bufferedReader.readLine()) != null) {
            String lineTrim = line.trim();
            try {
                // skip comments
                if (lineTrim.charAt(0) == '#')
                    continue;

                // if line ends with '\', next line should be
                // appended to this one.
                if (lineTrim.charAt(lineTrim.length() - 1) == '\\') {
                    if (line_previous != null)
                        line_previous = line_previous + lineTrim.substring(0, lineTrim.length() - 1);
                    else
                        line_previous = lineTrim.substring(0, lineTrim.length() - 1);
                    continue;
                }
                if (line_previous != null) {
                    line_previous = line_previous + lineTrim;
                    try {
                        parseEntry(line_previous, sections);
                    } catch (ParseException2 e) {
                    }
                    line_previous = null;
                    continue;
                }
                try {
                    parseEntry(lineTrim, sections);
                } catch (ParseException2 e) {
                }
            } catch (StringIndexOutOfBoundsException aind) {
                // skip empty lines
            }
        }

	}

	/**
	 * Protected static method to parse a configuration entry (ie, key=value,
	 * etc). It supports multiple values under the same key.
	 * 
	 * @param line
	 *            line String to be used.
	 * @param sections
	 *            hashtable to store sections, entries, and values.
	 */
	protected static void parseEntry(String line, Hashtable sections)
			throws ParseException2, IOException {

        boolean flag = Settings.enabled;
		Vector v;
		Tokenizer tokenizer = new Tokenizer(line);

        tokenizer.setQuoting(false);
		String section = "";
		String section2 = "";
		String entry = "";
		String s;

		int token;
        if (debug) System.out.println((new StringBuffer(strings[7])).append(line).toString());

		token = tokenizer.nextToken();
		entry = entry.concat(tokenizer.currentText());
		if (token != Tokenizer.WORD)
			syntaxError(Tokenizer.WORD, token, tokenizer.currentText());
		section = tokenizer.currentText().toLowerCase();
		token = tokenizer.nextToken();
		entry = entry.concat(tokenizer.currentText());

		if (token != '/' && token != ';')
			syntaxError('/', ';', token, tokenizer.currentText());

		// two levels, separated by '/'
		if (token == '/') {
			token = tokenizer.nextToken();
			entry = entry.concat(tokenizer.currentText());

			if (token != Tokenizer.WORD)
				syntaxError(Tokenizer.WORD, token, tokenizer.currentText());
			section2 = tokenizer.currentText().toLowerCase();
			token = tokenizer.nextToken();
			entry = entry.concat(tokenizer.currentText());

        }

		if (debug)
			System.out.println((new StringBuffer(strings[5]))
					.append(section).append("").append(section2).toString());

        s = new StringBuffer(String.valueOf(section)).append("").append(section2).toString();
        Hashtable sectionHashtable = (Hashtable) sections.get(s);
        if (sectionHashtable == null) {
            sectionHashtable = new Hashtable();
            sections.put(new StringBuffer(String.valueOf(section)).append("").append(section2).toString(), sectionHashtable);
		}
		if (token != ';') {
			syntaxError(';', token, tokenizer.currentText());
        }
		tokenizer.setQuoting(true);
		token = tokenizer.nextToken();
		tokenizer.setQuoting(false);
		entry = entry.concat(tokenizer.currentText());
		if (token != Tokenizer.WORD) {
			if (token != ';') {
				syntaxError(Tokenizer.WORD, ';', token, tokenizer.currentText());
			}
		}
		if (token != ';')
			token = tokenizer.nextToken();

		if (token == ';') {
			while (true) {
				token = tokenizer.nextToken();
				if (token != Tokenizer.WORD)
					syntaxError(Tokenizer.WORD, token, tokenizer.currentText());
				String key = tokenizer.currentText().toLowerCase();
				token = tokenizer.nextToken();
				if (token != '=' && token != ';' && token != Tokenizer.END)
					syntaxError('=', ';', Tokenizer.END, token, tokenizer.currentText());
				if (token == '=') {
                    tokenizer.setQuoting(true);
					token = tokenizer.nextToken();
					tokenizer.setQuoting(false);
					if (token != Tokenizer.WORD)
						syntaxError(Tokenizer.WORD, token, tokenizer.currentText());
					s = tokenizer.currentText();
					if (key.startsWith(strings[8])) {
						String name = key.substring(7);
						if (debug)
							System.out.println((new StringBuffer(strings[6]))
									.append(name).append(strings[4]).append(s).toString());

						v = (Vector) sectionHashtable.get(name);
						if (v == null) {
							v = new Vector();
							sectionHashtable.put(name, v);
						}
						v.insertElementAt(s, 0);
					}
					token = tokenizer.nextToken();
				}
				if (token != ';')
					return;
			}
		}
		if (token != Tokenizer.END)
			syntaxError(Tokenizer.END, ';', token, tokenizer.currentText());
        if (flag) Counter.count++;

    }

	/**
	 * Method to report an syntax error.
	 * 
	 * @param expected
	 *            type of token expected.
	 * @param found
	 *            type of token found.
	 * @param data
	 *            data for the token found.
	 * @throws ParseException2
	 *             always thrown.
	 */
	protected static void syntaxError(int expected, int found, String data)
			throws ParseException2 {

		throw new ParseException2((new StringBuffer(strings[11])).append(Tokenizer.tokenName(found)).append((strings[9])).append(data).append(strings[12])
				.append(Tokenizer.tokenName(expected)).append(strings[10]).toString());

	}

	/**
	 * Method to report an syntax error.
	 * 
	 * @param expected
	 *            type of token expected.
	 * @param alternative
	 *            other type of token expected.
	 * @param foundType
	 *            type of token found.
	 * @param data
	 *            data for the token found.
	 * @throws ParseException2
	 *             always thrown.
	 */
	protected static void syntaxError(int expected, int alternative, int foundType,
			String data) throws ParseException2 {

		throw new ParseException2((new StringBuffer(strings[11])).append(Tokenizer.tokenName(foundType)).append(strings[9])
				.append(data).append(strings[12]).append(Tokenizer.tokenName(expected))
				.append(strings[16]).append(Tokenizer.tokenName(alternative)).append(strings[10]).toString());

	}

	/**
	 * Method to report an syntax error.
	 * 
	 * @param expected
	 *            type of token expected.
	 * @param alternative
	 *            second type of token expected.
	 * @param other
	 *            third type of token expected.
	 * @param foundType
	 *            type of token found.
	 * @param data
	 *            data for the token found.
	 * @throws ParseException2
	 *             always thrown.
	 */
	protected static void syntaxError(int expected, int alternative,
			int other, int foundType, String data) throws ParseException2 {

		if (debug) System.out.println((new StringBuffer(strings[13])).append(Tokenizer.tokenName(foundType)).append(strings[9])
				.append(data).append(strings[12]).append(Tokenizer.tokenName(expected))
				.append(strings[14]).append(Tokenizer.tokenName(alternative))
				.append(strings[15]).append(Tokenizer.tokenName(other)).append(strings[10]).toString());
		throw new ParseException2((new StringBuffer(strings[11])).append(Tokenizer.tokenName(foundType)).append(strings[9])
				.append(data).append(strings[12]).append(Tokenizer.tokenName(expected))
				.append(strings[14]).append(Tokenizer.tokenName(alternative))
				.append(strings[15]).append(Tokenizer.tokenName(other)).append(strings[10]).toString());

	}
    private static char[] decodeChars(final String encodedString) {
        final char[] charArray = encodedString.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 5;
        }
        return charArray;
    }

    private static String decodeString(final char[] enc) {
        final int length = enc.length;
        for (int i = 0; i < length; i++) {
            char temp = enc[i];
            char c = 0;
            switch (i % 5) {
                case 0 :
                    c = (char) (temp ^ 82);
                    break;
                case 1 :
                    c = (char) (temp ^ 36);
                    break;
                case 2 :
                    c = (char) (temp ^ 52);
                    break;
                case 3 :
                    c = (char) (temp ^ 124);
                    break;
                default :
                    c = (char) (temp ^ 5);
            }
            enc[i] = c;
        }
        return new String(enc).intern();
    }
}
