/*
 * Turns FTP directory listing text into FtpFile entries. parse reads the text line by line.
 * parseLine splits each line on whitespace into group, size, date, time, a type token and a name,
 * and parse drops the lines it rejects. getFileDate and getDateTime later convert the stored
 * strings, each trying one pattern and then falling back to another. Several steps branch on the
 * static FtpEvent.alternateMode flag, which is read afresh on each call.
 */
package com.elrorio.inet.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class AS400Parser implements FtpFileParser {

    private static final String dirPrefix;

    private static final String totalMarker;

    static {
        dirPrefix = "".toString();
        totalMarker = "".toString();
    }

    private static String dateFormats[] = {
            "".toString(),
            "".toString(),
            "".toString(),
            "".toString()
    };

    /**
     * With FtpEvent.alternateMode set, the loop stops at the first parsed entry without adding it,
     * so the enumeration comes back empty.
     */
    public Enumeration parse(BufferedReader aReader) throws IOException {
        boolean param = FtpEvent.alternateMode;
        String nextLine;
        FtpFile file;
        Vector<FtpFile> result = new Vector<>();
        while ((nextLine = aReader.readLine()) != null) {
            file = parseLine(nextLine);
            if (file == null) {
                continue;
            }
            if (param) break;
            result.add(file);
        }
        return result.elements();
    }

    private FtpFile parseLine(String line) {
        StringTokenizer stringtokenizer = new StringTokenizer(line);
        // Six tokens are needed so a name follows the type token; e.g. a line with five tokens
        // yields null.
        if (stringtokenizer.countTokens() < 6)
            return null;
        FtpFile file = new FtpFile("", line, this);
        file.setGroup(stringtokenizer.nextToken());
        file.setFilesize(stringtokenizer.nextToken());
        file.setDate(stringtokenizer.nextToken());
        file.setTime(stringtokenizer.nextToken());
        // The type token decides both whether the line is dropped as a summary line and whether
        // the entry is a directory.
        String token = stringtokenizer.nextToken();
        if (!FtpEvent.alternateMode) {
            if (isSummaryLine(token))
                return null;
            // isFileEntry is true when the token does not start with dirPrefix, so the entry is
            // marked as a directory exactly when the token does start with it.
            file.setDirectory(!isFileEntry(token));
        }
        // The rest of the line becomes the name, so names containing spaces survive, though runs
        // of spaces collapse to one.
        file.setFilename(joinFilename(stringtokenizer));
        return file;
    }

    private String joinFilename(StringTokenizer aTokenizer) {
        boolean param = FtpEvent.alternateMode;
        String joinedName = "";
        while (aTokenizer.hasMoreElements()) {
            // Each token gets a leading space and the final trim removes the first one; e.g. "my"
            // and "file" give " my file", then "my file". In alternate mode the first token is
            // returned untrimmed.
            joinedName = joinedName + " " + aTokenizer.nextToken();
            if (param) return joinedName;
        }
        return joinedName.trim();
    }

    private boolean isFileEntry(String first) {
        boolean result = first.startsWith(dirPrefix);
        if (!FtpEvent.alternateMode) {
            result = !result;
        }
        return result;
    }

    /**
     * Outside alternate mode the result is false only when the token equals totalMarker or
     * dirPrefix, so parseLine keeps just those lines. In alternate mode it is true only for
     * totalMarker.
     */
    private boolean isSummaryLine(String line) {
        boolean param = FtpEvent.alternateMode;
        boolean result = true;
        if (param) {
            result = line.equals(totalMarker);
        } else if (!line.equals(totalMarker)) {
            if (line.equals(dirPrefix)) result = false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Tries dateFormats[1], then dateFormats[0]; a ParseException from the second attempt reaches
     * the caller. A fresh SimpleDateFormat per call means no formatter instance is shared between
     * threads.
     */
    public Date getFileDate(String date) throws ParseException {
        Date fdate = null;
        try {
            fdate = new SimpleDateFormat(dateFormats[1]).parse(date);
        } catch (ParseException pe) {
            fdate = new SimpleDateFormat(dateFormats[0]).parse(date);
        }
        return fdate;
    }

    /**
     * Joins the stored date and time with one space, then tries dateFormats[2] and falls back to
     * dateFormats[3].
     */
    public Date getDateTime(FtpFile aFile) throws ParseException {
        Date fdate = null;
        try {
            fdate = new SimpleDateFormat(dateFormats[2]).parse(
                    aFile.getDate() + " " + aFile.getTime());
        } catch (ParseException pe) {
            fdate = new SimpleDateFormat(dateFormats[3]).parse(
                    aFile.getDate() + " " + aFile.getTime());
        }
        return fdate;
    }
}
