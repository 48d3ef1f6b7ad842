/*
 * Checks the library's yEnc decoder, its transfer codecs, its MIME header parsing and its
 * encoded-word encoder. A local yenc helper builds an encoded post with a chosen CRC, so tests can
 * feed the decoder both good and corrupted trailers. The other tests encode and then decode
 * through CodecFactory, and parse small messages.
 */
package com.elrorio.inet.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.elrorio.inet.mime.MimeHeaderAttr;
import com.elrorio.inet.mime.MimeMessage;
import com.elrorio.inet.mime.RFC2047Encoder;
import java.time.Duration;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

class CodecTest {

  /**
   * Adds 42 modulo 256 to each byte; a result of NUL, LF, CR or '=' is written as '=' followed by
   * the value plus 64. For example, byte 214 gives 256 & 0xff = 0, written as "=@". All output
   * goes on one line, whatever line= says.
   */
  private static String yenc(byte[] data, long crc) {
    StringBuilder text = new StringBuilder("=ybegin line=128 size=" + data.length + " name=f.bin\n");
    for (byte b : data) {
      char c = (char) ((b + 42) & 0xff);
      if (c == 0 || c == '\n' || c == '\r' || c == '=') {
        text.append('=').append((char) ((c + 64) & 0xff));
      } else {
        text.append(c);
      }
    }
    // Long.toHexString writes the CRC in lowercase hex without leading zeros.
    return text.append("\n=yend size=" + data.length + " crc32=" + Long.toHexString(crc) + "\n").toString();
  }

  @Test
  void yEncDecodesAndChecksTheCrc() throws Exception {
    // Only 214 lands on an escaped value; 0, 10, 13 and 61 are the raw values of the critical
    // characters, and the shift of 42 moves them elsewhere.
    byte[] data = {0, 10, 13, 61, (byte) 214, 'a', (byte) 255};
    CRC32 crc = new CRC32();
    crc.update(data);
    YEnc y = new YEnc();
    assertArrayEquals(data, y.decode(yenc(data, crc.getValue()).toCharArray()));
    assertEquals("f.bin", y.getFileName());
    // Flipping the lowest CRC bit must make decode throw.
    assertThrows(Exception.class, () -> new YEnc().decode(yenc(data, crc.getValue() ^ 1).toCharArray()));
    // trim drops the newline after the trailer; the wrong CRC must still be caught there.
    assertThrows(Exception.class, () -> new YEnc().decode(yenc(data, crc.getValue() ^ 1).trim().toCharArray()));
    // a line longer than the line buffer keeps every character
    byte[] wide = new byte[1100];
    java.util.Arrays.fill(wide, (byte) 'a');
    crc.reset();
    crc.update(wide);
    assertArrayEquals(wide, new YEnc().decode(yenc(wide, crc.getValue()).toCharArray()));
    // one part of a multi-part post: the trailer's crc32 is the whole file's (here another one), its pcrc32 the part's
    CRC32 partCrc = new CRC32();
    partCrc.update(data);
    // The =ypart line goes just after the header. The trailer keeps the whole-file crc32, which
    // here is the wide array's CRC still in crc, and gains pcrc32, the CRC of this part alone.
    String part = yenc(data, crc.getValue()).replaceFirst("\n", "\n=ypart begin=1 end=7\n")
        .replace("\n=yend size=7", "\n=yend size=7 pcrc32=" + Long.toHexString(partCrc.getValue()));
    assertArrayEquals(data, new YEnc().decode(part.toCharArray()));
    // Putting a 1 in front of the pcrc32 value changes it, so decode must fail.
    assertThrows(Exception.class, () -> new YEnc().decode(part.replace("pcrc32=", "pcrc32=1").toCharArray()));
  }

  @Test
  void transferCodecsRoundTrip() throws Exception {
    byte[] data = "caf\u00e9 = r\u00e9sum\u00e9 with a long enough line to need wrapping ....................".getBytes("UTF-8");
    // Each transfer encoding must give back the exact UTF-8 bytes, including the non-ASCII letters
    // and a line long enough to need wrapping.
    for (String name : new String[] {"base64", "quoted-printable", "x-uuencode"}) {
      Codec codec = CodecFactory.getCodec(name);
      assertArrayEquals(data, codec.decode(codec.encode(data)), name);
    }
    // 7bit has no codec: getCodec returns null rather than throwing.
    assertEquals(null, CodecFactory.getCodec("7bit"));
  }

  @Test
  void mimeMessageParsesHeaders() throws Exception {
    MimeMessage m = new MimeMessage("Subject: hi\r\n\r\nbody\r\n".getBytes());
    org.junit.jupiter.api.Assertions.assertTrue(m.getHeader("Subject").toString().contains("hi"));
    // An attribute made from a name alone has no value.
    assertEquals(null, new MimeHeaderAttr("format").getValue());
    m.setBody("text", null);
    assertEquals("text", new String(m.getBodyData()));
    // a header line without its colon leaves no headers to parse: the failure reaches the caller
    assertThrows(com.elrorio.inet.mime.MimeException.class,
        () -> new MimeMessage("Subject hi\r\n\r\nbody\r\n".getBytes()));
    // after a long prefix one character's encoded word no longer fits: each becomes a word of its own
    assertEquals(RFC2047Encoder.encode("x", "UTF-8", 0) + " " + RFC2047Encoder.encode("y", "UTF-8", 0),
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> RFC2047Encoder.encode("xy", "UTF-8", 70)));
  }
}
