/*
 * An event that carries the host and port of an SSH connection, both fixed at construction.
 * toString joins the string at index 1, the host, the string at index 0 and the port.
 */
package com.elrorio.inet.ssh;

import java.util.EventObject;

public class SshConnectedEvent
extends EventObject {
    /**
     * Stored as given. A null host prints as "null", because StringBuffer.append turns null into
     * that text.
     */
    private String host;
    private int port;
    private static String[] decodedStrings;

    public SshConnectedEvent(Object source, String host, int port) {
        super(source);
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * The order is index 1, host, index 0, port. For host "h" and port 22, the result is the text
     * at index 1, then "h", then the text at index 0, then "22".
     */
    public String toString() {
        return new StringBuffer().append(decodedStrings[1]).append(this.host).append(decodedStrings[0]).append(this.port).toString();
    }

    // Decodes the XOR-masked string constants.
    static {
        // Index 0 is the text placed between host and port, and index 1 is the prefix. Keys cycle
        // by position mod 5; for example, position 3 uses 122.
        String[] stringArray = new String[2];
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        char[] cArray2 = cArray;
        int n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 21;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[0] = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 21;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[1] = new String(cArray2).intern();
        decodedStrings = stringArray;
    }
}
