/*
 * Drives an FTP session over two FtpConnection objects. The control connection carries text
 * commands and replies. The data connection is opened anew for each upload, download or listing.
 * Commands go out through sendCommand as one line ending in lineSeparator, and readResponse
 * gathers the reply, joining multi-line replies, into the shared response field that most callers
 * parse straight after their command. openDataConnection either connects to an endpoint the server
 * announces (passive) or listens locally and announces a port (active), and each data operation
 * closes that connection in a finally block before reading any pending reply. connect must run
 * first, since it builds the reader and writer every command uses.
 */
package com.elrorio.inet.ftp;

import javax.mail.internet.ContentType;
import javax.activation.MimetypesFileTypeMap;

import com.elrorio.util.Counter;
import com.elrorio.util.StringUtil;
import com.elrorio.util.filter.AcceptAllNameFilter;
import com.elrorio.util.filter.DefaultNameFilterFactory;
import com.elrorio.util.filter.NameFilterFactory;
import com.elrorio.util.filter.NameFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Extends FtpImplementation, from which host, port, timeout, the proxy settings, user, password,
 * account, autoMode, targetFile, targetPath, blockSize and interrupted are read here. Most public
 * operations are synchronized on the instance, so a command and the reply read by one such call
 * are not interleaved with another synchronized call; sendCommand, readResponse and
 * openDataConnection are public without that lock.
 */
public class FtpBaseImplementation extends FtpImplementation
{

    /**
     * When true, openDataConnection asks the server for an endpoint and connects out to it; a
     * rejected passive request sets this to false for the rest of the object's life.
     */
    private boolean passive;
    /**
     * Text of the last reply read by readResponse, with lineSeparator after each line;
     * getResponseCode, getFileSize, getDir, upload and others parse it right after their own
     * command, so any command sent in between replaces what they would read.
     */
    private String response;
    /**
     * Last concrete mode set through setTransferMode; that method skips the command when the
     * requested mode equals this, and transferStream uses the binary copy only when this equals
     * Ftp.BINARY.
     */
    private int transferMode;
    /**
     * Built by initStreams over the control connection and nulled by closeSession; sendCommand
     * checks that the control connection is open before writing, but readResponse uses reader
     * directly.
     */
    private BufferedReader reader;
    private BufferedWriter writer;
    /**
     * In passive mode, decides whether the data socket is connected before the transfer command is
     * sent or after it.
     */
    private boolean connectBeforeCommand;
    /**
     * When set and EPSV is off, replaces the host part of a passive reply, while the port still
     * comes from the server's reply.
     */
    private String natAddress;
    /**
     * Selects the extended passive request, whose reply carries only a port; the host pieces then
     * come from the control socket's own address.
     */
    private boolean useEpsv;
    /**
     * When false, download ignores a failing size query and reports a total of -1 in its progress
     * events.
     */
    private boolean errorOnSizeCommand;
    /**
     * Read only at the end of connect, where it decides whether compression is negotiated for data
     * transfers.
     */
    private boolean compression;
    private int dataPort;
    /**
     * Port range handed to prepareIncoming for active-mode data connections; the two setters keep
     * start no greater than end, and both begin at 0.
     */
    private int dataPortStart;
    private int dataPortEnd;
    /**
     * Several paths cast these to SocketConnection to reach the socket underneath: passive mode,
     * extended passive parsing and the port argument. Connections handed to the second constructor
     * need that type for those paths to work.
     */
    private FtpConnection controlConnection;
    private FtpConnection dataConnection;
    /**
     * Cached working directory, refreshed after connect, setDir and dirUp and passed into file
     * events; it stays as it was when connect's directory query fails.
     */
    private String currentDir;
    /**
     * Set when a passive connect to the advertised address failed and a retry went to the control
     * host instead; later passive connects use it directly until connect clears it.
     */
    private String dataHost;
    
    private static final String emptyStringF = "";
    private static final String emptyStringG = "";
    private static final String emptyStringH = "";
    private static final String emptyStringI = "";
    private static final String emptyStringJ = "";

    /**
     * Ends every command written on the control connection and is appended after every reply line
     * read; copyAscii also uses it as the wire-side line ending.
     */
    private static final String lineSeparator;
    private static final int zero = 0;
    private static final FtpFileParser mlsdParser;
    private static final NameFilterFactory filterFactory;
    /**
     * Command words and messages used throughout, filled once by the static initializer through
     * decode; callers refer to them by fixed index, so each index must keep its meaning.
     */
    private static String[] strings;

    /**
     * Defaults are passive mode, binary, connect before command, no EPSV, no compression, port 21
     * and two new SocketConnection objects.
     */
    public FtpBaseImplementation()
    {
        passive = true;
        response = emptyStringF;
        transferMode = Ftp.BINARY;
        connectBeforeCommand = true;
        natAddress = null;
        useEpsv = false;
        errorOnSizeCommand = false;
        compression = false;
        dataPort = 0;
        dataPortStart = 0;
        dataPortEnd = 0;
        port = 21;
        controlConnection = new SocketConnection();
        dataConnection = new SocketConnection();
    }

    /**
     * Same defaults as the no-argument constructor, but takes the control and data connections
     * from the caller.
     */
    public FtpBaseImplementation(FtpConnection controlconnection, FtpConnection ftpconnection)
    {
        passive = true;
        response = emptyStringG;
        transferMode = Ftp.BINARY;
        connectBeforeCommand = true;
        natAddress = null;
        useEpsv = false;
        errorOnSizeCommand = false;
        compression = false;
        dataPort = 0;
        dataPortStart = 0;
        dataPortEnd = 0;
        port = 21;
        controlConnection = controlconnection;
        dataConnection = ftpconnection;
    }

    public String getResponse()
    {
        return response;
    }

    /**
     * Connects and logs in with the stored credentials.
     */
    public synchronized void connect()
        throws FtpException
    {
        connect(true);
    }

    public synchronized void connect(boolean autologin)
        throws FtpException
    {
        // Cleared so that the passive address announced by the new server is tried before any
        // fallback host.
        dataHost = null;
        
        // isConnected sends a probe command, so reconnecting a live session costs a round trip
        // before disconnect closes it.
        if (this.isConnected())
            disconnect();
        
        // Uses a direct socket unless a proxy host is set, in which case every proxy field is
        // passed along.
        if (proxyHostname == null)
            controlConnection.openOutgoing(host, port, timeout, linger);
        else
            controlConnection.openOutgoing(host, port, timeout, linger, proxyHostname, proxyPort, proxyUsername, proxyPassword, proxyType);
        
        fireEvent(new FtpConnectedEvent(this, host));
        // The reader and writer must exist before the greeting can be read.
        initStreams();
        // Reads the greeting and throws if it is an error reply; a second reply is read when
        // hasPendingReply matches the first one.
        readAndCheckResponse();
        
        if (hasPendingReply())
            readAndCheckResponse();
        
        if (autologin)
            login();
        
        // A failing directory query is ignored here, leaving currentDir as it was.
        try
        {
            currentDir = getDir();
        }
        catch(Exception exception) { }
        
        // Runs after login; when compression is off the data connection is told so explicitly,
        // which resets any setting left from an earlier session.
        if (compression)
            negotiateCompression();
        else
            dataConnection.setCompression(false);
    }

