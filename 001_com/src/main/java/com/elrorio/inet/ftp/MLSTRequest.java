/*
 * Sends a request for the facts of one named file through a ClientProtocolInterpreter and parses
 * the reply into an FtpFile. A caller must set a non-null filename before calling execute, which
 * checks that with assertIsValid. execute then builds and sends the command, checks the reply with
 * assertIsPositive, and parses the reply's second line with a shared MLSDParser. The parsed entry
 * is kept in file, and getFile returns it.
 */
package com.elrorio.inet.ftp;

import com.elrorio.util.Counter;

import java.io.BufferedReader;
import java.io.StringReader;

public final class MLSTRequest extends AbstractRequest {

    private static final String defaultCommand;
    private static final MLSDParser parser;
    private static String commandPrefix;

    private String filename;
    private FtpFile file;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        Counter.checkNotNull((Object) filename);
        this.filename = filename;
    }

    public FtpFile getFile() {
        return file;
    }

    public boolean isValid() {
        return filename != null;
    }

    public void execute(ClientProtocolInterpreter interpreter) throws FtpException {
        Counter.checkNotNull(interpreter);
        assertIsValid();

        // When FtpEvent.alternateFlow is set, the bare filename is sent as the whole command.
        String cmd = filename;
        if (!FtpEvent.alternateFlow) {
            // An empty name sends defaultCommand alone; any other name is appended to
            // commandPrefix.
            cmd = filename.length() > 0 ? commandPrefix + filename : defaultCommand;
        }

        interpreter.sendCommand(cmd);
        String reply = interpreter.receiveReply();
        assertIsPositive(reply);

        BufferedReader br = new BufferedReader(new StringReader(reply));
        // Any exception from reading or parsing the reply is rethrown as an FtpException with the
        // same message and the original as cause.
        try {
            br.readLine(); // skip the first reply line
            String line = br.readLine(); // second line holds the file facts
            file = parser.parse(line);
        } catch (Exception e) {
            throw new FtpException(e.getMessage(), e);
        }
    }

    // XOR-decodes an embedded string
    private static String decode(String s) {
        // Each character is XORed with a key chosen by its index mod 5, so the key sequence
        // repeats every five characters.
        char[] c = s.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 15;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        return new String(c).intern();
    }

    static {
        // These run once when the class loads, so every request shares one command prefix, one
        // default command and one parser.
        commandPrefix = decode("");
        defaultCommand = decode("");
        parser = new MLSDParser();
    }

}
