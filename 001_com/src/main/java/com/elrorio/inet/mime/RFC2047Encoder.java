package com.elrorio.inet.mime;

import com.elrorio.inet.util.Base64;
import com.elrorio.inet.util.Codec;
import com.elrorio.inet.util.CodecFactory;
import com.elrorio.inet.util.QuotedPrintable;

import java.io.UnsupportedEncodingException;

public class RFC2047Encoder {

    private static String[] strings;

    // Decodes the string table
    static {
        String[] decryptedStrings = new String[7];
        char[] chars = "".toCharArray();
        int index;
        int mask;
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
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
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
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
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 2;
        decryptedStrings[index] = decrypted;
        index++;
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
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
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 4;
        decryptedStrings[index] = decrypted;
        index++;
        chars = ""
                .toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 5;
        decryptedStrings[index] = decrypted;
        index++;
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; ++i) {

            switch (i % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 98;
                    break;
            }

            index = i;
            chars[index] = (char) (chars[index] ^ mask);
        }
        decrypted = new String(chars).intern();
        index = 6;
        decryptedStrings[index] = decrypted;
        strings = decryptedStrings;
    }

    /**
     * Encodes a string in the given charset. If the encoded string does not fit into the 75 chars
     * left after the prefix, the input is broken down into chunks whose encoded forms fit, and each
     * encoded chunk is appended, separated with a space character unless the charset is one that is
     * written as plain text. A character whose encoded form alone does not fit is a chunk of its own.
     *
     * @param text    the string to be encoded
     * @param charset the charset in which to encode the passed string
     * @param prefix  the length of the text that comes before this string in a line
     * @return the encoded string
     * @throws UnsupportedEncodingException if the prefix is 75 or more, or the charset is not supported
     */
    public static String encode(String text, String charset, int prefix) throws UnsupportedEncodingException {
        boolean initialized = MimeMessage.initialized;
        String result;
        if (prefix >= 75) {
            throw new UnsupportedEncodingException(strings[5]);
        }
        result = encodeWord(text, charset);
        int maxLength = 75 - prefix;
        boolean plain = false;
        boolean matches = charset.equalsIgnoreCase(strings[0]);
        if (!initialized) {
            if (!matches) {
                matches = charset.equalsIgnoreCase(strings[1]);
                if (matches) {
                    matches = true;
                    plain = matches;
                }
            } else {
                matches = true;
                plain = matches;
            }
        } else {
            plain = matches;
        }
        if (initialized) {
            return result;
        }
        if (result.length() >= maxLength) {
            StringBuffer buffer = new StringBuffer();
            char[] chars = text.toCharArray();
            int start = 0;
            // Grows each chunk one char at a time until its encoded form no longer fits
            chunks:
            while (true) {
                for (int count = 1; count <= chars.length - start; count++) {
                    int encodedLength = encodeWord(new String(chars, start, count), charset).length();
                    if (encodedLength >= maxLength && count > 1) {
                        count--;
                        String chunk = encodeWord(new String(chars, start, count), charset);
                        start += count;
                        buffer.append(chunk);
                        if (!plain) {
                            buffer.append(" ");
                        }
                        break;
                    }
                    if (start + count == chars.length) {
                        buffer.append(encodeWord(new String(chars, start, count), charset));
                        break chunks;
                    }
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Encodes a string as a single Base64 encoded word in the given charset. The string is returned
     * unchanged if the charset is null or one that is written as plain text.
     *
     * @param text    the string to be encoded
     * @param charset the charset in which to encode the passed string
     * @return the encoded string
     * @throws UnsupportedEncodingException if the charset is not supported
     */
    private static String encodeWord(String text, String charset) throws UnsupportedEncodingException {
        boolean initialized = MimeMessage.initialized;
        StringBuffer buffer = new StringBuffer();
        label0:
        {
            if (!initialized) {
                if (charset == null) {
                    buffer.append(text);
                    break label0;
                }
            }
            boolean plain = charset.equalsIgnoreCase(strings[1]);
            if (!initialized) {
                if (plain) {
                    buffer.append(text);
                    break label0;
                }
                plain = charset.equalsIgnoreCase(strings[0]);
            }
            if (!plain) {
                Base64 base64 = new Base64();
                buffer.append(strings[4]);
                buffer.append(charset);
                buffer.append(strings[2]);
                char[] encoded = base64.encode(text.getBytes(charset));
                buffer.append(new String(encoded));
                buffer.append(strings[3]);
                if (initialized) {
                    buffer.append(text);
                }
            } else {
                buffer.append(text);
            }
        }
        return buffer.toString();
    }

    /**
     * Separates the first encoded word from the larger string <code>text</code> and decodes it.
     *
     * @param text the string to be processed for decoding
     * @return the decoded text of the first encoded word
     * @throws UnsupportedEncodingException if the charset of the encoded word is not available.
     */
    public static String decode(String text) throws UnsupportedEncodingException {
        boolean initialized = MimeMessage.initialized;
        byte[] bytes = null;
        int start = text.indexOf(strings[4]);
        int end;
        // Moves the end past each following occurrence of strings[3] until whitespace or the end of the text
        for (end = text.indexOf(strings[3], start) + 2; ; ) {
            int previous = end;
            try {
                if (Character.isWhitespace(text.charAt(end))) {
                    break;
                }
                end = text.indexOf(strings[3], end);
                if (initialized) {
                    break;
                }
                if (end == -1) {
                    end = previous;
                    break;
                }
                end += 2;
            } catch (IndexOutOfBoundsException e) {
                break;
            }
        }

        String word = text.substring(start, end);
        int charsetStart = word.indexOf("") + 1;
        int charsetEnd = word.indexOf("", charsetStart);
        int encodingIndex = charsetEnd + 1;
        int textStart = encodingIndex + 2;
        int textEnd = word.indexOf(strings[3], textStart);
        String charset = word.substring(charsetStart, charsetEnd);
        String encoding = word.substring(encodingIndex, encodingIndex + 1);
        String encodedText = word.substring(textStart, textEnd);
        Codec codec = CodecFactory.getCodec(encoding);
        if (!initialized) {
            if (codec instanceof QuotedPrintable) {
                if (encodedText.indexOf("") != -1) {
                    // Replaces each '_' of the quoted-printable text with strings[6]
                    char[] chars = encodedText.toCharArray();
                    StringBuffer buffer = new StringBuffer();
                    for (int index = 0; index < chars.length; index++) {
                        char c = chars[index];
                        if (c != '_') {
                            buffer.append(c);
                        } else {
                            buffer.append(strings[6]);
                        }
                    }
                    encodedText = buffer.toString();
                }
            }
        }
        if (initialized || codec != null) {
            try {
                bytes = codec.decode(encodedText.toCharArray());
            } catch (Exception exception) {
                bytes = null;
            }
        }
        return new String(bytes, charset);
    }
}
