package com.elrorio.inet.http;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class for decoding a chunk-encoded HTTP stream.
 */
class ChunkedInputStream
    extends FilterInputStream
{

    private DataInputStream dataIn;
    private byte[] singleByte = new byte[1];
    private int chunkRemaining = 0;
    private int totalLength;
    private Vector footerNames = null;
    private Vector footerValues = null;
    private static final String lineEnd;
    private static String[] strings;
    
    static {
        strings = new String[] { decode(""), decode("") };
        lineEnd = new String(strings[1]);
    }

    /**
     * Decodes a string constant stored in XOR-masked form.
     */
    private static String decode(String s)
    {
        int[] key = { 106, 56, 32, 64, 54 };
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            chars[i] ^= key[i % 5];
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     *
     * @param inputStream input stream to read
     */
    public ChunkedInputStream(InputStream inputStream)
    {
        super(new DataInputStream(inputStream));
        dataIn = (DataInputStream)in;
        totalLength = 0;
    }

    /**
     * Reads a single byte.
     */
    public int read()
        throws IOException
    {
        if (read(singleByte, 0, 1) == -1)
        {
            return -1;
        }
        else
        {
            return singleByte[0] & 0xff;
        }
    }

    /**
     * Read up to specified number of bytes.
     */
    public int read(byte buf[], int off, int len)
        throws IOException
    {
        int bytesRequested;
        if (chunkRemaining == 0)
        {
            readChunkSize();
            if (chunkRemaining == 0)
            {
                return -1;
            }
            else
            {
                bytesRequested = Math.min(chunkRemaining, len);
            }
        }
        else
        {
            bytesRequested = Math.min(chunkRemaining, len);
        }
        int bytesRead = dataIn.read(buf, off, bytesRequested);
        if (bytesRead != -1)
        {
            chunkRemaining -= bytesRead;
        }
        return bytesRead;
    }

    /**
     * Reads a chunk size from the input stream.
     */
    private void readChunkSize()
        throws IOException
    {
        do
        {
            String chunkHeader;
            do
            {
                chunkHeader = readLine();
                if (chunkHeader == null)
                {
                    throw new EOFException();
                }
            } while(chunkHeader.length() == 0);
            chunkHeader = chunkHeader.trim();
            try
            {
                chunkRemaining = Integer.parseInt(chunkHeader, 16);
                break;
            }
            catch(NumberFormatException e)
            {
                throw new IOException(strings[0]);
            }
        } while(true);
        totalLength += chunkRemaining;
        if (chunkRemaining == 0)
        {
            readFooters();
        }
    }

    /**
     * Reads any footers at the end of a chunked-encoded message.
     */
    private void readFooters()
        throws IOException
    {
        footerNames = new Vector();
        footerValues = new Vector();
        String footer;
        while((footer = readLine()) != null && footer.length() != 0) 
        {
            int footerIndex;
            if ((footerIndex = footer.indexOf(':')) != -1)
            {
                String footerName = footer.substring(0, footerIndex)
                    .toLowerCase().trim();
                String footerValue = footer.substring(footerIndex + 1).trim();
                footerNames.addElement(footerName.toLowerCase());
                footerValues.addElement(footerValue);
            }
        }
    }

    /**
     * Returns the value of the specified footer name.
     */
    public String getFooter(String name)
    {
        if (!isDone())
        {
            return null;
        }
        int footerIndex = footerNames.indexOf(name.toLowerCase());
        if (footerIndex == -1)
        {
            return null;
        }
        else
        {
            return (String)footerValues.elementAt(footerIndex);
        }
    }

    /**
     * Returns an enumeration of footer names in this stream.
     */
    public Enumeration getFooters()
    {
        if (!isDone())
        {
            return null;
        }
        else
        {
            return footerNames.elements();
        }
    }

    /**
     * Returns the total length of the chunks read so far, -1 if the end
     * of the stream hasn't been reached yet.
     */
    public int getContentLength()
    {
        if (!isDone())
        {
            return -1;
        }
        else
        {
            return totalLength;
        }
    }

    /**
     * Returns true if the end of the chunked stream has been reached.
     */
    public boolean isDone()
    {
        return footerNames != null;
    }

    /**
     * Reads a line from the input stream, or returns null at its end.
     */
    private String readLine()
        throws IOException
    {
        StringBuffer lineBuffer;
        int lineIndex = 0;
        for(lineBuffer = new StringBuffer(); lineIndex != lineEnd.length();)
        {
            int nextChar;
            if ((nextChar = dataIn.read()) == -1)
            {
                if (lineIndex == 0 && lineBuffer.length() == 0)
                {
                    return null;
                }
                break;
            }
            if (nextChar == lineEnd.charAt(lineIndex))
            {
                lineIndex++;
                continue;
            }
            if (lineIndex > 0)
            {
                lineBuffer.append(lineEnd.substring(0, lineIndex));
                lineIndex = 0;
            }
            lineBuffer.append((char)nextChar);
        }

        return lineBuffer.toString();
    }
    
}
