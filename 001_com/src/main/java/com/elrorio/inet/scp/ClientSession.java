/*
 * Speaks the receiving side of scp over an input and output stream. receiveMessage reads a code
 * byte and turns the rest of the line into a message object. sendMessage writes status replies and
 * flushes each one at once. After a "C" message, download must be called for exactly its length
 * before the next receiveMessage, since file bytes and messages share the input stream. The
 * current folder, the pending time and the file name are kept here for the handlers to read and
 * update between messages.
 */
package com.elrorio.inet.scp;

import com.elrorio.inet.scp.assemblers.OkMessageAssembler;
import com.elrorio.inet.scp.assemblers.TimeMessageAssembler;
import com.elrorio.inet.scp.messages.CdupMessage;
import com.elrorio.inet.scp.messages.DirectoryMessage;
import com.elrorio.inet.scp.messages.ErrorMessage;
import com.elrorio.inet.scp.messages.FatalErrorMessage;
import com.elrorio.inet.scp.messages.FileMessage;
import com.elrorio.inet.scp.messages.Message;
import com.elrorio.inet.scp.messages.OkMessage;
import com.elrorio.inet.scp.messages.TimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The receiving side of an scp transfer over a stream pair: it reads the
 * source's messages and file data and answers with status messages, keeping
 * the current local folder within the one it started in, the time given for
 * the next entry and the name of the file being received.
 */
public class ClientSession {
    private final InputStream in;
    private final OutputStream out;
    /**
     * These assemblers read and write the OK and time forms; all other kinds are built and parsed
     * inline below.
     */
    private final OkMessageAssembler ok = new OkMessageAssembler();
    private final TimeMessageAssembler time = new TimeMessageAssembler();
    private final File startDir;
    private File currentDir;
    /**
     * Set by Scp.run when a "T" line arrives, to be applied to the next file or folder.
     */
    private TimeMessage fileTime;
    private String filename;

    public ClientSession(InputStream in, OutputStream out, File currentDir) {
        this.in = in;
        this.out = out;
        this.startDir = currentDir;
        this.currentDir = currentDir;
    }

    public File getStartDir() {
        return startDir;
    }

    public File getCurrentDir() {
        return currentDir;
    }

    public void setCurrentDir(File currentDir) {
        this.currentDir = currentDir;
    }

    public TimeMessage getFileTime() {
        return fileTime;
    }

    public void setFileTime(TimeMessage fileTime) {
        this.fileTime = fileTime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void sendMessage(Message message) throws IOException {
        if (message instanceof OkMessage) {
            ok.storeMessage(message, out);
        } else if (message instanceof TimeMessage) {
            time.storeMessage(message, out);
        } else {
            // Errors go out as byte 1 or 2 followed by their text. Any other message relies on its
            // toString giving the wire form, for example "C644 1234 a.txt".
            String text = message instanceof ErrorMessage ? "\001" + ((ErrorMessage) message).getMessage()
                    : message instanceof FatalErrorMessage ? "\002" + ((FatalErrorMessage) message).getMessage()
                    : message.toString();
            out.write((text + "\n").getBytes("UTF-8"));
        }
        // Flushing each message matters because the source waits for the reply before it sends
        // more.
        out.flush();
    }

    /** Reads the next message: its code byte, then its line. */
    public Message receiveMessage() throws IOException {
        int code = in.read();
        switch (code) {
            // The end of the stream surfaces as EOFException, which Scp.run treats as the normal
            // end of a transfer.
            case -1:
                throw new EOFException();
            case 0:
                return ok.restoreMessage(in);
            case 1:
                return new ErrorMessage(readLine());
            case 2:
                return new FatalErrorMessage(readLine());
            case 'T':
                return time.restoreMessage(in);
            case 'E':
                // The rest of the "E" line is read and dropped so the stream is positioned at the
                // next code byte.
                readLine();
                return new CdupMessage();
            case 'C':
            case 'D': {
                // A limit of 3 keeps spaces inside the name. For example, "0644 1234 my file.txt"
                // gives mode 420 (octal 644), length 1234 and the name "my file.txt".
                String[] parts = readLine().split(" ", 3);
                if (parts.length < 3) {
                    throw new IOException("Bad scp message");
                }
                int mode = Integer.parseInt(parts[0], 8);
                // The size field of a "D" line is parsed only as far as the split and is otherwise
                // ignored.
                return code == 'C' ? (Message) new FileMessage(mode, Long.parseLong(parts[1]), parts[2])
                        : new DirectoryMessage(mode, parts[2]);
            }
            default:
                throw new IOException("Unknown scp message code " + code);
        }
    }

    /**
     * Unlike readMessageLine, an end of stream here returns the partial line instead of throwing.
     */
    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.write(c);
        }
        return line.toString("UTF-8");
    }

    /** Copies the given number of bytes of file data to the stream. */
    public void download(OutputStream target, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            // Each read asks for at most the buffer size or the bytes still due. For example,
            // 20000 bytes are read as up to 8192, 8192 and then 3616.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                throw new EOFException();
            }
            target.write(buffer, 0, n);
            length -= n;
        }
    }

    /**
     * Any message other than OK, including an error, is thrown with its toString as the text.
     */
    public void assertStatusOk(Message message) throws IOException {
        if (!(message instanceof OkMessage)) {
            throw new IOException("scp: " + message);
        }
    }
}
