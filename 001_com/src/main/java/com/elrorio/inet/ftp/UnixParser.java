package com.elrorio.inet.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Implementation of <code>FtpFileParser</code> that parses
 * unix-based DIR output.
 *
 * @see com.elrorio.inet.ftp.FtpFileParser
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UnixParser implements FtpFileParser {
  private Locale fLocale = Locale.US;

  private static final int MONTHS_PER_YEAR = 12;

  private static String[] lookupStrings = {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
  };

  // XORs each character with a repeating five-value key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for(int i = 0; i < chars.length; i++) {
      int key;
      switch(i % 5) {
        case 0:
          key = 70;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 123;
          break;
        case 3:
          key = 82;
          break;
        default:
          key = 2;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }


  /**
   * Extracts a list of files from the specified
   * <code>BufferedReader</code>.
   *
   * @param reader a <code>BufferedReader</code> containing the FTP
   * server directory listing.
   *
   * @return an <code>Enumeration</code> of <code>FtpFile</code>s.
   *
   * @throws java.io.IOException if an error occurs reading from
   * <code>reader</code>.
   */
  public Enumeration parse(BufferedReader reader) throws IOException {
    String line = "";
    Vector result = new Vector();

    while((line = reader.readLine()) != null) {
      FtpFile file = parseLine(line);
      if (file != null)
        result.addElement(file);
    }

    return result.elements();
  }

  /**
   * Returns a <code>Date</code> object from the specified
   * <code>FtpFile</code> using the given time zone and locale.
   *
   * @param file an <code>FtpFile</code> object.
   * @param timeZone a time zone to get file date time
   * @param locale locale
   *
   * @return a <code>Date</code> object.
   *
   * @throws ParseException if <code>file</code> contains an
   * invalid date/time string.
   */
  public Date getDateTime(FtpFile file, TimeZone timeZone, Locale locale)
    throws ParseException {
    Date result = null;
    SimpleDateFormat df = null;

    try {
      // get date
      if(locale != null) {
        df = new SimpleDateFormat(lookupStrings[3], locale);
      } else {
        df = new SimpleDateFormat(lookupStrings[3], Locale.US);
      }

      if(timeZone != null) {
        df.setTimeZone(timeZone);
      }

      Date fileDate = df.parse(file.getDate() + " " + file.getTime());

      return inLatestYear(fileDate);
    }
    catch(ParseException e) {
      if(locale != null) {
        df = new SimpleDateFormat(lookupStrings[2], locale);
      } else {
        df = new SimpleDateFormat(lookupStrings[2],  Locale.US);
      }

      result =
            df.parse(file.getDate() + " " + file.getTime());
      return result;
    }
  }

  /**
   * Gives a listing date that has no year this year, or last year where this
   * year's date would lie more than a day ahead: a listing gives the time,
   * not the year, for recent files.
   */
  static Date inLatestYear(Date fileDate) {
    Calendar now = new GregorianCalendar();
    int year = now.get(Calendar.YEAR);
    long today = now.getTimeInMillis();
    now.setTime(fileDate);
    now.set(Calendar.YEAR, year);
    if (now.getTimeInMillis() > today + 24L * 60 * 60 * 1000) {
      now.set(Calendar.YEAR, year - 1);
    }
    return now.getTime();
  }

  /**
   * Returns a <code>Date</code> object from the specified
   * <code>FtpFile</code>.
   *
   * @param file an <code>FtpFile</code> object.
   *
   * @return a <code>Date</code> object.
   *
   * @throws ParseException if <code>file</code> contains an
   * invalid date/time string.
   */
  public Date getDateTime(FtpFile file) throws ParseException {
    return getDateTime(file, null, null);
  }

  private boolean hasMonthField(String str) {
    boolean result = false;

    try {
      StringTokenizer st = new StringTokenizer(str);
      for(int i = 0; i < 5; i++) {
        st.nextToken();
      }
      String month = st.nextToken().toLowerCase();
      if(month.length() == 3) {
        result = isMonthName(month);
      }
    }
    catch(Exception e) {
    }

    return result;
  }

  private boolean isMonthName(String str) {
    boolean result = false;
    Calendar cal = Calendar.getInstance();
    String format = lookupStrings[4];
    SimpleDateFormat df = new SimpleDateFormat(format, fLocale);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    for(int i = 0; i < MONTHS_PER_YEAR; i++) {
      cal.set(Calendar.MONTH, i);
      if(str.equalsIgnoreCase(df.format(cal.getTime()))) {
        result = true;
        break;
      }
    }

    return result;
  }

  private FtpFile parseLine(String line) {
    boolean hasMonthField = hasMonthField(line);
    FtpFile file = null;
    StringTokenizer st = new StringTokenizer(line);
    int count = st.countTokens();

    if(count < 7) {
      return null;
    }

    file = new FtpFile("", line, this);

    file.setPermission(st.nextToken());
    st.nextToken();
    file.setOwner(st.nextToken());

    String temp = st.nextToken();

    if(hasMonthField) {
      file.setGroup(temp);
      file.setFilesize(st.nextToken());
    } else {
      file.setGroup("");
      file.setFilesize(temp);
    }

    file.setDate(st.nextToken() + " " + st.nextToken());

    temp = st.nextToken();

    if(temp.indexOf("") != -1) {
      file.setTime(temp);
    } else {
      file.setDate(file.getDate() + " " + temp);
      file.setTime(lookupStrings[1]);
    }

    int pos = 0;
    int i = 0;


    StringTokenizer sTokening = new StringTokenizer(line, " ", true);

    String currentToken = null;

    for(; sTokening.hasMoreTokens(); ) {
      currentToken = sTokening.nextToken();
      if(!currentToken.equals(" ")) {
        i++;
      }
      pos += currentToken.length();

      if(i == 8 || (i == 7 && file.getGroup().equals(""))) {
        // skip the spaces in front of the file name
        while(sTokening.hasMoreTokens()) {
          currentToken = sTokening.nextToken();
          if(!currentToken.equals(" ")) {
            break;
          }
          pos++;
        }
        break;
      }
    }

    currentToken = line.substring(pos);

    if(currentToken.indexOf(lookupStrings[0]) != -1) {
      file.setLinkTarget(
                currentToken.substring(
                        currentToken.indexOf(lookupStrings[0]) + 3).trim());
      currentToken = currentToken.substring(0,
                                            currentToken
                                            .indexOf(lookupStrings[0]));
    }

    file.setFilename(currentToken);

    return file;
  }

  public Date getFileDate(String dateString) throws ParseException {
    Date result = null;

    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat(lookupStrings[5],
                                                         Locale.US);
      Date temp = dateFormat.parse(dateString);
      Calendar ca = Calendar.getInstance();
      ca.setTime(temp);
      ca.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

      result = ca.getTime();
    }
    catch(ParseException e) {
      SimpleDateFormat dateFormat =
        new SimpleDateFormat(lookupStrings[6], Locale.US);
      Date temp = dateFormat.parse(dateString);
      Calendar ca = Calendar.getInstance();
      ca.setTime(temp);
      ca.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

      result = ca.getTime();
    }

    return result;
  }

  public void setLocale(Locale l) {
    fLocale = l;
  }
}
