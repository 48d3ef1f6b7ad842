/*
 * Turns machine-listing text into FtpFile objects, one per non-blank line. The stream form reads
 * lines until the end of the stream and collects them in a Vector, whose enumeration it returns.
 * Each line goes through the single-line form. There the shared assembler builds an MLSEntry, and
 * its name, directory flag, size and modification time are copied onto the FtpFile. The time is
 * stored as separate date and time strings in GMT, and getDateTime joins them with a space so that
 * getFileDate can parse them back into a Date.
 */
package com.elrorio.inet.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Reads machine listings (MLSD and MLST lines, "fact=value;... name") into FtpFile entries.
 */
public class MLSDParser implements FtpFileParser {
    private final MLSEntryAssembler assembler = new MLSEntryAssembler();

    public Enumeration parse(BufferedReader reader) throws IOException {
        Vector files = new Vector();
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().length() > 0) {
                files.addElement(parse(line));
            }
        }
        return files.elements();
    }

    /** Reads one listing line. */
    public FtpFile parse(String line) {
        // MLST replies indent each entry line by one space; removing it lets the same assembler
        // read both MLSD and MLST lines.
        MLSEntry entry = assembler.restoreEntry(line.startsWith(" ") ? line.substring(1) : line);
        FtpFile file = new FtpFile(entry.getPathname(), line, this);
        MLSEntry.Type type = entry.getType();
        file.setDirectory(type == MLSEntry.Type.DIRECTORY || type == MLSEntry.Type.CURRENT_DIRECTORY
                || type == MLSEntry.Type.PARENT_DIRECTORY);
        if (entry.getSize() != null) {
            file.setFilesize(entry.getSize().toString());
        }
        if (entry.getLastModificationDate() != null) {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
            date.setTimeZone(TimeZone.getTimeZone("GMT"));
            time.setTimeZone(TimeZone.getTimeZone("GMT"));
            file.setDate(date.format(entry.getLastModificationDate()));
            file.setTime(time.format(entry.getLastModificationDate()));
        }
        return file;
    }

    public Date getDateTime(FtpFile file) throws ParseException {
        return getFileDate(file.getDate() + " " + file.getTime());
    }

    public Date getFileDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(date);
    }
}
