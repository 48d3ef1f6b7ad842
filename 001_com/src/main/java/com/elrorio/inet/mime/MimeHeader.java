/*
 * Represents one MIME header line as a name, a value and an ordered list of MimeHeaderAttr
 * parameters. Building from a name and value runs the value through encodeValue, which either
 * leaves it as given, RFC 2047-encodes it as one word, or rebuilds an address list entry by entry.
 * Building from raw bytes unfolds continuation lines, splits at the first colon and, for some
 * header names, splits the value at semicolons into attributes. toString joins the name, value and
 * attributes and passes the result to fold, and getValueString reverses encoding by decoding each
 * encoded word it finds. Every literal the class compares against or emits comes from the static
 * strings table, which is filled when the class loads.
 */
package com.elrorio.inet.mime;

import com.elrorio.inet.email.EmailAddress;
import com.elrorio.inet.email.EmailAddressList;
import com.elrorio.util.ByteBuffer;
import com.elrorio.util.ByteBufferTokenizer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Attributes live in a Vector in insertion order; toString writes them in that order, and
 * addAttribute keeps an existing name at its old position.
 */
public class MimeHeader implements MimeConstants, Serializable {
  /**
   * Single semicolon byte passed to ByteBufferTokenizer in parse, so the value is split into a
   * main part and attribute segments.
   */
  private static final byte[] attributeDelimiter;
  protected String name;
  protected String value;
  /**
   * The null here never lasts: every constructor ends up in the three-argument one, which sets an
   * empty Vector, and the other methods rely on that.
   */
  private Vector attributes = null;
  /**
   * When false, fold returns its input unchanged; setFolding changes it.
   */
  private boolean folding = true;
  /**
   * Set after the first successful wrap. fold then returns later input unwrapped, so only the
   * first toString that goes over the limit gets folded output.
   */
  private boolean folded = false;
  /**
   * Filled once in the static block and read by index everywhere else in the class.
   */
  private static String[] strings;
  // Decodes the string table.
  static {
    // Each block below fills one slot the same way. It takes the literal as a char array, XORs
    // every char in place with a key that cycles through five values by position, then interns the
    // result.
    String[] table = new String[22];
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      // The key is picked by pos % 5, so positions 0, 5 and 10 share a key value, and position 7
      // gives 7 % 5 = 2, the third value.
      for (; pos < (length = length); pos++) {
        // buffer, chars and source are the same array, so the decoded chars overwrite the input
        // before the String is built.
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[0] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[1] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("")
              .toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[2] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[3] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[4] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[5] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[6] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[7] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[8] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[9] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[10] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[11] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[12] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[13] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[14] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[15] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[16] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[17] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[18] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[19] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[20] = new String(buffer).intern();
    }
    {
      char[] source;
      char[] chars;
      int index;
      int length;
      char[] buffer;
      int keyIndex;
      int pos;
      source = ("").toCharArray();
      chars = source;
      length = chars.length;
      buffer = chars;
      pos = 0;
      for (; pos < (length = length); pos++) {
        buffer[index = pos] = (char) (buffer[index] ^ (
                (keyIndex = pos % 5) == 0 ? 106 :
                        keyIndex == 1 ? 88 :
                                keyIndex == 2 ? 68 :
                                        keyIndex == 3 ? 78 :
                                                33));
        length = length;
      }
      table[21] = new String(buffer).intern();
    }
    // The table is published only after all 22 slots are filled. attributeDelimiter is a static
    // final, so it has to be assigned exactly once here.
    strings = table;
    attributeDelimiter = (new byte[]{(byte) ';'});
  }

  /**
   * Empty name and value with the default charset strings[10]. The byte-array constructor calls
   * this and then lets parse overwrite all the fields.
   */
  public MimeHeader() throws MimeException {
    this("", "", strings[10]);
  }

  /**
   * Delegates with the same default charset strings[10] as the no-argument constructor.
   */
  public MimeHeader(String name, String value) throws MimeException {
    this(name, value, strings[10]);
  }

