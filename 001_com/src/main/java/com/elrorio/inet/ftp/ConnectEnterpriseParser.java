/*
 * Parses FTP listing lines laid out as permission, an ignored field, owner, group, size, a
 * two-token date, time and name into FtpFile entries. getDateTime and getFileDate later convert
 * the stored strings using the static dateFormats table, falling back to another pattern when the
 * first fails. The static FtpEvent.alternateMode flag changes control flow in parse, parseLine and
 * getDateTime.
 */
package com.elrorio.inet.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class ConnectEnterpriseParser implements FtpFileParser {
    private static String[] dateFormats = {
            "".toString(),
            "".toString(),
            "".toString(),
            "".toString()
    };


    /**
     * Lines that parseLine rejects are skipped; in alternate mode the first parsed entry ends the
     * loop without being added.
     */
    public Enumeration parse(BufferedReader reader) throws IOException {
        boolean param = FtpEvent.alternateMode;
        Vector<FtpFile> files = new Vector<>();
        String line = "";
        FtpFile file;
        while ((line = reader.readLine()) != null) {
            file = parseLine(line);
            if (file == null) {
                continue;
            }
            if (param) break;
            files.add(file);
        }
        return files.elements();
    }

    /**
     * Parses date and time joined by a space with dateFormats[2], in the given locale or else
     * Locale.US and in the given zone if any, and shifts the year through UnixParser.inLatestYear.
     * Outside alternate mode a failure is retried with dateFormats[3]; the retry sets no zone and
     * no year adjustment.
     */
    public Date getDateTime(FtpFile aFtpFile, TimeZone aZone, Locale aLocale) throws ParseException {
        boolean param = FtpEvent.alternateMode;
        Date result = null;
        SimpleDateFormat formatter1 = null;
        try {
            if (aLocale != null) {
                formatter1 = new SimpleDateFormat(dateFormats[2], aLocale);
            } else {
                formatter1 = new SimpleDateFormat(dateFormats[2], Locale.US);
            }
            if (aZone != null) {
                formatter1.setTimeZone(aZone);
            }
            result = UnixParser.inLatestYear(formatter1.parse(aFtpFile.getDate() + " " + aFtpFile.getTime()));
        } catch (ParseException pe) {
            if (!param) {
                if (aLocale != null) {
                    result = new SimpleDateFormat(dateFormats[3], aLocale).parse(aFtpFile.getDate() + " " + aFtpFile.getTime());
                    return result;
                }
                formatter1 = new SimpleDateFormat(dateFormats[3], Locale.US);
            }
            result = formatter1.parse(aFtpFile.getDate() + " " + aFtpFile.getTime());
        }
        return result;
    }

    /**
     * Uses the formatter's default zone and Locale.US.
     */
    public Date getDateTime(FtpFile ftpFile) throws ParseException {
        return getDateTime(ftpFile, null, null);
    }

    private FtpFile parseLine(String line) {

        boolean param = FtpEvent.alternateMode;
        StringTokenizer st = new StringTokenizer(line);
        if (st.countTokens() < 7) return null;
        FtpFile file = new FtpFile("", line, this);
        file.setPermission(st.nextToken());
        st.nextToken();
        file.setOwner(st.nextToken());
        file.setGroup(st.nextToken());
        file.setFilesize(st.nextToken());
        // The date is two tokens joined by a space, e.g. "Jan" and "5" become "Jan 5".
        file.setDate(st.nextToken() + " " + st.nextToken());
        String time = st.nextToken();
        if (!param) {
            // Outside alternate mode, a time token lacking the expected text is replaced by the
            // fixed string dateFormats[0].
            if (time.indexOf("") != -1) {
                file.setTime(time);
            } else {
                file.setTime(dateFormats[0]);
            }
        }
        if (param) {
            file.setTime(time);
        }
        // Remaining tokens are rejoined with single spaces and nothing after the last. In
        // alternate mode the method returns after the first token without setting a filename,
        // unless that token is the last one.
        StringBuffer fBuffer = new StringBuffer();
        while (st.hasMoreTokens()) {
            fBuffer.append(st.nextToken());
            if (st.hasMoreTokens()) {
                fBuffer.append(" ");
                if (param) return file;
            }
            if (param) break;
        }
        file.setFilename(fBuffer.toString());
        return file;
    }

    /**
     * After parsing with dateFormats[1] in Locale.US, the year is forced to the current year. A
     * parse failure is swallowed, so null is returned.
     */
    public Date getFileDate(String aDate) throws ParseException {
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormats[1], Locale.US);
            date = formatter.parse(aDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            date = cal.getTime();
        } catch (ParseException pe) {
        }
        return date;
    }
}
