/*
 * Runs an FTP feature query. execute sends the command and requires a positive reply. It then
 * stores the reply lines after the first one, up to a line starting with featurePrefix, as the
 * feature list. getFeatures hands out a copy of that list and so needs a prior successful execute.
 */
package com.elrorio.inet.ftp;

import com.elrorio.util.Counter;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class FeatRequest extends AbstractRequest {

    private static final String featurePrefix;

    private static final String command;

    static {
        featurePrefix = "".toString();
        command = "".toString();
    }

    private String[] features;

    public FeatRequest() {
        // nothing to do
    }

    /**
     * Returns feature list
     *
     * @return an array of strings
     */
    public String[] getFeatures() {
        // The copy keeps callers from changing the stored array; before execute fills it, features
        // is null and clone throws NullPointerException.
        return features.clone();
    }

    public boolean isValid() {
        return true;
    }

    public void execute(ClientProtocolInterpreter interpreter) throws FtpException {
        boolean param = FtpEvent.alternateMode;
        Counter.checkNotNull(interpreter);
        assertIsValid();
        interpreter.sendCommand(command);
        String serverResponse = interpreter.receiveReply();
        // A negative reply throws here, before parsing, so features keeps any earlier value.
        assertIsPositive(serverResponse);
        BufferedReader reader =
                new BufferedReader(new StringReader(serverResponse));
        List<String> fList = new ArrayList<>();
        String line;
        try {
            // skip the first reply line
            reader.readLine();
            while ((line = reader.readLine()) != null) {
                if (!param) {
                    // Each line is lowercased before the prefix test, and the first matching line
                    // ends the list without being added. In alternate mode the loop ends at the
                    // first line and the list stays empty.
                    if (line.toLowerCase().startsWith(featurePrefix)) {
                        break;
                    }
                    fList.add(line);
                }
                if (param) break;
            }
            features = fList.toArray(new String[fList.size()]);
        } catch (Exception ex) {
            // A read failure is rethrown as FtpException with the original exception kept as its
            // cause.
            throw new FtpException(ex.getMessage(), ex);
        }
    }
}