  /**
   * Every other constructor ends up here, so this is the one place the attribute Vector is
   * created.
   */
  public MimeHeader(String name, String value, String encoding) throws MimeException {
    this.name = name;
    this.value = value;
    this.attributes = new Vector();

    try {
      // The stored value is the encoded form; getValueString and getValue decode it back for
      // callers.
      this.value = encodeValue(name, value, encoding);
    } catch (UnsupportedEncodingException uee) {
      // An unknown charset name becomes a MimeException whose message is strings[2] followed by
      // the charset given.
      throw new MimeException(new StringBuffer().append(strings[2]).append(encoding).toString());
    }
  }

  /**
   * parse replaces the empty name and value set by this(), and appends any parsed attributes to
   * the fresh Vector.
   */
  public MimeHeader(byte[] raw) throws MimeException {
    this();
    this.parse(raw);
  }

  /**
   * Sorts names case-insensitively into three groups. Names equal to strings[18], [19] or [11]
   * keep the value unchanged. Names equal to strings[14], [17], [12] or [15] are parsed as address
   * lists. Any other name is encoded as one word with offset name.length() + 2, for example 9 for
   * a 7-character name. Any UnsupportedEncodingException from the encoder is passed on to the
   * caller.
   */
  private String encodeValue(String name, String value, String charSet) throws UnsupportedEncodingException {
    String modValue;

    if (!name.equalsIgnoreCase(strings[18]) && !name.equalsIgnoreCase(strings[19]) && !name.equalsIgnoreCase(strings[11])) {
      if (!name.equalsIgnoreCase(strings[14]) && !name.equalsIgnoreCase(strings[17]) && !name.equalsIgnoreCase(strings[12]) && !name.equalsIgnoreCase(strings[15])) {
        return encodeWord(value, charSet, name.length() + 2);
      }

      // Each address is rebuilt separately, so only the display name is encoded and the mailbox
      // part is written as given.
      EmailAddressList eal = new EmailAddressList(value);
      Enumeration emails = eal.getEmailAddresses();
      StringBuffer sb = new StringBuffer();
      int j = 0;

      while (emails.hasMoreElements()) {
        // j is incremented before the check, so the first entry gets no strings[13] separator;
        // three addresses produce two separators.
        ++j;
        EmailAddress ea = (EmailAddress) emails.nextElement();
        String encPersonal = ea.getName();
        String encMailBox = ea.getEmail();

        if (j != 1) {
          sb.append(strings[13]);
        }

        // An entry with a null or whitespace-only display name contributes only its mailbox, with
        // no angle or other wrapper text.
        if (encPersonal == null || encPersonal.trim().length() == 0) {
          sb.append(encMailBox);
          continue;
        }


        StringBuffer emailBuffer = new StringBuffer();
        // Both parts are trimmed, so spaces around the display name or mailbox never reach the
        // output.
        encPersonal = encPersonal.trim();
        encMailBox = encMailBox.trim();

        if (!encPersonal.startsWith("")) {
          emailBuffer.append(this.encodeWord(encPersonal, charSet, 0));
        } else if (encPersonal.endsWith("")) {
          emailBuffer.append("");
          // This branch drops the first and last characters before encoding, so a 6-character
          // display name encodes only its 4 inner characters, and wraps the result in the two
          // literals.
          emailBuffer.append(this.encodeWord(encPersonal.substring(1, encPersonal.length() - 1), charSet, 0));
          emailBuffer.append("");
        } else {
          emailBuffer.append(this.encodeWord(encPersonal, charSet, 0));
        }

        // The mailbox follows the encoded name, joined by the strings[16] prefix and a closing
        // literal.
        emailBuffer.append(new StringBuffer().append(strings[16]).append(encMailBox).append("").toString());
        sb.append(emailBuffer.toString());
      }

      modValue = sb.toString();
    } else {
      modValue = value;
    }

    return modValue;
  }

