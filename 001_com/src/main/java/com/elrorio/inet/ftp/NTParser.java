/*
 * Parses directory listings whose lines begin with a date and a time, turning each line into an
 * FtpFile, and falls back to UnixParser for listings of another shape. parse looks at the first
 * line; if it does not start with a digit, the whole listing is handed to a new UnixParser. That
 * parser is kept in unixParser so later date calls go to it as well. Otherwise parseLine reads
 * date, time and a size-or-directory token from each line, and the name runs from the fourth token
 * to the end of the line. getDateTime and getFileDate build a Date with patterns from the
 * constants table, which the static initializer fills once.
 */
package com.elrorio.inet.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class NTParser
    implements FtpFileParser {
	static {
	    // The slots are read through the index constants at the end of the class: the date
	    // patterns, the directory marker and the line ending.
	    String tmp[] = new String[5];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		constants = tmp;
	}

	/**
	 * Stays null until parse hands a listing over; once set, the date methods delegate to it.
	 */
	private UnixParser unixParser = null;
	private static String constants[];

	// XOR-decodes an embedded string
	private static String decode(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 77;
					break;
			}
			c[i] = (char) (c[i] ^ key);
		}
		return new String(c).intern();
	}
	
	public Enumeration parse(BufferedReader buffer)
		throws IOException {
		boolean alt = FtpEvent.alternateFlow;
		Vector v = new Vector();

		String line = buffer.readLine();
		if (!alt) {
			if (line != null) {
				//
				// NT records start with a date; anything else is
				// handed over to the unix parser.
				//
				if (! Character.isDigit(line.charAt(0)) ) {
				    // The first line and every remaining line are rejoined, each followed by the
				    // ENDLINE text, so UnixParser reads the full listing from its start.
				    StringBuffer buff1 = new StringBuffer();
				    buff1.append(line);
				    buff1.append(constants[ENDLINE]);

					while ((line = buffer.readLine()) != null) {
					    buff1.append(line);
					    buff1.append(constants[ENDLINE]);
					}
					StringReader sr = new StringReader(buff1.toString());
					unixParser = new UnixParser();
					return unixParser.parse(new BufferedReader(sr));
				}
				FtpFile f = parseLine( line );
				if (f != null)
					v.addElement(f);
			}
			// After the first line has been handled, reading resumes so the loop starts at the
			// second line.
			line = buffer.readLine();
		}

		// parseLine returns null for lines with fewer than three tokens, so blank or short lines
		// add no entry.
		while (line != null) {
			FtpFile f = parseLine( line );
			if (f != null) {
				if (alt)
					break;
				v.addElement(f);
			}
			line = buffer.readLine();
		}
		return v.elements();
	}

	/*
	 Parses the entry's date and time, or delegates to the unix parser
	 when the listing was handed over to it.
	 */
	public Date getDateTime(FtpFile dirent, TimeZone tmzobj,Locale locale)
	    throws java.text.ParseException
		{
		if (FtpEvent.alternateFlow || unixParser != null)
		    return unixParser.getDateTime(dirent, tmzobj, locale);
		SimpleDateFormat format;
		// Without a locale the pattern uses Locale.US; without a time zone the format keeps the
		// JVM default zone.
		if (locale != null)
		    format = new SimpleDateFormat(constants[NT_FORMAT1], locale);
		else
		    format = new SimpleDateFormat(constants[NT_FORMAT1], Locale.US);
		if (tmzobj!= null)
		    format.setTimeZone(tmzobj);
		// The stored date and time are joined with one space, and the result must match the
		// NT_FORMAT1 pattern.
		StringBuffer buf = new StringBuffer();
		buf.append(dirent.getDate());
		buf.append(" ");
		buf.append(dirent.getTime());
		return format.parse(buf.toString());
	}

	/**
	* Parses the entry's date and time with the default time zone and locale.
	*/
	public Date getDateTime(FtpFile dirent)
	    throws java.text.ParseException
		{
		// Passing two nulls selects Locale.US and the default time zone in the overload above.
		return getDateTime(dirent, null, null);
		}

	private FtpFile parseLine(String line) {
		StringTokenizer stringtokenizer = new StringTokenizer(line);
		if (stringtokenizer.countTokens() < 3)
			return null;
		// Tokens are split on whitespace: the first is the date, the second the time, and the
		// third is either the directory marker or the file size.
		FtpFile filedescriptor = new FtpFile("", line, this);
		filedescriptor.setDate(stringtokenizer.nextToken());
		String temptok = stringtokenizer.nextToken();
		filedescriptor.setTime(temptok);
		temptok = stringtokenizer.nextToken();
		if (!FtpEvent.alternateFlow)
		    {
			// A third token equal to the NT_DIR text, in any case, marks a directory and leaves
			// the size unset.
			if (temptok.equalsIgnoreCase(constants[NT_DIR]))
				filedescriptor.setDirectory(true);
			else
			    {
				filedescriptor.setFilesize(temptok);
				filedescriptor.setFilename(extractName(line));
		    	filedescriptor.setStyle(1);
				return filedescriptor;
				}
		}
		// Directories take this path as well, so they get their name and style here.
		if (FtpEvent.alternateFlow)
		    filedescriptor.setFilesize(temptok);
		filedescriptor.setFilename(extractName(line));
		filedescriptor.setStyle(1);
		return filedescriptor;
	}

	private String extractName(String s) {
		int i = 0;
		i = nameOffset(s);
		return s.substring(i);
	}

	// Offset of the fourth non-space token, where the file name starts
	private int nameOffset(String s) {
		// Each single space and each of the first three tokens add their lengths to j, and the
		// fourth token stops the count. For "d t 12  a b" the result is 8, so the name is "a b",
		// and spaces inside a name are kept. With fewer than four tokens, j reaches the end of the
		// line and the name is empty.
		StringTokenizer tok = new StringTokenizer(s, " ", true);
		int j = 0;
		int i = 0;
		while (tok.hasMoreElements()) {
			if (FtpEvent.alternateFlow)
			    break;
			String token = tok.nextToken();
			boolean isSpace = token.equals(" ");
			if (!isSpace)
			    {
				i++;
				if (i == 4)
				    break;

				j = j + token.length();
			} else
				j++;
		}
		return j;
		}

	public Date getFileDate( String dateLine )
	    throws ParseException
	{
	if (FtpEvent.alternateFlow || unixParser != null) return unixParser.getFileDate( dateLine );
	Date date = null;
	try 			{
		// The NT_FORMAT_DATE_1 pattern is tried first. NT_FORMAT_DATE_2 is tried only when the
		// first pattern throws, and a failure of the second goes to the caller.
		SimpleDateFormat defaultDateFormat = new SimpleDateFormat( constants[NT_FORMAT_DATE_1] );
		date = defaultDateFormat.parse( dateLine );
				}
			catch(ParseException e)
				{
		SimpleDateFormat defaultDateFormat = new SimpleDateFormat( constants[NT_FORMAT_DATE_2] );
		date = defaultDateFormat.parse( dateLine );
				}
		return date;
		}

	/**
	 * Index into constants for the text appended after each line when a listing is rebuilt for
	 * UnixParser.
	 */
	private static final int ENDLINE =  4;
	private static final int NT_DIR = 3;
	private static final int NT_FORMAT1 = 0;
	private static final int NT_FORMAT_DATE_1 = 1;
	private static final int NT_FORMAT_DATE_2 = 2;

}
