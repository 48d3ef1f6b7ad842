/*
 * Turns a VMS-style FTP directory listing into FtpFile entries, and turns their stored date and
 * time text back into Date values. parse reads the listing line by line, skips blank lines and
 * lines with known prefixes, joins an entry that spans several lines, and passes each full entry
 * to parseLine. parseLine cuts out the name, block count, date, time, group/owner and permission,
 * in that order. All patterns and prefixes come from the decodedStrings table, which class
 * initialization fills before any method can run.
 */
package com.elrorio.inet.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class VMSParser implements FtpFileParser {

    /**
     * VMS sizes are counted in 512-byte blocks, so parseLine multiplies the block count by this
     * value to report bytes: 3 blocks become 1536.
     */
    private static final int BLOCK_SIZE = 512;

    /**
     * Filled once by the static block. Index 0 is the directory-name suffix, 1 is the date-time
     * pattern, 2 and 3 are the file-date patterns and 4 and 5 are line prefixes that parse skips.
     */
    private static String[] decodedStrings;

    static {
        final String[] encoded = { "", "", "", "", "", "" };
        final String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            final char[] data = encoded[index].toCharArray();
            for (int i = 0; i < data.length; ++i) {
                final int key;
                // The key is chosen by position modulo 5, so characters 0, 5, 10 and so on share
                // one key. Each character is XORed with its key, and the result is interned.
                switch (i % 5) {
                    case 0: {
                        key = 84;
                        break;
                    }
                    case 1: {
                        key = 32;
                        break;
                    }
                    case 2: {
                        key = 74;
                        break;
                    }
                    case 3: {
                        key = 77;
                        break;
                    }
                    default: {
                        key = 120;
                        break;
                    }
                }
                data[i] = (char)(data[i] ^ key);
            }
            strings[index] = new String(data).intern();
        }
        VMSParser.decodedStrings = strings;
    }

    /**
     * Reads until end of stream. Lines for which parseLine returns null are dropped, and the
     * entries are returned as an Enumeration over a Vector.
     */
    public Enumeration parse(final BufferedReader bufferedReader) throws IOException {
        final Vector<FtpFile> vector = new Vector<FtpFile>();
        String s;
        while ((s = bufferedReader.readLine()) != null) {
            if (s.equals("")) {
                continue;
            }
            // Lines that start with either stored prefix are not file entries and are skipped.
            if (s.startsWith(VMSParser.decodedStrings[5]) || s.startsWith(VMSParser.decodedStrings[4])) {
                continue;
            }
            if (s.endsWith("")) {
                continue;
            }
            FtpFile parseLine;
            if (s.endsWith("")) {
                parseLine = this.parseLine(s);
            }
            else {
                // the entry continues on the following lines
                final StringBuffer sb = new StringBuffer(s);
                String line;
                // Continuation lines are appended with no separator. If the stream ends first, the
                // text gathered so far is parsed as it is.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                    if (line.endsWith("")) {
                        break;
                    }
                }
                parseLine = this.parseLine(sb.toString());
            }
            if (parseLine != null) {
                vector.addElement(parseLine);
            }
        }
        return vector.elements();
    }

    /**
     * Returns null when the entry has no date or no time. The locale defaults to US, and the JVM
     * default time zone is kept when timeZone is null. Date and time are joined with one space
     * before parsing, so the pattern must expect that form.
     */
    public Date getDateTime(final FtpFile ftpFile, final TimeZone timeZone, Locale locale) throws ParseException {
        final String s = VMSParser.decodedStrings[1];
        final String date = ftpFile.getDate();
        final String time = ftpFile.getTime();
        if (date == null) {
            return null;
        }
        if (time == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat;
        if (locale != null) {
            simpleDateFormat = new SimpleDateFormat(s, locale);
        }
        else {
            simpleDateFormat = new SimpleDateFormat(s, Locale.US);
        }
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        return simpleDateFormat.parse(new StringBuffer().append(ftpFile.getDate()).append(" ").append(ftpFile.getTime()).toString());
    }

    /**
     * Passes nulls, so the US locale and the default time zone are used.
     */
    public Date getDateTime(final FtpFile ftpFile) throws ParseException {
        return this.getDateTime(ftpFile, null, null);
    }

    /**
     * Each field is read from rest, and rest is then cut past that field, so the fields must be
     * read in this order. If the name separator is missing, no entry is made. A bad block count
     * returns the entry with only its name and directory flag set.
     */
    private FtpFile parseLine(String s) {
        FtpFile ftpFile = null;
        String rest = null;
        boolean directory = false;
        String digits = "";
        String size = "";
        String date = "";
        String time = "";
        String permission = "";
        int start = 0;
        final int index = s.indexOf("");
        if (index == -1) {
            return null;
        }
        try {
            String name = s.substring(0, index);
            // A name ending in the directory suffix marks a directory, and the name is cut before
            // the suffix's first occurrence.
            if (name.trim().endsWith(VMSParser.decodedStrings[0])) {
                directory = true;
                name = name.substring(0, name.indexOf(VMSParser.decodedStrings[0]));
            }
            ftpFile = new FtpFile(name, s, this);
            ftpFile.setDirectory(directory);
        }
        catch (Exception ex) {}
        // skip the digits that directly follow the name
        try {
            rest = s.substring(index + 1);
            // Digits right after the separator are collected, and start points just past the first
            // non-digit. If every character is a digit, start falls back to the last character.
            for (int i = 0; i < rest.length(); ++i) {
                final char c = rest.charAt(i);
                if (Character.isDigit(c)) {
                    digits = digits + c;
                }
                else {
                    start = i + 1;
                    break;
                }
            }
            if (start == 0) {
                start = rest.length() - 1;
            }
        }
        catch (Exception ex) {}
        finally {
            rest = rest.substring(start);
        }
        // size in blocks; anything after a '/' is ignored
        int end = 0;
        boolean slashSeen = false;
        // Leading whitespace is skipped while size is still empty. Once a '/' is seen, later
        // digits are ignored and the scan stops at the next whitespace. For example, " 12/20 x"
        // gives size "12", and end lands on the space after "20".
        for (int i = 0; i < rest.length(); ++i) {
            final char c = rest.charAt(i);
            if (!slashSeen) {
                if (c == '/') {
                    slashSeen = true;
                }
                else if (Character.isWhitespace(c)) {
                    if (size.length() > 0) {
                        end = i;
                        break;
                    }
                }
                else if (Character.isDigit(c)) {
                    size = size + c;
                }
            }
            else if (Character.isWhitespace(c)) {
                end = i;
                break;
            }
        }
        long fileSize;
        try {
            // The cast makes the multiplication use long, so large block counts do not overflow
            // int; Integer.parseInt still limits the count itself to int range. An empty size
            // throws here, and the entry is returned early.
            fileSize = (long) BLOCK_SIZE * Integer.parseInt(size);
        }
        catch (Exception ex) {
            return ftpFile;
        }
        try {
            ftpFile.setFilesize(Long.toString(fileSize));
        }
        catch (Exception ex) {
            return ftpFile;
        }
        rest = rest.substring(end);
        end = 0;
        // Leading whitespace is skipped, and the date token runs to the next whitespace. If the
        // token reaches the end of the text, end stays 0 and rest is not shortened.
        for (int i = 0; i < rest.length(); ++i) {
            final char c = rest.charAt(i);
            if (Character.isWhitespace(c)) {
                if (date.length() > 0) {
                    end = i;
                    break;
                }
            }
            else {
                date = date + c;
            }
        }
        ftpFile.setDate(date);
        rest = rest.substring(end);
        end = 0;
        try {
            for (int i = 0; i < rest.length(); ++i) {
                final char c = rest.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (time.length() > 0) {
                        end = i;
                        break;
                    }
                }
                else {
                    time = time + c;
                }
            }
            ftpFile.setTime(time);
        }
        catch (Exception ex) {}
        finally {
            rest = rest.substring(end);
        }
        end = 0;
        // bracketed group and owner token
        try {
            String token = "";
            for (int i = 0; i < rest.length(); ++i) {
                final char c = rest.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (token.length() > 0) {
                        end = i;
                        break;
                    }
                }
                else {
                    token = token + c;
                }
            }
            // The first and last characters of the token are removed, and the rest is split at the
            // separator into group and owner. If the token is too short or the separator is
            // missing, the call throws, and neither group nor owner is set.
            final String userInfo = token.substring(1, token.length() - 1);
            final String group = userInfo.substring(0, userInfo.indexOf(""));
            final String owner = userInfo.substring(userInfo.indexOf("") + 1);
            ftpFile.setGroup(group);
            ftpFile.setOwner(owner);
        }
        catch (Exception ex) {}
        finally {
            rest = rest.substring(end);
        }
        end = 0;
        try {
            // The next whitespace-delimited token is stored unchanged as the permission.
            for (int i = 0; i < rest.length(); ++i) {
                final char c = rest.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (permission.length() > 0) {
                        end = i;
                        break;
                    }
                }
                else {
                    permission = permission + c;
                }
            }
            ftpFile.setPermission(permission);
        }
        catch (Exception ex) {
            return ftpFile;
        }
        finally {
            rest = rest.substring(end);
        }
        return ftpFile;
    }

    /**
     * Tries the first pattern, then the second, both in the US locale. If the second also fails,
     * its ParseException reaches the caller.
     */
    public Date getFileDate(final String s) throws ParseException {
        Date parse;
        try {
            parse = new SimpleDateFormat(VMSParser.decodedStrings[2], Locale.US).parse(s);
        }
        catch (ParseException pe) {
            parse = new SimpleDateFormat(VMSParser.decodedStrings[3], Locale.US).parse(s);
        }
        return parse;
    }
}
