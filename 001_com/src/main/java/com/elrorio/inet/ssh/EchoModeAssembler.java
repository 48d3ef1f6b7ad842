/*
 * Writes the echo terminal mode as a one-byte code, 53, followed by a 32-bit value of 1 or 0.
 * restoreMode reads only the 32-bit value, so the caller must already have consumed the code byte.
 * getModeClass resolves the mode class by name on first use and caches it.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EchoModeAssembler
extends TerminalModeAssembler {
    private static final int modeCode = 53;
    /**
     * Filled on the first successful lookup. Access is not synchronized, so concurrent first calls
     * may each run Class.forName for the same name.
     */
    static Class cachedModeClass;
    private static String decodedStrings;

    @Override
    public int getModeCode() {
        return modeCode;
    }

    @Override
    public Class getModeClass() {
        Class clazz = cachedModeClass;
        if (SshWriter.controlFlag) return clazz;
        if (cachedModeClass != null) {
            return cachedModeClass;
        }
        clazz = EchoModeAssembler.loadClass(decodedStrings);
        cachedModeClass = clazz;
        return clazz;
    }

    @Override
    public void storeMode(TerminalMode mode, OutputStream out) throws IOException {
        this.assertIsSupported(mode);
        // The cast requires an EchoMode, and assertIsSupported runs first. The boolean becomes 1
        // or 0.
        int enabled = ((EchoMode)mode).isEnabled() ? 1 : 0;
        if (!SshWriter.controlFlag) {
            enabled = enabled != 0 ? 1 : 0;
        }
        int value = enabled;
        // OutputStream.write(int) keeps only the low 8 bits, and 53 fits in one byte.
        out.write(modeCode);
        SshUint32.writeIntTo(value, out);
    }

    @Override
    public TerminalMode restoreMode(InputStream in) throws IOException {
        // Any non-zero value counts as enabled; for example, 2 restores an enabled mode.
        int value = SshUint32.readIntFrom(in);
        return new EchoMode(value != 0);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so getModeClass callers
     * need no checked handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Decodes the XOR-masked class name.
    static {
        // Produces the class name that getModeClass loads. Keys repeat every five characters; for
        // example, position 6 uses 92.
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        char[] cArray2 = cArray;
        int n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 13;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        decodedStrings = new String(cArray2).intern();
    }
}