  /**
   * A null value is encoded as an empty string, so the encoder never receives null. offsetAmount
   * is passed through unchanged.
   */
  private String encodeWord(String value, String charSet, int offsetAmount) throws UnsupportedEncodingException {
    String encoded = value;

    encoded = RFC2047Encoder.encode(encoded == null ? "" : encoded, charSet, offsetAmount);

    return encoded;
  }

  /**
   * Wraps the raw bytes and uses the ByteBuffer overload.
   */
  protected void parse(byte[] raw) throws MimeException {
    ByteBuffer bb = new ByteBuffer(raw);
    this.parse(bb);
  }

  /**
   * Unfolds first so a header spread over continuation lines is parsed as one line. The
   * no-argument getBytes() uses the platform default charset.
   */
  protected void parse(ByteBuffer bb) throws MimeException {
    ByteBuffer header = new ByteBuffer(this.unfold(bb.toString()).getBytes());

    try {
      // Only the first colon separates name from value, so later colons, as in a time value, stay
      // in the value. Any exception from the split is wrapped into a MimeException by the catch
      // below.
      int colon = header.indexOf((byte) ':');
      ByteBuffer nameBuff = header.getBuffer(0, colon);
      ByteBuffer valueBuff = header.getBuffer(colon + 1);

      // Removes exactly one leading space, so a value written after two spaces keeps one.
      if (valueBuff.startsWith(" ", strings[7])) {
        valueBuff = valueBuff.getBuffer(1);
      }


      // The name and value are decoded with the charset named by strings[7], unlike the unfold
      // step above, which used the default charset.
      this.name = nameBuff.toString(strings[7]);
      // Only names whose lowercase form starts with strings[4] or strings[5] get attribute
      // parsing. Every other header keeps the whole text after the colon as its value, semicolons
      // included.
      if (!this.name.toLowerCase().startsWith(strings[4]) && !this.name.toLowerCase().startsWith(strings[5])) {
        this.value = valueBuff.toString(strings[7]);
      } else {
        ByteBufferTokenizer tokens = new ByteBufferTokenizer(valueBuff, attributeDelimiter);

        // The segment before the first semicolon is the main value; each later segment is handed
        // to MimeHeaderAttr.parse.
        this.value = tokens.nextBuffer().toString(strings[7]);

        while (tokens.hasMoreElements()) {
          ByteBuffer ba = tokens.nextBuffer();

          // The first whitespace-only segment ends the loop, so segments after it are never
          // parsed.
          if (ba.toString().trim().length() == 0) break;

          MimeHeaderAttr hr = new MimeHeaderAttr();
          hr.parse(ba);
          // Goes through addAttribute, so if a name repeats, the later segment replaces the
          // earlier one in place.
          this.addAttribute(hr);
        }
      }
    } catch (UnsupportedEncodingException uee) {
      // A charset failure gets the fixed message strings[3]. Any other failure keeps its text and
      // cause in the MimeException.
      throw new MimeException(strings[3]);
    } catch (Exception e) {
      throw new MimeException(new StringBuffer().append(strings[6]).append(e).toString(), e);
    }
  }

  public String getName() {
    return this.name;
  }

  /**
   * Same as getValueString but with every double-quote character removed, so a quoted value comes
   * back bare.
   */
  public String getValue() {
    return MimeMessage.removeChar(this.getValueString(), '"');
  }