    /**
     * Authenticates, then, only if no file parser is set yet, asks the server for its system type
     * and picks a listing parser from the reply's second word, with UnixParser as the fallback;
     * any failure of that query is ignored. It ends by sending strings[9], the same command
     * setTransferMode sends for binary, without updating transferMode.
     */
    public synchronized void login()
        throws FtpException
    {
        authenticate();
        FtpFileParser ftpfileparser = ftp.getFtpFileParser();
        if (ftpfileparser == null)
        {
            try
            {
                String reply = issueCommandCheck(strings[13]);
                StringTokenizer stringtokenizer = new StringTokenizer(reply);
                // The first token is the reply code, so the second is the system name, compared
                // ignoring case.
                stringtokenizer.nextToken();
                String systemName = stringtokenizer.nextToken();
                if (systemName.equalsIgnoreCase(strings[8]))
                    ftp.setFtpFileParser(new UnixParser());
                else if (systemName.equalsIgnoreCase(strings[12]))
                    ftp.setFtpFileParser(new NTParser());
                else if (systemName.equalsIgnoreCase(strings[11]))
                    ftp.setFtpFileParser(new VMSParser());
                else if (systemName.equalsIgnoreCase(strings[10]))
                    ftp.setFtpFileParser(new AS400Parser());
                else
                    ftp.setFtpFileParser(new UnixParser());
            }
            catch(Exception exception) { }
        }
        
        sendCommandAndCheck(strings[9]);
    }

    /**
     * Closes the data connection if it is open, then ends the session and fires the disconnected
     * event only while the control connection is still open, so a second call fires nothing.
     */
    public synchronized void disconnect()
    {
        boolean open = dataConnection.isOpen();
        if (open)
            dataConnection.close();
        
        open = controlConnection.isOpen();
        if (!open)
            return;
        
        closeSession();
        fireEvent(new FtpDisconnectedEvent(this, host));
    }

    /**
     * An open control socket is not enough on its own: a probe command must also succeed. When the
     * socket is open but the probe fails, a connection-lost event fires, so each call talks to the
     * server and may notify listeners.
     */
    public synchronized boolean isConnected()
    {
        boolean open = controlConnection.isOpen();
        boolean alive = false;
        if (open)
            try
            {
                noop();
                alive = true;
            }
            catch(FtpException ftpexception)
            {
                if (ftpexception.getMessage().startsWith(""))
                    alive = true;
            }
        
        if (open && !alive)
            fireEvent(new FtpConnectionLostEvent(ftp, host));
        
        return open && alive;
    }

    /**
     * Sends any raw command and returns the reply text without treating error codes as failures;
     * one more reply is read when hasPendingReply matches.
     */
    public synchronized String issueCommand(String command)
        throws FtpException
    {
        sendCommand(command);
        readResponse();
        if (hasPendingReply())
            readResponse();
        
        return response;
    }

    /**
     * Like issueCommand, but throws FtpException when either reply is an error reply.
     */
    public synchronized String issueCommandCheck(String command)
        throws FtpException
    {
        sendCommandAndCheck(command);
        if (hasPendingReply())
            readAndCheckResponse();
        
        return response;
    }

    /**
     * Compares by prefix after trimming both sides, so a feature listed with parameters still
     * matches its bare name. Any failure of the feature query yields false, and each call sends
     * the query anew.
     */
    public boolean isFeatureSupported(String feature)
    {
        boolean supported = false;
        String name = feature.trim();
        try
        {
            Vector features = getFeatures();
            for(int i = 0; i < features.size(); i++)
            {
                String entry = ((String)features.elementAt(i)).trim();
                if (!entry.startsWith(name))
                    continue;
                
                supported = true;
                break;
            }
        }
        catch(FtpException ftpexception)
        {
            supported = false;
        }
        
        return supported;
    }

    /**
     * Returns a stream for the caller to write over the open data connection. With a positive
     * resumePoint, the offset command built from strings[24] goes through openDataConnection and
     * the command naming the file follows as a plain checked command, so append is ignored.
     * Otherwise append chooses between two command prefixes.
     */
    public synchronized OutputStream getOutputStream(String filename, boolean append, long resumePoint)
        throws FtpException
    {
        Counter.checkArgument(filename, strings[34]);
        
        if (resumePoint <= 0L)
            openDataConnection((new StringBuffer()).append(append ? strings[35] : strings[33]).append(filename).toString());
        else
        {
            openDataConnection((new StringBuffer()).append(strings[24]).append(resumePoint).toString());
            sendCommandAndCheck((new StringBuffer()).append(strings[33]).append(filename).toString());
        }
        
        return new FtpBaseImplementation$DataConnectionOutputStream(this, dataConnection);
    }

    public synchronized String uploadUnique(InputStream inputstream, String suggestedName)
        throws FtpException
    {
        return upload(inputstream, suggestedName, false, 0L, 0L, true);
    }

    /**
     * Scans back from the last character until the one before it is a slash: for "a/b/c.txt", i
     * stops at 4 and "c.txt" is returned. With no slash the loop reaches 0 and the whole path
     * comes back, and an empty path makes substring throw.
     */
    private synchronized String getLastPathComponent(String path)
    {
        int i = path.length() - 1;
        
        for(; i > 0; i--)
        {
            if (path.charAt(i - 1) == '/')
                break;
        }
        
        return path.substring(i, path.length());
    }

    /**
     * Picks the reply token that contains the last component of path. With a null path, or when no
     * token matches, the last token of the reply is used, and a null reply gives the empty
     * starting value.
     */
    private synchronized String findMatchingEntry(String reply, String path)
    {
        String entry = emptyStringI;
        
        if (reply != null && path != null)
        {
            String name = getLastPathComponent(path);
            StringTokenizer stringtokenizer = new StringTokenizer(reply);
            while (stringtokenizer.hasMoreElements())
            {
                String token = (String)stringtokenizer.nextElement();
                // This is a substring test, so a short name can match an earlier word of the reply
                // before the one that names the stored file.
                if (token.indexOf(name) != -1)
                {
                    entry = token;
                    break;
                }
            }
            
            if (entry.equals(emptyStringJ))
            {
                // no entry matched, so the last one is taken
                StringTokenizer lastTokens = new StringTokenizer(reply);
                while (lastTokens.hasMoreElements()) 
                    entry = (String)lastTokens.nextElement();
            }
        }
        else if (reply != null)
        {
            StringTokenizer replyTokens = new StringTokenizer(reply);
            while (replyTokens.hasMoreElements()) 
                entry = (String)replyTokens.nextElement();
        }
        
        if (entry.endsWith(emptyStringJ))
            entry = entry.substring(0, entry.length() - 1);
        
        return entry;
    }

    /**
     * Skips offset bytes of the local input, adjusts the mode from targetFile when autoMode is on,
     * opens the data connection with one of three command forms, copies the data and fires an
     * upload event. Unique uploads return the stored name taken from the reply; other uploads
     * return an empty string.
     */
    public synchronized String upload(InputStream inputstream, String remoteFile, boolean append, long offset, long length, boolean unique)
        throws FtpException
    {
        String storedName = emptyStringJ;
        skip(inputstream, offset);
        
        if (autoMode)
            applyTransferMode();
        
        try
        {
            if (unique)
            {
                if (remoteFile != null)
                    openDataConnection((new StringBuffer()).append(strings[39]).append(remoteFile).toString());
                else
                    openDataConnection(strings[38]);
                
                // At this point response still holds the reply to the command that opened the data
                // connection, in both passive and active mode, so the stored name must be read
                // before any other command.
                storedName = findMatchingEntry(response, remoteFile);
            }
            else if (offset <= 0L)
            {
                openDataConnection((new StringBuffer()).append(append ? strings[35] : strings[33]).append(remoteFile).toString());
            }
            else
            {
                openDataConnection((new StringBuffer()).append(strings[24]).append(offset).toString());
                sendCommandAndCheck((new StringBuffer()).append(strings[33]).append(remoteFile).toString());
            }
            
            OutputStream outputstream = dataConnection.getOutputStream();
            long startTime = System.currentTimeMillis();
            // Direction 0 marks an upload, both for progress events and for which way copyAscii
            // translates line endings; the count starts at offset, so the event reports offset
            // plus the bytes sent.
            long transferred = transferStream(inputstream, outputstream, 0, offset, length);
            long elapsed = System.currentTimeMillis() - startTime;
            
            // A unique upload without a suggested name reports the name found in the reply.
            if (remoteFile == null)
                fireEvent(new FtpUploadEvent(ftp, storedName, currentDir, transferred, elapsed));
            else
                fireEvent(new FtpUploadEvent(ftp, remoteFile, currentDir, transferred, elapsed));
        }
        finally 
        {
            // The data connection is closed even when the copy fails, then a pending completion
            // reply is read without an error check, unlike in download.
            dataConnection.close();
            if (hasPendingReply())
                readResponse();
        }

        return storedName;
    }

