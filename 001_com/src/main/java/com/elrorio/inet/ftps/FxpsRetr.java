package com.elrorio.inet.ftps;

/**
 * Thread that issues its command for the file on the source connection,
 * reads the reply and reports a failure to the owning {@link Fxps}.
 */

public class FxpsRetr extends Thread {

    private Ftps source;
    private Ftps target;
    private String fileName;
    private Fxps fxps;

    private static final String commandPrefix = decode("");


    public FxpsRetr(Fxps fxps, Ftps source, Ftps target, String fileName) {
        this.fxps = fxps;
        this.source = source;
        this.target = target;
        this.fileName = fileName;
    }

    public void run() {
        try {
            source.issueCommand(commandPrefix + fileName);
            source.readResponse();
        } catch (Exception e) {
            fxps.fireFxpFailed(source, target, fileName, e);
        }
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i;
        for (i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ ("g,S\u0018b".charAt(i % 5)));
        }
        return new String(chars).intern();
    }
}
