package com.zendalix.adminhelper;

import com.zendalix.admin.common.Util;
import com.fmi.net.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * LogReader class to read files from log directory. Log file is not reset after read.
 */
public class LogReader {

    /**
     * Default line separatator
     */
    private static String       LINESEP      = System.getProperty("line.separator");
    private static final String CHARSET = "UTF-8";

    /**
     * File chunk size to read on each operation.
     */
    private static final int    LINEBUFFERSIZE  = 2048;

    /**
     * Both fields stay -1 when the file is missing or unreadable here; getFileAsString() then
     * returns "".
     */
    private long                mLogSize     = -1;
    private long                mPosition    = -1;
    private String              mFileName    = null;

    public LogReader(String fname) {
        mFileName = Util.getInstallPath() + "/Logs/" + fname;
        if ((new File(mFileName)).exists()) {
            RandomAccessFile handle = null;
            try {
                handle = new RandomAccessFile(mFileName, "r");
                mLogSize = handle.length();
                // A new handle starts at 0, so the first read begins at the start of the file.
                mPosition = handle.getFilePointer(); // first position
            } catch (IOException e) {
                mLogSize = -1;
                mPosition = -1;
            } finally {
                try {
                    handle.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Get the file from the last position it was read to. Lines are decoded using CHARSET, or the raw bytes are
     * returned Base64 encoded.
     * 
     * @param encode
     *            whether to return the unread part Base64 encoded.
     * @return the unread part of the file as string.
     */
     public String getFileAsString(boolean encode) {
        String fileAsString = "";
        // Once the position is -1 the reader stays disabled; nothing sets it back.
        if (mPosition == -1) {
            return fileAsString;
        }
        RandomAccessFile handle = null;
        try {
            handle = new RandomAccessFile(mFileName, "r");
            // Length is re-read on each call so that lines appended since the last read are picked
            // up.
            mLogSize = handle.length();
            // A file shorter than the saved position was rotated or truncated; read it from the start.
            if (mPosition > mLogSize) {
                mPosition = 0;
            }
            handle.seek(mPosition);
        } catch (IOException e) {
            try {
                handle.close();
            } catch (Exception e1) {
            }
            mPosition = -1;
            return fileAsString;
        }
        if (!encode) {
            String line = null;
            StringBuffer buf = new StringBuffer();
            // Each readLineUTF() leaves the pointer after the line terminator. An IOException
            // stops the loop and keeps the position after the last complete line.
            while (mPosition < mLogSize) {
                try {
                    line = readLineUTF(handle);
                    mPosition = handle.getFilePointer();
                } catch (IOException e) {
                    break;
                }
                buf.append(line).append(LINESEP);
            }
            fileAsString = buf.toString();
        } else {
            if (mPosition < mLogSize) {
                try {
                    // The whole unread tail is read in one piece into memory.
                    int size = (int)(mLogSize - mPosition);
                    byte[] buffer = new byte[size];
                    handle.read(buffer, 0, size);
                    fileAsString = Base64.encode(buffer);
                    mPosition = mLogSize;
                } catch (IOException e) {
                }
            }
        }
        try {
            handle.close();
        } catch (Exception e) {
        }
        return fileAsString;
    }


    /**
     * Works like RandomAccessFile.readLine() but decodes the line as UTF-8 and ends the string without the trailing
     * new line character.
     * 
     * @param handle
     *            RandomAccessFile handle the read file use.
     * @return the line read, or <code>null</code> at the end of the file.
     * @throws IOException
     */
   String readLineUTF(RandomAccessFile handle) throws IOException {
        String output = null;
        long curPos = handle.getFilePointer();
        if (curPos < handle.length()) {
            // Reads a fixed 2048-byte chunk. A line with no terminator in it is returned as the
            // chunk up to its last complete UTF-8 character, and the pointer stays after that.
            byte[] buffer = new byte[LINEBUFFERSIZE];
            int len = handle.read(buffer);
            if (len >= 0) {
                int i = 0;
                for (i = 0; i < len; i++) {
                    // CR, LF and CRLF all end a line. A CRLF split across the chunk edge counts as
                    // two line ends, so the next read returns an empty line.
                    if (buffer[i] == '\n' || buffer[i] == '\r') {
                        if (buffer[i] == '\r' && i + 1 < len && buffer[i + 1] == '\n') {
                            // Example: for "ab\r\ncd" the CR is at i=2, so the next read starts at
                            // curPos+4, which is 'c'.
                            curPos += i + 2;
                        } else {
                            curPos += i + 1;
                        }
                        // read() consumed the whole chunk; seeking back keeps the bytes after this
                        // line for the next call.
                        handle.seek(curPos);
                        break;
                    }
                }
                
                // When no terminator is found, the chunk up to its last complete character becomes the line.
                if (i == len) {
                    int j = len - 1;
                    while (j > 0 && (buffer[j] & 0xC0) == 0x80) {
                        j--;
                    }
                    int lead = buffer[j] & 0xFF;
                    int need = lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
                    if (j > 0 && j + need > len) {
                        i = j;
                        handle.seek(curPos + j);
                    }
                }
                output = new String(buffer, 0, i, CHARSET);
                
            }
        }
        return output;
    }
}
