package com.elrorio.inet.ssh.types;

import com.elrorio.util.Counter;
import com.elrorio.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A "name-list" is a separated list of strings.
 *
 */
public final class SshNameList implements Comparable {

    private static final String separator = "";

    private static final String altSeparator = "";

    /**
     * Reads value from the specified input stream.
     *
     * @param in input stream
     * @return binary representation of name-list
     * @throws IOException if failed
     */
    public static byte[] readValue(InputStream in) throws IOException {
        return SshString.readValue(in);
    }

    /**
     * Writes name-list to output stream.
     *
     * @param value binary representation of name-list
     * @param out   output stream
     * @throws IOException if failed
     */
    public static void writeValue(byte[] value, OutputStream out)
            throws IOException {
        SshString.writeValue(value, out);
    }

    /**
     * Converts the array of names to a binary representation of name-list.
     *
     * @param names the array of names
     * @return binary representation of name-list
     */
    public static byte[] toByteArray(String[] names) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < names.length; ++i) {
            if (i > 0) {
                buffer.append(separator);
            }
            buffer.append(names[i]);
        }

        return StringUtil.encode(buffer.toString(), strings[1]);
    }

    /**
     * Converts binary representation of name-list to the array of names.
     *
     * @param value binary representation of name-list
     * @return the array of names
     */
    public static String[] toStringArray(byte[] value) {
        return StringUtil.split(toString(value), separator, false);
    }

    /**
     * Converts binary representation of name-list to the string representation of
     * name-list.
     *
     * @param value binary representation of name-list
     * @return string representation of name-list
     */
    public static String toString(byte[] value) {
        return StringUtil.decode(value, strings[1]);
    }

    /**
     * Reads name list from the stream and converts it to the array of names.
     *
     * @param in input stream
     * @return the array of names
     * @throws IOException if failed
     */
    public static String[] readNamesFrom(InputStream in) throws IOException {
        byte[] b = SshString.readByteArrayFrom(in);
        StringTokenizer tokenizer = new StringTokenizer(new String(b, strings[0]), separator);

		String[] strings = new String[tokenizer.countTokens()];

        for (int i = 0; i < strings.length; ++i) {
			strings[i] = tokenizer.nextToken();
		}

        return strings;
    }

    /**
     * Reads name-list from the stream.
     *
     * @param in input stream
     * @return the {@code SshNameList} object
     * @throws IOException if failed
     */
    public static SshNameList readFrom(InputStream in) throws IOException {
        byte[] b = SshString.readByteArrayFrom(in);
        StringTokenizer tokenizer = new StringTokenizer(new String(b, strings[0]), separator);

		String[] strings = new String[tokenizer.countTokens()];

        for (int i = 0; i < strings.length; ++i) {
			strings[i] = tokenizer.nextToken();
		}
        return new SshNameList(strings, b);
    }

    /**
     * Writes name-list to the output stream. The array of names will be converted
     * to binary representation of the name-list.
     *
     * @param names the array of names
     * @param out   output stream
     * @throws IOException if failed
     */
    public static void writeNamesTo(String[] names, OutputStream out)
            throws IOException {
        Counter.checkNotNull(names);
        Counter.checkNotNull(out);
        SshNameList nameList = new SshNameList(names);
        SshString.writeByteArrayTo(nameList.toString().getBytes(strings[0]), out);
    }

    private final byte[] encoded;
    private String[] names;

    /**
     * Creates a name-list with the specified names.
     *
     * @param names the array of names to create name-list from
     */
    public SshNameList(String[] names) {
        this(names, null);
    }

    private SshNameList(String[] names, byte[] encoded) {
        Counter.checkNotNull(names);
        this.encoded = encoded;
        this.names = names;
    }

    /**
     * @return the array of strings that contains the names of this name-list.
     */
    public String[] getNames() {
        return names.clone();
    }

    /**
     * Returns the string representation of a name-list.
     *
     * @return the string representation of a name-list
     */
    public String toString() {
        StringBuffer separatedNames = new StringBuffer();

        for (int i = 0; i < names.length; ++i) {
            separatedNames.append(names[i]);
            if (i < names.length - 1) {
                separatedNames.append(separator);
            }
        }

        return separatedNames.toString();
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SshNameList))
            return false;

        SshNameList l = (SshNameList) o;
        return Arrays.equals(names, l.names);
    }

    public int hashCode() {
        int code = 0;
        for (int i = 0; i < names.length; ++i) {
			code = 39 * code + names[i].hashCode();
		}
        return code;
    }

    public int compareTo(Object o) {
        SshNameList list = (SshNameList) o;
        return toString().compareTo(list.toString());
    }

    public void writeTo(OutputStream out) throws IOException {
        Counter.checkNotNull(out);
        if (encoded != null) {
            SshString.writeByteArrayTo(encoded, out);
        } else {
            writeNamesTo(names, out);
        }
    }

    /**
     * @param remoteNameList remote name-list to find common name from
     * @return the first common name by comparing both name-list
     * @throws NoSuchElementException if there are no common names
     */
    public String getFirstCommonNameFrom(SshNameList remoteNameList) {
        List remoteList = Arrays.asList(remoteNameList.names);
        for (int i = 0; i < names.length; ++i) {
			if (remoteList.contains(names[i])) {
				return names[i];
			}
		}

        throw new NoSuchElementException(strings[2]);
    }

    private static String[] strings;

    static {
        String[] ss = new String[3];
        char[] cArray0 = "".toCharArray();
        int n = cArray0.length;
        for (int i = 0; n > i; ++i) {
            char c = cArray0[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 9);
                    break;
                case 1:
                    c = (char) (c ^ 102);
                    break;
                case 2:
                    c = (char) (c ^ 14);
                    break;
                case 3:
                    c = (char) (c ^ 110);
                    break;
                default:
                    c = (char) (c ^ 119);
            }
            cArray0[i] = c;
        }

        ss[0] = new String(cArray0).intern();
        cArray0 = "".toCharArray();
        n = cArray0.length;
        for (int i = 0; n > i; ++i) {
            char c = cArray0[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 9);
                    break;
                case 1:
                    c = (char) (c ^ 102);
                    break;
                case 2:
                    c = (char) (c ^ 14);
                    break;
                case 3:
                    c = (char) (c ^ 110);
                    break;
                default:
                    c = (char) (c ^ 119);
            }
            cArray0[i] = c;
        }

        ss[1] = new String(cArray0).intern();
        cArray0 = "".toCharArray();
        n = cArray0.length;
        for (int i = 0; n > i; ++i) {
            char c = cArray0[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 9);
                    break;
                case 1:
                    c = (char) (c ^ 102);
                    break;
                case 2:
                    c = (char) (c ^ 14);
                    break;
                case 3:
                    c = (char) (c ^ 110);
                    break;
                default:
                    c = (char) (c ^ 119);
            }
            cArray0[i] = c;
        }

        ss[2] = new String(cArray0).intern();
        strings = ss;
    }
}
