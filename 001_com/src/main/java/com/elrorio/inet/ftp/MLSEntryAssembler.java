/*
 * Converts between an MLSEntry and a one-line text form made of name=value facts, a single space,
 * then the pathname. storeEntry writes the known facts in a fixed order, then any additional
 * facts. restoreEntry reverses this: it splits the line at the first space and dispatches each
 * fact by case-insensitive name, keeping unrecognised names as additional facts. Dates pass
 * through two shared GMT formats that only synchronized static methods touch. The static
 * initializer must fill every key and the strings table before either method runs, because both
 * date formats are built from that table.
 */
package com.elrorio.inet.ftp;

import com.elrorio.util.Counter;
import com.elrorio.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class MLSEntryAssembler {

	/**
	 * Fact names assigned once in the static block; restoreEntry compares them with
	 * equalsIgnoreCase, so incoming names match regardless of case.
	 */
	private static final String modifiedKey;
	private static final String creationKey;
	private static final String typeKey;
	private static final String uniqueIdKey;
	private static final String permissionsKey;
	private static final String languageKey;
	private static final String mediaTypeKey;
	private static final String charsetKey;
	private static final String sizeKey;
	private static final char APPEND_FLAG = 'a';
	private static final char CREATE_FLAG = 'c';
	private static final char DELETE_FLAG = 'd';
	private static final char ENTER_FLAG = 'e';
	private static final char RENAME_FLAG = 'f';
	private static final char LIST_FLAG = 'l';
	private static final char MKDIR_FLAG = 'm';
	private static final char PURGE_FLAG = 'p';
	private static final char READ_FLAG = 'r';
	private static final char WRITE_FLAG = 'w';
	private static final char SPACE = ' ';
	private static final char EQUALS = '=';
	private static final String EMPTY = "";
	/**
	 * Shared SimpleDateFormat instances keep mutable state between calls, which is why formatDate
	 * and parseDate are both static synchronized on the class.
	 */
	private static final DateFormat wholeSecondFormat;
	private static final DateFormat fractionalSecondFormat;
	/**
	 * Entries 0 and 1 are message text passed to failed checks; entries 2 and 3 are the patterns
	 * for the fractional and whole-second date formats.
	 */
	private static String[] strings;

	/**
	 * Each non-null standard property becomes one fact, additional facts follow, and the pathname
	 * comes last; a null entry fails the initial check.
	 */
	public String storeEntry(MLSEntry entry)
	{
		Counter.checkNotNull(entry);

		StringBuffer buffer = new StringBuffer();
		if(entry.getSize() != null)
			appendFact(sizeKey, entry.getSize().toString(), buffer);
		if(entry.getLastModificationDate() != null)
			appendFact(modifiedKey, formatDate(entry.getLastModificationDate()), buffer);
		if(entry.getCreationDate() != null)
			appendFact(creationKey, formatDate(entry.getCreationDate()), buffer);
		if(entry.getType() != null)
		{
			MLSEntry.Type type = entry.getType();
			// The value is osName=name when an OS name is present and just the name otherwise. For
			// example, osName "x" with name "y" gives "x=y".
			appendFact(typeKey, new StringBuffer().append((type.getOsName().length() <= 0 ? "" : (new StringBuffer()).append(type.getOsName()).append('=').toString())).append(type.getName()).toString(), buffer);
		}
		if(entry.getUniqueId() != null)
			appendFact(uniqueIdKey, entry.getUniqueId(), buffer);
		if(entry.getPermissions() != null)
		{
			MLSEntry.Permissions permissions = entry.getPermissions();
			appendFact(permissionsKey, formatPermissions(permissions), buffer);
		}
		if(entry.getLanguage() != null)
			appendFact(languageKey, entry.getLanguage(), buffer);
		if(entry.getMediaType() != null)
			appendFact(mediaTypeKey, entry.getMediaType(), buffer);
		if(entry.getCharset() != null)
			appendFact(charsetKey, entry.getCharset(), buffer);
		// Additional facts are written after all standard ones, in the map's own iteration order.
		appendAdditionalFacts(entry.getAdditionalFacts(), buffer);
		// The single space ends the fact list. The pathname is appended unchanged, so it may
		// itself contain spaces.
		buffer.append(' ');
		buffer.append(entry.getPathname());
		return buffer.toString();
	}

	private void appendFact(String name, String value, StringBuffer buffer)
	{
		buffer.append(name).append('=').append(value).append("");
	}

	/**
	 * The map is used through raw types, so its keys and values must be Strings or the casts throw
	 * ClassCastException. Facts with null values are skipped rather than written.
	 */
	private void appendAdditionalFacts(Map facts, StringBuffer buffer)
	{
		for(String name : (Set<String>)facts.keySet())
		{
			String value = (String)facts.get(name);
			if(value == null)
				continue;
			appendFact(name, value, buffer);
		}
	}

	/**
	 * Rebuilds an entry from a line produced by storeEntry or in the same shape, creating it from
	 * the pathname first and then applying each fact.
	 */
	public MLSEntry restoreEntry(String line)
	{
		Counter.checkNotNull(line);

		// Char code 32 is the space. Only the first space is used, so everything after it,
		// including further spaces, stays part of the pathname.
		int spaceIndex = line.indexOf(32);
		// indexOf returns -1 when the line has no space, and this bound check against 0 is what
		// guards that case before substring runs.
		Counter.checkLowerBound(spaceIndex, 0L, strings[1]);
		String facts = line.substring(0, spaceIndex);
		String pathname = line.substring(spaceIndex + 1);
		MLSEntry entry = new MLSEntry(pathname);
		String[] factArray = StringUtil.split(facts, "", false);

		for(int j = 0; j < factArray.length; j++)
		{
			String fact = factArray[j];
			int separator = fact.indexOf('=');
			// The fact is split at its first '=', so the value may hold more '=' characters. A
			// type fact "x=y" therefore keeps "x=y" whole as its value.
			Counter.checkMinimum(separator, 0L, strings[0]);
			String name = fact.substring(0, separator);
			String value = fact.substring(separator + 1);
			// Standard names are tested in turn and anything unmatched falls through to
			// setAdditionalFact. A non-numeric size makes new Long throw NumberFormatException.
			if(sizeKey.equalsIgnoreCase(name))
				entry.setSize(new Long(value));
			else
			if(modifiedKey.equalsIgnoreCase(name))
				entry.setLastModificationDate(parseDate(value));
			else
			if(creationKey.equalsIgnoreCase(name))
				entry.setCreationDate(parseDate(value));
			else
			if(typeKey.equalsIgnoreCase(name))
				entry.setType(parseType(value));
			else
			if(uniqueIdKey.equalsIgnoreCase(name))
				entry.setUniqueId(value);
			else
			if(permissionsKey.equalsIgnoreCase(name))
				entry.setPermissions(parsePermissions(value.toLowerCase()));
			else
			if(languageKey.equalsIgnoreCase(name))
				entry.setLanguage(value);
			else
			if(mediaTypeKey.equalsIgnoreCase(name))
				entry.setMediaType(value);
			else
			if(charsetKey.equalsIgnoreCase(name))
				entry.setCharset(value);
			else
				entry.setAdditionalFact(name, value);
		}

		return entry;
	}

	/**
	 * A time with a nonzero millisecond part uses the fractional format. For example, 1500 ms
	 * gives 1500 % 1000 = 500, so the fractional format is chosen, while 2000 ms leaves 0 and uses
	 * the whole-second format.
	 */
	private static synchronized String formatDate(Date date)
	{
		return (date.getTime() % 1000L != 0L ? fractionalSecondFormat : wholeSecondFormat).format(date);
	}

	/**
	 * The fractional pattern is tried first and the whole-second pattern second. Only when both
	 * reject the text does the method throw IllegalArgumentException, with strings[0] as its
	 * message.
	 */
	private static synchronized Date parseDate(String text)
	{
		try
		{
			return fractionalSecondFormat.parse(text);
		}
		catch(ParseException parseexception) { }
		try
		{
			return wholeSecondFormat.parse(text);
		}
		catch(ParseException parseexception1)
		{
			throw new IllegalArgumentException(strings[0]);
		}
	}

	/**
	 * The four predefined types match case-insensitively and return the shared constants. Any
	 * other value must have the osName=name shape.
	 */
	private MLSEntry.Type parseType(String value)
	{
		if(MLSEntry.Type.FILE.getName().equalsIgnoreCase(value))
			return MLSEntry.Type.FILE;
		if(MLSEntry.Type.CURRENT_DIRECTORY.getName().equalsIgnoreCase(value))
			return MLSEntry.Type.CURRENT_DIRECTORY;
		if(MLSEntry.Type.PARENT_DIRECTORY.getName().equalsIgnoreCase(value))
			return MLSEntry.Type.PARENT_DIRECTORY;
		if(MLSEntry.Type.DIRECTORY.getName().equalsIgnoreCase(value))
		{
			return MLSEntry.Type.DIRECTORY;
		} else
		{
			// The split is at the first '=', so only the OS name cannot contain '='. A value with
			// no '=' fails the minimum check.
			int i = value.indexOf('=');
			Counter.checkMinimum(i, 0L, strings[0]);
			String osName = value.substring(0, i);
			String name = value.substring(i + 1);
			return new MLSEntry.Type(osName, name);
		}
	}

	/**
	 * Letters are emitted in a fixed order whatever order the flags were set in. For example, a
	 * listable, readable and writable entry gives "lrw".
	 */
	private String formatPermissions(MLSEntry.Permissions permissions)
	{
		StringBuffer buffer = new StringBuffer();
		if(permissions.isFileAppendingAllowed())
			buffer.append('a');
		if(permissions.isFileCreationAllowed())
			buffer.append('c');
		if(permissions.isDeletionAllowed())
			buffer.append('d');
		if(permissions.isDirectoryEnteringAllowed())
			buffer.append('e');
		if(permissions.isRenamingAllowed())
			buffer.append('f');
		if(permissions.isListingAllowed())
			buffer.append('l');
		if(permissions.isDirectoryCreationAllowed())
			buffer.append('m');
		if(permissions.isDirectoryPurgingAllowed())
			buffer.append('p');
		if(permissions.isFileReadingAllowed())
			buffer.append('r');
		if(permissions.isFileWritingAllowed())
			buffer.append('w');
		return buffer.toString();
	}

	/**
	 * The caller lowercases the text first, so uppercase letters are accepted too. Letter order
	 * does not matter, repeated letters only set the same flag again, and unknown characters are
	 * ignored.
	 */
	private MLSEntry.Permissions parsePermissions(String text)
	{
		MLSEntry.Permissions permissions = new MLSEntry.Permissions();
		for(int i = 0; i < text.length(); i++)
		{
			switch(text.charAt(i))
			{
			// Case labels are the char codes of the permission letters in formatPermissions, each
			// noted beside its label.
			case 97: // 'a'
				permissions.setFileAppendingAllowed(true);
				break;

			case 99: // 'c'
				permissions.setFileCreationAllowed(true);
				break;

			case 100: // 'd'
				permissions.setDeletionAllowed(true);
				break;

			case 101: // 'e'
				permissions.setDirectoryEnteringAllowed(true);
				break;

			case 102: // 'f'
				permissions.setRenamingAllowed(true);
				break;

			case 108: // 'l'
				permissions.setListingAllowed(true);
				break;

			case 109: // 'm'
				permissions.setDirectoryCreationAllowed(true);
				break;

			case 112: // 'p'
				permissions.setDirectoryPurgingAllowed(true);
				break;

			case 114: // 'r'
				permissions.setFileReadingAllowed(true);
				break;

			case 119: // 'w'
				permissions.setFileWritingAllowed(true);
				break;
			}
		}

		return permissions;
	}

	/**
	 * Runs once at class load and assigns each final key exactly once, then four more strings into
	 * a local array. That array is published only after it is complete.
	 */
	static 
	{
		// each string is decoded by XOR with a repeating five-value key
		char[] chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		uniqueIdKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		modifiedKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		charsetKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		creationKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		permissionsKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		typeKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		languageKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		sizeKey = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		mediaTypeKey = new String(chars).intern();
		String[] decoded = new String[4];
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		decoded[0] = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		decoded[1] = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		decoded[2] = new String(chars).intern();
		chars = "".toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int j = chars[i];
			int k;
			switch(i % 5)
			{
			case 0:
				k = 91;
				break;
			case 1:
				k = 32;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 83;
				break;
			default:
				k = 102;
				break;
			}
			chars[i] = (char)(j ^ k);
		}

		decoded[3] = new String(chars).intern();
		// The table must be published before the formats are built, because their patterns are
		// read from entries 2 and 3.
		strings = decoded;
		wholeSecondFormat = new SimpleDateFormat(strings[3]);
		fractionalSecondFormat = new SimpleDateFormat(strings[2]);
		// Both formats use GMT, so the text written and parsed does not depend on the host's
		// default time zone.
		wholeSecondFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		fractionalSecondFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
}