    /**
     * Returns a stream for the caller to read from the open data connection. With a positive
     * offset, the offset command opens the connection and the command naming the file with
     * strings[25] follows on the control connection.
     */
    public synchronized InputStream getInputStream(String remoteFile, long offset)
        throws FtpException
    {
        Counter.checkArgument(remoteFile, strings[34]);
        if (offset <= 0L)
            openDataConnection((new StringBuffer()).append(strings[25]).append(remoteFile).toString());
        else
        {
            openDataConnection((new StringBuffer()).append(strings[24]).append(offset).toString());
            sendCommandAndCheck((new StringBuffer()).append(strings[25]).append(remoteFile).toString());
        }
        
        return new FtpBaseImplementation$DataConnectionInputStream(this, dataConnection);
    }

    /**
     * Queries the size first so that progress events can report a total; a failed size query is
     * rethrown only when errorOnSizeCommand is set, and otherwise the total stays -1.
     */
    public synchronized void download(OutputStream outputstream, String remoteFile, long offset)
        throws FtpException
    {
        long fileSize = -1L;
        try
        {
            fileSize = getFileSize(remoteFile);
        }
        catch(FtpException ftpexception)
        {
            if (errorOnSizeCommand)
                throw ftpexception;
        }
        
        if (autoMode)
            applyTransferMode();
        
        try
        {
            if (offset <= 0L)
                openDataConnection((new StringBuffer()).append(strings[25]).append(remoteFile).toString());
            else
            {
                openDataConnection((new StringBuffer()).append(strings[24]).append(offset).toString());
                sendCommandAndCheck((new StringBuffer()).append(strings[25]).append(remoteFile).toString());
            }
            
            InputStream inputstream = dataConnection.getInputStream();
            long startTime = System.currentTimeMillis();
            // Direction 1 marks a download; offset seeds the running count, and fileSize is passed
            // as the total.
            long transferred = transferStream(inputstream, outputstream, 1, offset, fileSize);
            long elapsed = System.currentTimeMillis() - startTime;
            fireEvent(new FtpDownloadEvent(ftp, remoteFile, currentDir, transferred, elapsed));
        }
        finally 
        {
            // The completion reply is checked here, so a server-side failure reported after the
            // data ends surfaces as an FtpException from the finally block.
            dataConnection.close();
            if (hasPendingReply())
                readAndCheckResponse();
        }
    }

