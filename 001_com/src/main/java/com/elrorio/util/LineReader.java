package com.elrorio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads lines ended by LF or CRLF from a byte stream, without reading past the line.
 */
public class LineReader {

  private final InputStream in;

  public LineReader(InputStream in) {
    this.in = in;
  }

  /** Returns the next line without its end, or null at the end of the stream. */
  public String readLine() throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int c;
    while ((c = in.read()) != -1) {
      if (c == '\n') {
        break;
      }
      line.write(c);
    }
    if (c == -1 && line.size() == 0) {
      return null;
    }
    byte[] bytes = line.toByteArray();
    int n = bytes.length;
    if (n > 0 && bytes[n - 1] == '\r') {
      n--;
    }
    return new String(bytes, 0, n, "ISO-8859-1");
  }
}
