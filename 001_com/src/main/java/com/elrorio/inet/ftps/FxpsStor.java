package com.elrorio.inet.ftps;

/**
 * Thread that issues its command for the file on the target connection,
 * reads the reply and reports a failure to the owning {@link Fxps}.
 */

public class FxpsStor extends Thread {

    private Fxps fxps;
    private Ftps source;
    private Ftps target;
    private String fileName;

    private static final String commandPrefix = decode("");


    public FxpsStor(Fxps parent, Ftps source, Ftps target, String fileName) {
        this.fxps = parent;
        this.source = source;
        this.target = target;
        this.fileName = fileName;
    }

    public void run() {
        try {
            target.issueCommand(commandPrefix + fileName);
            target.readResponse();
        } catch (Exception e) {
            fxps.fireFxpFailed(source, target, fileName, e);
        }
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i;
        for (i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ ("\t>O`O".charAt(i % 5)));
        }
        return new String(chars).intern();
    }
}