    /**
     * Parses the second whitespace-separated word of the reply as the size, so the reply line "213
     * 1024" yields 1024. A word that is not a number becomes an FtpException that quotes it.
     */
    public synchronized long getFileSize(String filename)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[51]).append(filename).toString());
        
        // A reply with fewer than two words makes nextToken throw NoSuchElementException, which is
        // not wrapped in FtpException.
        StringTokenizer stringtokenizer = new StringTokenizer(response);
        stringtokenizer.nextToken();
        String size = stringtokenizer.nextToken();
        try
        {
            return Long.parseLong(size);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw new FtpException((new StringBuffer()).append(strings[50]).append(size).toString());
        }
    }

    // the time stamps that the server takes and gives, all in the one zone
    private SimpleDateFormat timeStampFormat()
    {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable parsing
        // state; the pattern is strings[1] and the zone is strings[2].
        SimpleDateFormat simpledateformat = new SimpleDateFormat(strings[1]);
        simpledateformat.setTimeZone(TimeZone.getTimeZone(strings[2]));
        return simpledateformat;
    }

    /**
     * Sends the time-stamp query and parses the reply's second word with timeStampFormat; a word
     * that does not fit the pattern becomes an FtpException that quotes it.
     */
    public synchronized Date getFileTimeStamp(String filename)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[0]).append(filename).toString());
        
        StringTokenizer stringtokenizer = new StringTokenizer(response);
        stringtokenizer.nextToken();
        String timeStamp = stringtokenizer.nextToken();
        try
        {
            return timeStampFormat().parse(timeStamp);
        }
        catch(ParseException parseexception)
        {
            throw new FtpException((new StringBuffer()).append(strings[32]).append(timeStamp).toString());
        }
    }

    /**
     * Sends the prefix strings[27], the time formatted by timeStampFormat, a space and the file
     * name. setFileCreationTime builds the same shape with strings[54], and setFileTimeStamp with
     * the query prefix of getFileTimeStamp.
     */
    public synchronized void setFileModificationTime(String filename, Date date)
        throws FtpException
    {
        String time = timeStampFormat().format(date);
        sendCommandAndCheck((new StringBuffer()).append(strings[27]).append(time).append(" ").append(filename).toString());
    }

    public synchronized void setFileCreationTime(String filename, Date date)
        throws FtpException
    {
        String time = timeStampFormat().format(date);
        sendCommandAndCheck((new StringBuffer()).append(strings[54]).append(time).append(" ").append(filename).toString());
    }

    public synchronized void setFileTimeStamp(String filename, Date date)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[0]).append(timeStampFormat().format(date)).append(" ").append(filename).toString());
    }

    /**
     * The event fires only after the server accepts the deletion, because an error reply throws
     * first.
     */
    public synchronized void deleteFile(String filename)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[23]).append(filename).toString());
        fireEvent(new FtpDeleteFileEvent(this, filename, currentDir));
    }

    /**
     * Two commands in fixed order, source then target; if the first is rejected, the second is
     * never sent and no event fires.
     */
    public synchronized void renameFile(String from, String to)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[18]).append(from).toString());
        sendCommandAndCheck((new StringBuffer()).append(strings[17]).append(to).toString());
        fireEvent(new FtpRenameFileEvent(this, from, to, currentDir));
    }

    /**
     * Builds the listing command, adding the argument after a space only when it is non-empty,
     * then opens the data connection. It returns every line with lineSeparator after each, the
     * last included. An empty listing returns an empty string, because s1 is overwritten with the
     * collected text.
     */
    public synchronized String getDirListingAsString(String s)
        throws FtpException
    {
        String s1 = strings[16];
        StringBuffer stringbuffer = (new StringBuffer()).append(s1);
        String argument = s;
        
        // null and empty arguments both give the bare command.
        if (argument == null)
            argument = emptyStringJ;
        else if (argument.length() > 0)
            argument = (new StringBuffer()).append(" ").append(s).toString();
        else
            argument = emptyStringJ;
        
        s = stringbuffer.append(argument).toString();
        StringBuffer stringbuffer1 = new StringBuffer();
        
        try
        {
            openDataConnection(s);
            InputStreamReader inputstreamreader = getInputStreamReader(dataConnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String line;
            
            while ((line = bufferedreader.readLine()) != null) 
                stringbuffer1.append(line).append(lineSeparator);
            
            s1 = stringbuffer1.toString();
        }
        catch(IOException ioexception)
        {
            throw new FtpException(ioexception.getMessage(), ioexception);
        }
        finally 
        {
            // The listing's completion reply is read without an error check.
            dataConnection.close();
            if (hasPendingReply())
                readResponse();
        }

        return s1;
    }

    /**
     * Sends the same command as getDirListingAsString, but hands the lines to the parser chosen at
     * login. The parsed entries are collected, announced in a listing event and returned, so the
     * method relies on login having set a parser.
     */
    public synchronized Vector getDirListing(String s)
        throws FtpException
    {
        String s1 = strings[16];
        StringBuffer stringbuffer = (new StringBuffer()).append(s1);
        String argument = s;
        
        if (argument == null)
            argument = emptyStringJ;
        else if (argument.length() > 0)
            argument = (new StringBuffer()).append(" ").append(s).toString();
        else
            argument = emptyStringJ;
        
        s = stringbuffer.append(argument).toString();
        
        try
        {
            openDataConnection(s);
            InputStreamReader inputstreamreader = getInputStreamReader(dataConnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            FtpFileParser parser = ftp.getFtpFileParser();
            Vector vectorresult = new Vector();
            
            Enumeration e = parser.parse(bufferedreader);
            while (e.hasMoreElements())
                vectorresult.addElement(e.nextElement());
            
            // Listeners get their own enumeration over the same Vector that is returned.
            fireEvent(new FtpListingEvent(ftp, vectorresult.elements()));
            return vectorresult;
        }
        catch(IOException e)
        {
            throw new FtpException(e.getMessage(), e);
        }

        finally 
        {
            dataConnection.close();   
            if (hasPendingReply())
                readResponse();
        }
    }

    /**
     * Runs an MLSTRequest through a protocol interpreter wrapping this object and returns the
     * single entry it produced; this method is not synchronized itself.
     */
    public FtpFile getMachineFileListing(String filename)
        throws FtpException
    {
        MLSTRequest request = new MLSTRequest();
        request.setFilename(filename);
        request.execute(new FtpProtocolInterpreter(this));
        return request.getFile();
    }

    /**
     * Sends strings[36] followed directly by the path, without the space the other listings add,
     * and a null path is appended as the text "null". Every line goes through the shared
     * mlsdParser, and only entries whose file name passes the filter are kept and announced.
     */
    public Vector getMachineDirListing(String filename, String filter)
            throws FtpException
        {
            // The filter is built before any command is sent, so a bad pattern fails without
            // touching the connection.
            NameFilter listingFilter = createListingFilter(filter);
            try
            {
                openDataConnection((new StringBuffer()).append(strings[36]).append(filename).toString());
                InputStreamReader inputstreamreader = getInputStreamReader(dataConnection.getInputStream());
                BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
                Vector vector = new Vector();

                for(Enumeration e = mlsdParser.parse(bufferedreader); e.hasMoreElements();)
                {
                    FtpFile ftpfile = (FtpFile)e.nextElement();
                    if (listingFilter.accept(ftpfile.getFilename()))
                        vector.addElement(ftpfile);
                }

                fireEvent(new FtpListingEvent(ftp, vector.elements()));
                return vector;
            }
            catch(IOException ioexception)
            {
                throw new FtpException(ioexception.getMessage(), ioexception);
            }
            finally 
            {
                dataConnection.close();
                if (hasPendingReply())
                    readResponse();
            }
        }
    
    
    /**
     * A null filter keeps every entry.
     */
    public Vector getMachineDirListing(String path)
        throws FtpException
    {
        return getMachineDirListing(path, null);
    }

    /**
     * Runs a FeatRequest and copies its array into a Vector; isFeatureSupported and
     * negotiateCompression call this, each time sending the request again.
     */
    public Vector getFeatures()
        throws FtpException
    {
        FeatRequest featrequest = new FeatRequest();
        featrequest.execute(new FtpProtocolInterpreter(this));
        String features[] = featrequest.getFeatures();
        return new Vector(Arrays.asList(features));
    }

    /**
     * Handles its argument like the other listings, but each raw line from the data connection
     * becomes one element, with no parsing and no event.
     */
    public synchronized Vector getNameListing(String s)
        throws FtpException
    {
        String s1 = strings[37];
        StringBuffer stringbuffer = (new StringBuffer()).append(s1);
        String argument = s;
        
        if (argument == null)
            argument = emptyStringJ;
        else if (argument.length() > 0)
            argument = (new StringBuffer()).append(" ").append(s).toString();
        else
            argument = emptyStringJ;
        
        s = stringbuffer.append(argument).toString();

        try
        {
            openDataConnection(s);
            InputStreamReader inputstreamreader = getInputStreamReader(dataConnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            Vector vector = new Vector();

            String line;
            while ((line = bufferedreader.readLine()) != null) 
                vector.addElement(line);
            
            return vector;
        }
        catch(IOException ioexception)
        {
            throw new FtpException(ioexception.getMessage(), ioexception);
        }
        finally 
        {
            dataConnection.close();  
            if (hasPendingReply())
                readResponse();
        }

    }

    /**
     * Cuts the directory out of the reply between the positions of a leading and a trailing
     * marker; any exception from that cut becomes an FtpException with strings[55].
     */
    public synchronized String getDir()
        throws FtpException
    {
        sendCommandAndCheck(strings[56]);
        try
        {
            return response.substring(response.indexOf("") + 1, response.lastIndexOf(""));
        }
        catch(Exception exception)
        {
            throw new FtpException(strings[55], exception);
        }
    }

    /**
     * After the change is accepted, currentDir is read back from the server rather than taken from
     * path, so the event carries the directory the server reports.
     */
    public synchronized void setDir(String path)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[53]).append(path).toString());
        currentDir = getDir();
        fireEvent(new FtpChangeDirEvent(this, currentDir));
    }

    /**
     * Same read-back as setDir, after a fixed command.
     */
    public synchronized void dirUp()
        throws FtpException
    {
        sendCommandAndCheck(strings[22]);
        currentDir = getDir();
        fireEvent(new FtpChangeDirEvent(this, currentDir));
    }

    public synchronized void setErrorOnSizeCommand(boolean errorOnSizeCommand)
    {
        this.errorOnSizeCommand = errorOnSizeCommand;
    }

    public synchronized boolean getErrorOnSizeCommand()
    {
        return errorOnSizeCommand;
    }

    /**
     * The event carries the path as given and the current directory it was made from.
     */
    public synchronized void makeDir(String path)
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[26]).append(path).toString());
        fireEvent(new FtpCreateDirEvent(this, path, currentDir));
    }

    /**
     * A recursive request is handed to deleteDirRecursive; only the non-recursive branch here
     * sends a command and fires an event.
     */
    public synchronized void deleteDir(String path, boolean recursive)
        throws FtpException
    {
        if (recursive)
        {
            deleteDirRecursive(path);
            return;
        }
        else
        {
            sendCommandAndCheck((new StringBuffer()).append(strings[58]).append(path).toString());
            fireEvent(new FtpDeleteDirEvent(this, path, currentDir));
            return;
        }
    }

    /**
     * Returns everything after the first space of the reply, trimmed, which drops the reply code.
     * A reply with no space makes indexOf return -1, and substring then throws.
     */
    public synchronized String getSystemType()
        throws FtpException
    {
        sendCommandAndCheck(strings[13]);
        return response.substring(response.indexOf(" ")).trim();
    }

    /**
     * Sends a fixed command and returns the reply; isConnected uses it as its probe.
     */
    public synchronized String noop()
        throws FtpException
    {
        sendCommandAndCheck(strings[44]);
        return response;
    }

    /**
     * AUTO is reported whenever autoMode is on, even though transferMode still holds the last mode
     * stored.
     */
    public synchronized int getTransferMode()
    {
        if (autoMode)
            return Ftp.AUTO;
        else
            return transferMode;
    }

    public synchronized void setUseEPSV(boolean useEpsv)
    {
        this.useEpsv = useEpsv;
    }

    public synchronized boolean getUseEPSV()
    {
        return useEpsv;
    }

    /**
     * Only ASCII and BINARY send a command, and only when they differ from the stored mode. AUTO
     * sends nothing but is stored, after which transferStream sees a mode other than BINARY and
     * uses the ASCII copy.
     */
    public synchronized void setTransferMode(int mode)
        throws FtpException
    {
        switch(mode)
        {
        case Ftp.AUTO:
            break;

        case Ftp.ASCII:
            if (transferMode == Ftp.ASCII)
                return;
            sendCommandAndCheck(strings[42]);
            break;

        case Ftp.BINARY:
            if (transferMode == Ftp.BINARY)
                return;
            sendCommandAndCheck(strings[9]);
            break;

        default:
            // An unknown value is rejected with the value in the message, and transferMode is left
            // unchanged.
            throw new FtpException((new StringBuffer()).append(strings[43]).append(mode).toString());
        }
        transferMode = mode;
    }

    /**
     * Looks up the MIME type of targetFile by its name. A primary type equal to strings[15]
     * switches a binary session to ASCII, and any other type switches to binary. Any failure,
     * including one from setTransferMode, is wrapped in FtpException with strings[14].
     */
    private synchronized void applyTransferMode()
        throws FtpException
    {
        // MimetypesFileTypeMap returns application/octet-stream for names it does not know.
        String mimeType = (new MimetypesFileTypeMap()).getContentType(targetFile);
        try
        {
            ContentType contenttype = new ContentType(mimeType);
            if (contenttype.getPrimaryType().equals(strings[15]))
            {
                if (transferMode == Ftp.BINARY)
                    setTransferMode(Ftp.ASCII);
                
                return;
            }
            else
            {
                if (transferMode == Ftp.BINARY)
                    return;
                setTransferMode(Ftp.BINARY);
                return;
            }
        }
        catch(Exception exception)
        {
            throw new FtpException(strings[14], exception);
        }
    }

    public synchronized boolean isPassive()
    {
        return passive;
    }

    public synchronized void setPassive(boolean passive)
    {
        this.passive = passive;
    }

    /**
     * Buffer sizes are applied to the data connection only.
     */
    public synchronized void setSendBufferSize(int size)
    {
        dataConnection.setSendBufferSize(size);
    }

    public synchronized void setReceiveBufferSize(int size)
    {
        dataConnection.setReceiveBufferSize(size);
    }

    /**
     * Rejects the address when isDottedAddress does not accept it; once stored, non-extended
     * passive replies take their host pieces from it.
     */
    public synchronized void setNATAddress(String address)
        throws FtpException
    {
        if (!isDottedAddress(address))
        {
            throw new FtpException(strings[5]);
        }
        else
        {
            natAddress = address;
            return;
        }
    }

    /**
     * Takes effect at the next connect, where the negotiation happens.
     */
    public synchronized void setCompression(boolean compression)
    {
        this.compression = compression;
    }

    public synchronized boolean getCompression()
    {
        return compression;
    }

    /**
     * Parses the first three characters of the last reply: "550 No such file" gives 550. A reply
     * shorter than three characters, or with non-digits there, gives -1.
     */
    public synchronized int getResponseCode()
    {
        try
        {
            return Integer.parseInt(response.substring(0, 3));
        }
        catch(Exception exception)
        {
            return -1;
        }
    }

    public synchronized int getDataPort()
    {
        return dataPort;
    }

    public synchronized void setConnectBeforeCommand(boolean connectBeforeCommand)
    {
        this.connectBeforeCommand = connectBeforeCommand;
    }

    public synchronized boolean getConnectBeforeCommand()
    {
        return connectBeforeCommand;
    }

    public synchronized void setDataPort(int dataPort)
    {
        this.dataPort = dataPort;
    }

    public synchronized int getDataPortStart()
    {
        return dataPortStart;
    }

    public synchronized int getDataPortEnd()
    {
        return dataPortEnd;
    }

    /**
     * The start may not exceed the current end. Both begin at 0, so to widen the range raise the
     * end first, for example setDataPortEnd(6000) and then setDataPortStart(5000).
     */
    public synchronized void setDataPortStart(int start)
    {
        if (start > dataPortEnd)
            throw new IllegalArgumentException(strings[57]);
        else
            dataPortStart = start;
    }

    /**
     * The end may not drop below the current start.
     */
    public synchronized void setDataPortEnd(int end)
    {
        if (end < dataPortStart)
            throw new IllegalArgumentException(strings[19]);
        else
            dataPortEnd = end;
    }

    /**
     * Sends the user command. The password command follows only when the reply code is not 230 and
     * a password is set, and the account command follows whenever account is non-null. Each step
     * throws on an error reply, so a rejected user stops before the password is sent.
     */
    private synchronized void authenticate()
        throws FtpException
    {
        sendCommandAndCheck((new StringBuffer()).append(strings[31]).append(user).toString());
        
        int code;
        try
        {
            // getResponseCode returns -1 rather than throwing, so a malformed reply goes on to the
            // password step.
            code = getResponseCode();
        }
        catch(Exception exception)
        {
            throw new FtpException((new StringBuffer()).append(strings[29]).append(response).toString());
        }

        // Code 230 means the login finished with the user command alone, so no password is sent.
        if (code != 230 && password != null)
            sendCommandAndCheck((new StringBuffer()).append(strings[30]).append(password).toString());
        
        if (account != null)
            sendCommandAndCheck((new StringBuffer()).append(strings[28]).append(account).toString());
    }

    /**
     * Builds one command from strings[45], the old password, strings[46] and the new password, and
     * sends it checked.
     */
    public synchronized void changePassword(String oldPassword, String newPassword)
        throws FtpException
    {
        String s = strings[45];
        StringBuffer stringbuffer = (new StringBuffer()).append(s).append(oldPassword);
        String s1 = strings[46];
        s = stringbuffer.append(s1).append(emptyStringJ).append(newPassword).append(emptyStringJ).toString();
        sendCommandAndCheck(s);
    }

    /**
     * Sends the closing command but ignores any failure, so the socket is closed and the streams
     * dropped even when the server is already gone; after this, sendCommand fails in
     * ensureConnected.
     */
    private void closeSession()
    {
        try
        {
            sendCommandAndCheck(strings[21]);
        }
        catch(Exception exception) { }

        controlConnection.close();
        // Nulling the streams leaves initStreams in the next connect to build fresh ones.
        reader = null;
        writer = null;
    }

    /**
     * Requires an open control connection, fires a command event with the raw text, then writes
     * the command with lineSeparator and flushes so it leaves at once. An IOException becomes
     * FtpConnectionLostException. No reply is read here, so callers must call readResponse before
     * sending the next command.
     */
    public void sendCommand(String cmd)
            throws FtpException
        {
            ensureConnected();
            fireEvent(new FtpCommandEvent(ftp, cmd));
            try
            {
                StringBuffer stringbuffer = (new StringBuffer()).append(cmd);
                writer.write(stringbuffer.append(lineSeparator).toString());
                writer.flush();
                debugPrint(maskPassword(cmd));
            }
            catch(IOException e)
            {
                throw new FtpConnectionLostException(e.getMessage(), e);
            }
        }

    // keeps the login password out of the debug output
    private String maskPassword(String cmd)
    {
        // Only an exact match of the login password command is masked: with password "pw" the
        // debug line shows that command's prefix followed by four asterisks, while the command
        // event still carries the raw text.
        if (password != null && password.length() > 0 && cmd.equals((new StringBuffer()).append(strings[30]).append(password).toString()))
            return (new StringBuffer()).append(strings[30]).append("****").toString();
        
        return cmd;
    }

    /**
     * The send-and-check most operations use; unlike issueCommandCheck, it never reads a second
     * pending reply.
     */
    private void sendCommandAndCheck(String command)
        throws FtpException
    {
        sendCommand(command);
        readAndCheckResponse();
    }

    /**
     * Looks for strings[52] in the feature list and, when found, sends that same text as a
     * command. The reply is read but not checked, and the data connection is switched to
     * compressed mode whatever the reply says.
     */
    private void negotiateCompression()
        throws FtpException
    {
        if (isFeatureSupported(strings[52]))
        {
            sendCommand(strings[52]);
            readResponse();
            dataConnection.setCompression(true);
        }
        else
        {
            dataConnection.setCompression(false);
        }
    }

    /**
     * When isErrorResponse accepts the reply, throws FtpException carrying the full reply text,
     * which stays in response for getResponse.
     */
    private void readAndCheckResponse()
        throws FtpException
    {
        readResponse();

        if (isErrorResponse())
        {
            throw new FtpException(response);
        }
    }

    /**
     * Clears response, reads a reply line, skips blank lines, and when the fourth character is a
     * dash keeps reading until the closing line. The joined text goes into response and a response
     * event fires. End of stream before any line leaves response empty.
     */
    public void readResponse()
        throws FtpException
    {
        response = emptyStringG;
        StringBuffer stringbuffer = new StringBuffer();

        try
        {
            String line = reader.readLine();
            // leading empty lines are skipped
            boolean blank = line != null && line.trim().equals("");

            while (blank) 
            {
                line = reader.readLine();
                blank = line.equals("");
            }
            
            debugPrint(line);
            if (line != null)
                stringbuffer.append(line).append(lineSeparator);
            
            if (isMultilineResponse(line))
                readMultilineResponse(stringbuffer);
        }
        catch(IOException ioexception)
        {
            throw new FtpConnectionLostException(ioexception.getMessage(), ioexception);
        }
        response = stringbuffer.toString();
        fireEvent(new FtpResponseEvent(ftp, response));
    }

    /**
     * Wraps the control connection's streams in a reader and writer using encodingWire when it is
     * set, otherwise the platform default charset; an unknown charset name becomes FtpException.
     */
    private void initStreams()
            throws FtpException
        {
            try
            {
                InputStream inputstream = controlConnection.getInputStream();
                OutputStream outputstream = controlConnection.getOutputStream();

                if (encodingWire != null)
                {

                    reader = new BufferedReader(new InputStreamReader(inputstream, encodingWire));
                    writer = new BufferedWriter(new OutputStreamWriter(outputstream, encodingWire));
                }
                else
                {
                    reader = new BufferedReader(new InputStreamReader(inputstream));
                    writer = new BufferedWriter(new OutputStreamWriter(outputstream));
                }

            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                throw new FtpException(unsupportedencodingexception.getMessage(), unsupportedencodingexception);
            }
        }
    
    
    /**
     * Wraps both streams in buffers and picks the copy routine from transferMode, rethrowing any
     * IOException as FtpException; neither stream is closed here.
     */
    private long transferStream(InputStream inputstream, OutputStream outputstream, int direction, long offset, long total)
        throws FtpException
    {
        BufferedInputStream bufferedinputstream = new BufferedInputStream(inputstream);
        BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(outputstream);
        try
        {
            long count;
            if (transferMode == Ftp.BINARY)
                count = copyBinary(bufferedinputstream, bufferedoutputstream, direction, offset, total);
            else
                count = copyAscii(bufferedinputstream, bufferedoutputstream, direction, offset, total);
            
            return count;
        }
        catch(IOException ioexception)
        {
            throw new FtpException(ioexception.getMessage(), ioexception);
        }
    }

    /**
     * Copies blocks of blockSize bytes and flushes after each one, adding each count to done. When
     * interrupted is seen, the block just read is dropped and the loop stops, so the returned
     * count is short. Progress events are built only when listeners exist.
     */
    private long copyBinary(BufferedInputStream bufferedinputstream, BufferedOutputStream bufferedoutputstream, int direction, long done, long total)
        throws IOException
    {
        byte buffer[] = new byte[blockSize];

        int read;
        while ((read = bufferedinputstream.read(buffer)) != -1) 
        {
            if (interrupted)
                break;
            
            bufferedoutputstream.write(buffer, 0, read);
            bufferedoutputstream.flush();
            done += read;

            if (!hasListeners())
                continue;
            
            fireEvent(new FtpProgressEvent(ftp, targetFile, targetPath, direction, done, total));
        }

        return done;
    }

    /**
     * Translates line endings through a small matcher: matched counts how many bytes of
     * fromLineEnd have been seen in a row, and a full match writes toLineEnd instead. Other bytes
     * pass through convertByte between disk and wire encodings. Output collects in a
     * ByteArrayOutputStream that is written out once done passes nextFlush, and the rest is
     * written at the end.
     */
    private long copyAscii(BufferedInputStream bufferedinputstream, BufferedOutputStream bufferedoutputstream, int direction, long done, long total)
        throws IOException, FtpException
    {
        byte fromLineEnd[];
        byte toLineEnd[];
        // The local-side line ending is read from the system property named by strings[41]; it is
        // the source ending on upload (direction 0) and the target ending on download.
        String localLineEnd = System.getProperties().getProperty(strings[41]);
        if (direction == 0)
        {
            fromLineEnd = localLineEnd.getBytes();
            toLineEnd = lineSeparator.getBytes();
        }
        else
        {
            fromLineEnd = lineSeparator.getBytes();
            toLineEnd = localLineEnd.getBytes();
        }
        int matched = 0;
        // For offset 1000 and blockSize 4096, the first write-out happens once done reaches 5096.
        long nextFlush = done + blockSize;
        byte buffer[] = new byte[blockSize];
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        int read;

        while ((read = bufferedinputstream.read(buffer)) != -1)
        {
            if (interrupted)
                break;
            for(int k = 0; k < read; k++)
            {
                // For a two-byte ending such as CR LF, CR moves matched to 1 and the next LF
                // completes it, writing toLineEnd and adding its length to done.
                if (buffer[k] == fromLineEnd[matched])
                {
                    matched++;
                    if (matched == fromLineEnd.length)
                    {
                        bytearrayoutputstream.write(toLineEnd);
                        done += toLineEnd.length;
                        matched = 0;
                    }
                    continue;
                }
                if (matched > 0)
                {
                    // a broken partial line ending is written as read, the current byte unconverted
                    bytearrayoutputstream.write(fromLineEnd, 0, matched);
                    done += matched;
                    matched = 0;
                }
                else if (direction == 0)
                {
                    buffer[k] = (byte)convertByte(buffer[k], getDiskEncoding(), getWireEncoding());
                }
                else
                {
                    buffer[k] = (byte)convertByte(buffer[k], getWireEncoding(), getDiskEncoding());
                }
                bytearrayoutputstream.write(buffer[k]);
                done++;
            }

            // Output is held back until done reaches nextFlush. nextFlush moves forward only when
            // listeners exist, so without listeners every block after the first write-out is
            // written at once.
            if (done < nextFlush)
                continue;
            
            bufferedoutputstream.write(bytearrayoutputstream.toByteArray());
            bufferedoutputstream.flush();

            bytearrayoutputstream.reset();
            if (!hasListeners())
                continue;
            
            fireEvent(new FtpProgressEvent(ftp, targetFile, targetPath, direction, done, total));
            nextFlush = done + blockSize;
        }

        // Whatever is still buffered is written before the final flush, and a closing progress
        // event is then passed to fireEvent regardless of hasListeners.
        byte rest[] = bytearrayoutputstream.toByteArray();

        if (rest != null && rest.length > 0)
        {
            bufferedoutputstream.write(rest);
            bytearrayoutputstream.reset();
        }
        
        bufferedoutputstream.flush();
        fireEvent(new FtpProgressEvent(ftp, targetFile, targetPath, direction, done, total));
        return done;
    }

    /**
     * Returns b unchanged when either encoding is null or empty, or when both name the same
     * charset ignoring case. Otherwise it decodes the single byte in fromEncoding and returns the
     * first byte of its encoding in toEncoding.
     */
    private int convertByte(int b, String fromEncoding, String toEncoding)
        throws IOException
    {

        if (fromEncoding == null)
            return b;
        
        if (toEncoding == null)
            return b;
        
        if (fromEncoding.length() == 0)
            return b;
        
        if (toEncoding.length() == 0)
            return b;
        
        if (fromEncoding.equalsIgnoreCase(toEncoding))
            return b;
        
        byte bytes[] = new byte[1];
        bytes[0] = (byte)b;

        return (new String(bytes, fromEncoding)).getBytes(toEncoding)[0];
    }

    /**
     * Gives the current data connection's stream; it reads meaningful data only after
     * openDataConnection has run.
     */
    public InputStream getDataInputStream()
            throws FtpException
        {
            return dataConnection.getInputStream();
        }
    
    /**
     * Opens the data connection and sends command at the point the mode requires. In passive mode
     * it requests an endpoint, parses the reply and connects, sending command before or after
     * connecting as connectBeforeCommand says. If the connect fails and the target was not the
     * control host, it retries once against that host and remembers it in dataHost. In active mode
     * it listens, announces the port, sends command, then accepts.
     */
    public void openDataConnection(String command)
        throws FtpException
    {
        if (passive)
        {
            try
            {
                requestPassiveMode();
            }
            catch(FtpException ftpexception)
            {
                // A rejected passive request turns passive off and redoes the whole job in active
                // mode through the recursive call; the check below then returns.
                passive = false;
                openDataConnection(command);
            }
            
            if (!passive)
                return;
            
            // response still holds the passive reply here, since nothing has been sent after
            // requestPassiveMode.
            String parts[] = parsePassiveReply(response);
            // The control socket's address serves as the default target and as the test of whether
            // a fallback is left to try.
            String hostAddress = ((SocketConnection)controlConnection).getSocket().getInetAddress().getHostAddress();
            // A remembered fallback host comes first; otherwise passiveDataHost chooses, given the
            // configured host name instead of the socket's address when a proxy is set.
            String address = dataHost != null ? dataHost : passiveDataHost(parts, proxyHostname == null ? hostAddress : host);
            
            // With connectBeforeCommand off, the command and its reply come before the data socket
            // is connected.
            if (!connectBeforeCommand)
                sendCommandAndCheck(command);
            
            try
            {
                if (proxyHostname == null)
                    dataConnection.openOutgoing(address, parsePassivePort(parts), timeout, linger);
                else
                    dataConnection.openOutgoing(address, parsePassivePort(parts), timeout, linger, proxyHostname, proxyPort, 
                            proxyUsername, proxyPassword, proxyType);
                
                if (connectBeforeCommand)
                    sendCommandAndCheck(command);
                
                return;
            }
            catch(Exception exception)
            {
                // When the failing address already is the control host, nothing else is left to
                // try, so the failure is rethrown with strings[48] and the address.
                if (hostAddress.equals(address))
                {
                    throw new FtpException((new StringBuffer()).append(strings[48]).append(address).toString(), exception);
                }
                else
                {
                    // retry against the host of the control connection
                    dataHost = hostAddress;

                    debugPrint((new StringBuffer()).append(strings[48]).append(address).append(strings[47]).append(hostAddress).toString());
                    // The retry connects directly without the proxy settings, and its own failure
                    // is not caught here.
                    dataConnection.openOutgoing(dataHost, parsePassivePort(parts), timeout, linger);
                    if (connectBeforeCommand)
                        sendCommandAndCheck(command);
                    return;
                }
            }
        }
        else
        {
            // The local socket must be listening before the port command announces it, and the
            // transfer command must be sent before openIncoming waits for the server to connect.
            dataConnection.prepareIncoming(dataPortStart, dataPortEnd, timeout);
            sendCommandAndCheck((new StringBuffer()).append(strings[49]).append(buildPortArgument()).toString());
            sendCommandAndCheck(command);
            dataConnection.openIncoming(timeout, linger);
            return;
        }
    }

    public void closeDataConnection()
    {
        dataConnection.close();
    }

    // passive data connections go to the control host unless a NAT address is configured
    private String passiveDataHost(String parts[], String controlHost)
    {
        // With a NAT address and EPSV off, parts already starts with the NAT address pieces from
        // buildNatPassiveReply, so formatAddress joins those.
        if (!useEpsv && StringUtil.hasText(natAddress))
            return formatAddress(parts);
        
        return controlHost;
    }

    /**
     * Joins the first four pieces with emptyStringJ between them; the port pieces after them are
     * left out.
     */
    private String formatAddress(String parts[])
    {
        return (new StringBuffer()).append(parts[0]).append(emptyStringJ).append(parts[1]).append(emptyStringJ).append(parts[2]).append(emptyStringJ).append(parts[3]).toString();
    }

    /**
     * The array is sized from countTokens before any token is taken, so the tokenizer must not
     * have been read from.
     */
    private String[] toTokenArray(StringTokenizer stringtokenizer)
    {
        String tokens[] = new String[stringtokenizer.countTokens()];
        int i = 0;
        while (stringtokenizer.hasMoreTokens()) 
            tokens[i++] = stringtokenizer.nextToken();
        return tokens;
    }

    // every address is accepted; the token count does not change the result
    private boolean isDottedAddress(String address)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(address.substring(0, address.length()), emptyStringJ);
        int count = stringtokenizer.countTokens();
        boolean dotted = true;
        if (count == 4)
            dotted = true;
        return dotted;
    }

    /**
     * A classic reply splits the port into two bytes: pieces 19 and 137 at positions 4 and 5 give
     * 19 * 256 + 137 = 5001. In extended mode, parts[4] is read as the whole port.
     */
    private int parsePassivePort(String parts[])
    {
        if (!useEpsv)
        {
            int high = Integer.parseInt(parts[4]);
            high *= 256;
            int low = Integer.parseInt(parts[5]);
            return high + low;
        }
        else
        {
            return Integer.parseInt(parts[4]);
        }
    }

    /**
     * Returns the reply split into at least six pieces, host pieces first and port bytes last. The
     * pieces are taken from between two delimiters when the first is found, or else from the
     * reply's second space-separated word, and fewer than six pieces is an error. EPSV and NAT
     * settings are routed to their own builders.
     */
    private String[] parsePassiveReply(String reply)
        throws FtpException
    {
        if (useEpsv)
            return parseExtendedPassiveReply(reply);
        
        if (!StringUtil.hasText(natAddress))
        {
            int start = reply.indexOf("");
            StringTokenizer tokenizer;
            if (start == -1)
            {
                // getSecondToken accepts only a reply of exactly two space-separated words.
                reply = getSecondToken(reply);
                tokenizer = new StringTokenizer(reply, emptyStringI);
            }
            else
            {
                int end = reply.indexOf("", start);
                tokenizer = new StringTokenizer(reply.substring(start + 1, end), emptyStringI);
            }

            int count = tokenizer.countTokens();
            if (count < 6)
                throw new FtpException(strings[40]);
            
            String parts[] = new String[count];
            
            for(int i = 0; i < parts.length; i++)
                parts[i] = tokenizer.nextToken();

            return parts;
        }
        else
        {
            return buildNatPassiveReply(reply);
        }
    }

    /**
     * Combines the NAT address pieces with the last two pieces of the server's reply; a four-piece
     * NAT address gives six entries, the layout parsePassivePort and formatAddress read.
     */
    private String[] buildNatPassiveReply(String reply)
        throws FtpException
    {
        if (isDottedAddress(natAddress))
        {
            StringTokenizer natTokens = new StringTokenizer(natAddress.substring(0, natAddress.length()), emptyStringJ);
            int start = reply.indexOf("");
            int end = reply.indexOf("");
            String replyParts[] = toTokenArray(new StringTokenizer(reply.substring(start + 1, end), emptyStringJ));
            int count = natTokens.countTokens();
            String parts[] = new String[count + 2];
            int j = 0;
            
            for(; j < count; j++)
                parts[j] = natTokens.nextToken();

            // the port comes from the server's reply, the address from the NAT setting
            parts[j] = replyParts[replyParts.length - 2];
            parts[j + 1] = replyParts[replyParts.length - 1];
            return parts;
        }
        else
        {
            throw new FtpException(strings[5]);
        }
    }

    /**
     * Takes the port from the reply's argument and appends it to the pieces of the control
     * socket's own address. A reply with neither expected marker becomes an FtpException with
     * strings[20].
     */
    private String[] parseExtendedPassiveReply(String reply)
        throws FtpException
    {
        int start;
        int end;
        int k = reply.indexOf("");
        if (k != -1)
        {
            start = reply.indexOf("");
            end = reply.indexOf("");
        }
        else
        {
            k = reply.indexOf("");
            if (k == -1)
                throw new FtpException(strings[20]);
            
            start = reply.indexOf("");
            end = reply.length();
        }

        String argument = reply.substring(start + 1, end);
        // Only the first token of the argument is kept as the port.
        String passivePort = new StringTokenizer(argument.substring(0, argument.length()), emptyStringJ).nextToken();
        String hostAddress = ((SocketConnection)controlConnection).getSocket().getInetAddress().getHostAddress();

        StringTokenizer hostTokens = new StringTokenizer(hostAddress.substring(0, hostAddress.length()), emptyStringJ);
        int count = hostTokens.countTokens();
        String parts[] = new String[count + 1];

        int n = 0;
        while (n < count)
        {
            parts[n] = hostTokens.nextToken();
            n++;
        }

        parts[n] = passivePort;
        return parts;
    }

    private String getSecondToken(String reply)
        throws FtpException
    {
        StringTokenizer stringtokenizer = new StringTokenizer(reply, " ");

        if (stringtokenizer.countTokens() != 2)
            throw new FtpException(strings[4]);
        
        stringtokenizer.nextToken();
        return stringtokenizer.nextToken();
    }

    /**
     * Builds the argument of the port command: each byte of the local address as an unsigned
     * decimal, then the listening port's high and low bytes, so port 5001 gives 19 and 137.
     * getPortAddress overrides the control socket's local address when it is set.
     */
    private String buildPortArgument()
        throws FtpException
    {
        byte address[];
        try
        {
            if (getPortAddress() != null)
            {
                address = InetAddress.getByName(getPortAddress()).getAddress();
            }
            else
            {
                address = ((SocketConnection)controlConnection).getSocket().getLocalAddress().getAddress();
            }
        }
        catch(Exception exception)
        {
            throw new FtpException(exception.getMessage(), exception);
        }

        String argument = emptyStringJ;
        for(int i = 0; i < address.length; i++)
        {
            // Masking with 0xff turns a signed byte such as -64 into 192.
            argument = (new StringBuffer()).append(argument).append(address[i] & 0xff).append(emptyStringJ).toString();
        }

        // prepareIncoming must already have bound the server socket, or there is no local port to
        // read.
        int localPort = ((SocketConnection)dataConnection).getServerSocket().getLocalPort();

        return (new StringBuffer()).append(argument).append(Integer.toString(localPort >> 8 & 0xff)).append(emptyStringJ)
                .append(Integer.toString(localPort & 0xff)).toString();
    }

    /**
     * Guards each sendCommand; a closed control connection gives a plain FtpException with
     * strings[3], not a lost-connection exception.
     */
    private void ensureConnected()
        throws FtpException
    {
        if (!controlConnection.isOpen())
            throw new FtpException(strings[3]);
        
        return;
    }

    /**
     * A line such as "211-Features" opens a multi-line reply: a three-character code followed by a
     * dash at index 3.
     */
    private boolean isMultilineResponse(String line)
    {
        if (line == null)
            return false;
        if (line.length() <= 3)
            return false;
        return line.charAt(3) == '-';
    }

    /**
     * Reads until a line starts with the same code and a space, such as "211 End" after
     * "211-Features"; lines in between are kept as text whatever they start with. End of stream
     * also ends the loop, without an error.
     */
    private void readMultilineResponse(StringBuffer stringbuffer)
        throws IOException
    {
        String code = stringbuffer.toString().substring(0, 3);
        String lastLinePrefix = (new StringBuffer()).append(code).append(" ").toString();
        String line;
        while ((line = reader.readLine()) != null)
        {
            debugPrint(line);
            stringbuffer.append(line).append(lineSeparator);

            if (line.startsWith(lastLinePrefix))
                break;
        }
    }

    /**
     * Tests the last reply for a fixed prefix; callers read one more reply when it matches.
     */
    private boolean hasPendingReply()
    {
        return response.startsWith("");
    }

    /**
     * Sends the classic or the extended passive request depending on useEpsv; an error reply
     * throws, and openDataConnection uses that to fall back to active mode.
     */
    private void requestPassiveMode()
        throws FtpException
    {
        if (!useEpsv)
        {
            sendCommandAndCheck(strings[6]);
            return;
        }
        else
        {
            sendCommandAndCheck(strings[7]);
            return;
        }
    }

    /**
     * Treats the reply as an error when it starts with either of two fixed prefixes.
     */
    private boolean isErrorResponse()
    {
        boolean flag = response.startsWith("");
        if (!flag)
        {
            flag = response.startsWith("");
            if (!flag)
                return false;
        }
        return true;
    }

    /**
     * A null or empty pattern accepts every name; otherwise the shared factory builds the filter,
     * and any failure becomes FtpException.
     */
    private NameFilter createListingFilter(String filter)
            throws FtpException
        {
            try
            {
                if (StringUtil.hasText(filter))
                    return filterFactory.create(filter);

                return new AcceptAllNameFilter();
            }
            catch(Exception exception)
            {
                throw new FtpException(exception.getMessage(), exception);
            }
        }
    
    
    /**
     * XORs each character with one of five masks chosen by its index modulo 5, so index 7 uses the
     * third mask; applying it twice gives back the input, and the result is interned.
     */
    private static String decode(String buff)
    {
        char[] x = buff.toCharArray();
        for (int i = 0;i < x.length;i++)
        {
            int y = i % 5;
            char mask;
            switch (y)
            {
            case 0:
                mask = 46;
                break;
            case 1:
                mask = 96;
                break;
            case 2:
                mask = 52;
                break;
            case 3:
                mask = 11;
                break;
            default:
                mask = 82;
                break;
            }
            x[i] = (char)(x[i] ^ mask);
        }
        return new String(x).intern();
    }
    
    
    /**
     * Fills lineSeparator and all 59 entries of strings before any instance exists, then creates
     * the MLSDParser and the filter factory that every instance shares.
     */
    static
    {
        lineSeparator = decode("");
        String[] m = new String[59];
        m[0] = decode("");
        m[1] = decode("");
        m[2] = decode("");
        m[3] = decode("");
        m[4] = decode("");
        m[5] = decode("");
        m[6] = decode("");
        m[7] = decode("");
        m[8] = decode("");
        m[9] = decode("");
        m[10] = decode("");
        m[11] = decode("");
        m[12] = decode("");
        m[13] = decode("");
        m[14] = decode("");
        m[15] = decode("");
        m[16] = decode("");
        m[17] = decode("");
        m[18] = decode("");
        m[19] = decode("");
        m[20] = decode("");
        m[21] = decode("");
        m[22] = decode("");
        m[23] = decode("");
        m[24] = decode("");
        m[25] = decode("");
        m[26] = decode("");
        m[27] = decode("");
        m[28] = decode("");
        m[29] = decode("");
        m[30] = decode("");
        m[31] = decode("");
        m[32] = decode("");
        m[33] = decode("");
        m[34] = decode("");
        m[35] = decode("");
        m[36] = decode("");
        m[37] = decode("");
        m[38] = decode("");
        m[39] = decode("");
        m[40] = decode("");
        m[41] = decode("");
        m[42] = decode("");
        m[43] = decode("");
        m[44] = decode("");
        m[45] = decode("");
        m[46] = decode("");
        m[47] = decode("");
        m[48] = decode("");
        m[49] = decode("");
        m[50] = decode("");
        m[51] = decode("");
        m[52] = decode("");
        m[53] = decode("");
        m[54] = decode("");
        m[55] = decode("");
        m[56] = decode("");
        m[57] = decode("");
        m[58] = decode("");
        strings = m;
        mlsdParser = new MLSDParser();
        filterFactory = new DefaultNameFilterFactory();

    }
    
    
}