  /**
   * Headers named exactly strings[4] or strings[5] (case-insensitive) return the raw value.
   * Otherwise, if the start marker strings[21] occurs, each encoded word is decoded in order, and
   * plain text between encoded words is kept only if it is not all whitespace. For example, two
   * adjacent encoded words separated by a space decode to one joined string.
   */
  public String getValueString() {
    String modValue;

    if (this.name.toLowerCase().equals(strings[4]) || this.name.toLowerCase().equals(strings[5])) {
      modValue = this.value;
    } else if (this.value.indexOf(strings[21]) != -1) {
      StringBuffer sb = new StringBuffer();
      int i = -1;
      int j = 0;
      int k = 0;

      // Any exception inside the loop, such as a decode failure, ends it silently; the text
      // appended so far becomes the result, so it may be cut short.
      try {
        while (true) {
          // j marks where unscanned text begins; each pass looks for the next start marker from
          // there.
          i = this.value.indexOf(strings[21], j);

          if (i == -1) {
            sb.append(this.value.substring(j));
            break;
          }

          // k is set 2 past the position where strings[20] is found at or after i, and it ends the
          // encoded word passed to RFC2047Encoder.decode.
          k = this.value.indexOf(strings[20], i) + 2;

          if (k == -1) {
            sb.append(this.value.substring(j));
            break;
          }

          if (i > j) {
            String text = this.value.substring(j, i);
            if (text.trim().length() != 0) {
              sb.append(text);
            }
          }

          String encodedWord = this.value.substring(i, k);
          sb.append(RFC2047Encoder.decode(encodedWord));
          // Scanning resumes right after the decoded word, so text after the last word is added by
          // the i == -1 branch.
          j = k;
        }
      } catch (Exception ex) {
      }

      modValue = sb.toString();
    } else {
      modValue = this.value;
    }

    return modValue;
  }

