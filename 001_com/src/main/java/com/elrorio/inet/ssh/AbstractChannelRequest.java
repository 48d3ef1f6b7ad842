/*
 * Base for channel requests that carry a flow-control window size and a maximum packet size. The
 * constructor checks each value against a minimum of 0 before storing it. The getters then expose
 * the values, while subclasses may still change the protected fields directly.
 */
package com.elrorio.inet.ssh;

import com.elrorio.util.Counter;

public abstract class AbstractChannelRequest
implements ChannelRequest {
    protected int windowSize;
    protected int packetSize;
    private static String[] decodedStrings;

    /**
     * Each argument goes to Counter.checkMinimum with bound 0 just before it is assigned. The
     * string at index 0 goes with the window check and index 1 with the packet check.
     */
    protected AbstractChannelRequest(int windowSize, int packetSize) {
        Counter.checkMinimum(windowSize, 0L, decodedStrings[0]);
        this.windowSize = windowSize;
        Counter.checkMinimum(packetSize, 0L, decodedStrings[1]);
        this.packetSize = packetSize;
    }

    /**
     * The defaults are 131072 (128 KiB) for the window and 32768 (32 KiB) for the packet size.
     */
    protected AbstractChannelRequest() {
        this(131072, 32768);
    }

    public int getWindowSize() {
        return this.windowSize;
    }

    public int getPacketSize() {
        return this.packetSize;
    }

    // Decodes the XOR-masked string constants.
    static {
        // Fills two entries: index 0 for the window-size check and index 1 for the packet-size
        // check. Keys cycle by position mod 5, so position 5 uses 127 again.
        String[] stringArray = new String[2];
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        char[] cArray2 = cArray;
        int n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 32;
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
                    key = 127;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 32;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[1] = new String(cArray2).intern();
        decodedStrings = stringArray;
    }
}
