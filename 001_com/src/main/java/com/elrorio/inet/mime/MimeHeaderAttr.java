/*
 * Holds one MIME header attribute as a name and a value, built either by parsing raw text split at
 * its first '=' or from a name and value that are encoded through RFC2047Encoder and possibly
 * wrapped. The static block fills the strings table once at class load, and later methods look up
 * charset names, message prefixes and a decode marker in it by index. Most methods read the shared
 * MimeMessage.initialized flag, and when it is set they skip trimming, decoding, the delimiter
 * scan and the name/value join. getValue builds on getValueString, which decodes an encoded value,
 * and then strips double quotes from the result.
 */
package com.elrorio.inet.mime;

import com.elrorio.util.ByteBuffer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class MimeHeaderAttr implements MimeConstants, Serializable {

    /**
     * Filled once by the static block: index 0 is the default charset for the two-argument
     * constructor, 1, 3 and 4 are exception message prefixes, 2 is the charset parse uses to turn
     * bytes into text, and 5 is the marker getValueString looks for.
     */
    private static String[] strings;

    // Decodes the string table
    static {
        // Six slots, one per XOR loop below; each loop rebuilds one literal and interns the
        // result.
        String[] decryptedStrings = new String[6];
        char[] chars = "".toCharArray();
        int index;
        int mask;
        // The key cycles every five characters, so position 7 uses case 7 % 5 = 2 and is XORed
        // with 34.
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 9;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        String decrypted = new String(chars).intern();
        index = 0;
        decryptedStrings[index] = decrypted;
        index++;
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 9;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 1;
        decryptedStrings[index] = decrypted;
        index++;
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 9;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 2;
        decryptedStrings[index] = decrypted;
        index++;
        chars = ""
                .toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 9;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 3;
        decryptedStrings[index] = decrypted;
        index++;
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 9;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 4;
        decryptedStrings[index] = decrypted;
        index++;
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 9;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 5;
        decryptedStrings[index] = decrypted;
        // The table is assigned only after all six entries exist, so no method sees a partly built
        // array.
        strings = decryptedStrings;
    }

    protected String name;
    /**
     * After parse this is null when the text held no '='; the constructors that encode store the
     * encoded, possibly wrapped form.
     */
    protected String value;

    /**
     * Empty strings give toString and getValueString non-null text before any parse.
     */
    public MimeHeaderAttr() {
        name = "";
        value = "";
    }

    /**
     * getBytes uses the platform default charset, while parse decodes the bytes with strings[2].
     */
    public MimeHeaderAttr(String s) throws MimeException {
        this();
        parse(s.getBytes());
    }

    public MimeHeaderAttr(byte[] bytes) throws MimeException {
        this();
        parse(bytes);
    }

    public MimeHeaderAttr(String name, String value) throws MimeException {
        // Uses strings[0] as the charset for encoding the value.
        this(name, value, strings[0]);
    }

    public MimeHeaderAttr(String name, String value, String charset) throws MimeException {
        boolean initialized = MimeMessage.initialized;
        this.name = name;
        this.value = value;
        // An encoding failure becomes a MimeException whose message is strings[1] followed by the
        // charset name.
        try {
            this.value = encodeValue(value, charset);
            label0:
            {
                // With the flag unset, a value that passes this prefix test is left as is, and any
                // other value is wrapped only if hasSpecialChars finds a delimiter; with the flag
                // set, the prefix test alone decides.
                boolean quote = value.startsWith("");
                if (!initialized) {
                    if (quote) {
                        break label0;
                    }
                    quote = hasSpecialChars();
                }
                if (!quote) {
                    break label0;
                }
                // The wrap goes around the encoded value, not the raw one.
                this.value = (new StringBuffer()).append("").append(this.value).append("").toString();
            }
        } catch (UnsupportedEncodingException e) {
            throw new MimeException((new StringBuffer()).append(strings[1]).append(charset).toString());
        }
    }

    private String encodeValue(String text, String charset) throws UnsupportedEncodingException {
        // A prefix of 0 lets the encoded word use the whole 75-character limit before
        // RFC2047Encoder splits it into chunks.
        return RFC2047Encoder.encode(text, charset, 0);
    }

    protected void parse(byte[] bytes) throws MimeException {
        parse(new ByteBuffer(bytes));
    }

    /**
     * Example with the flag unset: "  a = b=c " trims to "a = b=c", splits at the first '=' into
     * "a " and " b=c", and these trim to "a" and "b=c"; text with no '=' becomes the name and
     * leaves value null.
     */
    protected void parse(ByteBuffer buffer) throws MimeException {
        boolean initialized = MimeMessage.initialized;
        try {
            String text = buffer.toString(strings[2]).trim();
            // 61 is the character code of '='.
            int separator = text.indexOf(61);
            String attrName;
            String attrValue = null;
            if (separator == -1) {
                attrName = text;
            } else {
                attrName = text.substring(0, separator);
                attrValue = text.substring(separator + 1);
            }
            name = attrName;
            value = attrValue;
            String checked = name;
            // name is never null here because it comes from the trimmed text or a substring of it.
            if (!initialized) {
                if (checked != null) {
                    name = name.trim();
                }
                checked = value;
            }
            if (checked != null) {
                value = value.trim();
            }
        } catch (UnsupportedEncodingException e) {
            // Raised when strings[2] is not a charset the platform supports.
            throw new MimeException(strings[3], e);
        } catch (StringIndexOutOfBoundsException e) {
            // The message carries the buffer's own toString form so the text that failed to parse
            // is visible.
            throw new MimeException((new StringBuffer()).append(strings[4]).append(buffer.toString()).toString(), e);
        }
        return;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() throws MimeException {
        String valueString = getValueString();
        // A null value stays null; otherwise the text passes through MimeMessage.removeChar with
        // '"'.
        return valueString == null ? null : MimeMessage.removeChar(valueString, '"');
    }

    public String getValueString() throws MimeException {
        boolean initialized = MimeMessage.initialized;
        String result = value;
        // Decoding runs only with the flag unset and when the stored value contains strings[5];
        // RFC2047Encoder.decode handles only the first encoded word it finds.
        if (!initialized) {
            if (result != null && result.indexOf(strings[5]) != -1) {
                try {
                    return RFC2047Encoder.decode(value);
                } catch (UnsupportedEncodingException e) {
                    // Keeps the charset failure as the cause.
                    throw new MimeException(e.getMessage(), e);
                }
            }
            result = value;
        }
        return result;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        boolean initialized = MimeMessage.initialized;
        String result = value;
        // With the flag unset, the name, a literal and the value are joined when the value exists,
        // and the name alone is returned otherwise; with the flag set, the raw value is returned.
        if (!initialized) {
            if (result != null) {
                return (new StringBuffer()).append(name).append("").append(value).toString();
            }
            result = name;
        }
        return result;
    }

    /**
     * 'true' if {@link #value} contains one of the {@link #delimiters} chars
     */
    private boolean hasSpecialChars() {
        boolean initialized = MimeMessage.initialized;
        boolean found = false;
        // An empty value skips the loop and yields false.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            char c = chars[index];
            // With the flag set, the first character ends the scan with false.
            if (initialized) {
                return false;
            }
            for (int j = 0; j < delimiters.length; j++) {
                // found stays true once set, so the rest of the scan cannot clear it.
                found = found || c == delimiters[j];
            }
        }
        return found;
    }

    /**
     * The set of characters that makes the three-argument constructor wrap a value.
     */
    private static final char delimiters[] = {};
}