  /**
   * Setters store the value as given and skip encodeValue, so toString writes it unencoded.
   */
  public void setName(String name) {
    this.name = name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Names are compared by their lowercase forms. The loop records the last matching index, and
   * that entry is replaced in place. For example, adding b to [a, B, c] replaces index 1, and a
   * new name is appended at the end.
   */
  public void addAttribute(MimeHeaderAttr hr) {
    boolean set = false;
    int setPos = -1;
    MimeHeaderAttr mha;

    // The last attribute with the same name is replaced
    for (int k = 0; k < this.attributes.size(); k++) {
      mha = (MimeHeaderAttr) attributes.elementAt(k);

      if (mha.name.toLowerCase().equals(hr.name.toLowerCase())) {
        setPos = k;
        set = true;
      }
    }

    if (set) {
      this.attributes.set(setPos, hr);
    } else {
      this.attributes.add(hr);
    }
  }

  /**
   * Builds the attribute from the name and value and applies the same replace-or-append rule.
   */
  public void addAttribute(String name, String value) throws MimeException {
    MimeHeaderAttr a = new MimeHeaderAttr(name, value);
    this.addAttribute(a);
  }

  /**
   * Removes by position; later attributes shift down by one, so indexes held by the caller become
   * stale.
   */
  public void removeAttribute(int k) {
    this.attributes.removeElementAt(k);
  }

  /**
   * Returns the first attribute whose name matches case-insensitively, or null if none match.
   * Clearing a to null on each miss is what makes the result null when the loop ends without a
   * match.
   */
  public MimeHeaderAttr getAttribute(String name) {
    MimeHeaderAttr a = null;

    for (int k = 0; k < attributes.size(); k++) {
      a = (MimeHeaderAttr) attributes.elementAt(k);

      if (a.name.toLowerCase().equals(name.toLowerCase())) {
        break;
      } else {
        a = null;
      }
    }

    return a;
  }

  /**
   * The enumeration is backed by the live Vector, so adding or removing attributes while iterating
   * affects what it returns.
   */
  public Enumeration getAttributes() {
    return attributes.elements();
  }

  /**
   * Writes name, strings[9], value, then strings[8] and the attribute text for each attribute.
   * fold runs on the whole result, so attributes count toward the length limit.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer(this.name);

    buffer.append(strings[9]);
    buffer.append(this.value);

    for (int k = 0; k < this.attributes.size(); k++) {
      buffer.append(strings[8]);
      buffer.append(((MimeHeaderAttr) this.attributes.elementAt(k)).toString());
    }

    return fold(buffer.toString());
  }

  /**
   * Wraps at most 75 columns. The text comes back unchanged when folding is off, when it is 75
   * characters or shorter, or when this header has already folded once.
   */
  protected String fold(String text) {
    int max = 0;

    if (this.folding) {
      max = 75;
    } else {
      return text;
    }

    if (text.length() > max && !this.folded) {
      StringBuffer sb = new StringBuffer();
      int j = 0;
      String[] line = new String[2];
      int first = text.indexOf("");

      // line[0] holds the piece already emitted and line[1] the remainder still to place.
      line[0] = text.substring(0, ++first);
      line[1] = text.substring(first);
      sb.append(line[0]);

      while (true) {
        // lastIndexOf searches indexes 0 to 75 of the remainder. After a soft break the remainder
        // starts with the space it was cut at, so if that is the only space in range the result is
        // 0 and the hard-cut path runs.
        int space = line[1].lastIndexOf(" ", max);

        if (space <= 0) {
          // No space to break at: cut the rest into fixed-size pieces
          try {
            while (true) {
              if (j == 0) {
                // The first hard cut fills the current line up to the limit. If 20 characters are
                // already emitted, it takes 55. Later cuts take 75 characters each and start with
                // a space.
                int size = max - line[0].length();

                line[0] = line[1].substring(0, size);
                line[1] = line[1].substring(size);
              } else {
                line[0] = line[1].substring(0, max);
                line[1] = line[1].substring(max);
              }

              if (j == 0) {
                j++;

                sb.append(line[0]);
              } else {
                sb.append(new StringBuffer().append(" ").append(line[0]).toString());
              }

              // If the rest is still too long, a strings[1] break is emitted and cutting
              // continues. Otherwise the rest follows strings[0] and folding stops.
              if (line[1].length() > max) {
                sb.append(strings[1]);
              } else {
                sb.append(new StringBuffer().append(strings[0]).append(line[1]).toString());

                break;
              }
            }
          } catch (IndexOutOfBoundsException ioob) {
            // A cut longer than the remainder makes substring throw; the remainder is then written
            // whole, followed by strings[1].
            sb.append(new StringBuffer().append(line[1]).append(strings[1]).toString());
            break;
          }
          break;
        } else {
          // The text before the space becomes the emitted piece, and the space stays at the front
          // of the remainder.
          line[0] = line[1].substring(0, space);
          line[1] = line[1].substring(space);

          if (j == 0) {
            j++;

            sb.append(line[0]);
          } else {
            // Continuation pieces get one more space in front, on top of the space kept from the
            // break.
            sb.append(new StringBuffer().append(" ").append(line[0]).toString());
          }

          if (line[1].length() > max) {
            sb.append(strings[1]);
          } else {
            sb.append(new StringBuffer().append(strings[0]).append(line[1]).toString());
            break;
          }
        }
      }

      // Recording the fold here stops a second toString from wrapping again.
      this.folded = true;
      return sb.toString();
    }
    return text;
  }

  /**
   * StringTokenizer treats each character of strings[1] as a delimiter and skips empty tokens, so
   * runs of those characters collapse. Each piece is trimmed and joined with a single space, so
   * pieces "A: b" and "  c" become "A: b c".
   */
  protected String unfold(String text) {
    StringBuffer out = new StringBuffer();
    StringTokenizer st = new StringTokenizer(text, strings[1]);
    boolean first = true;
    String line;

    while (st.hasMoreElements()) {
      line = ((String) st.nextElement()).trim();

      if (first) {
        first = false;

        out.append(line);
      } else {
        out.append(new StringBuffer().append(" ").append(line).toString());
      }
    }

    return out.toString();
  }

  public boolean isFolding() {
    return this.folding;
  }

  /**
   * Turning folding back on does not clear folded, so a header that has already folded stays
   * unwrapped.
   */
  public void setFolding(boolean folding) {
    this.folding = folding;
  }

  /**
   * True only when the name is non-null and has a non-space character; the value is not checked.
   */
  public boolean isValid() {
    if (this.name == null) {
      return false;
    } else {
      return this.name.trim().length() > 0;
    }
  }
}
