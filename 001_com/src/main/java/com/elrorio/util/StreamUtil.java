/*
 * Closes a stream while ignoring close errors, and fills a region of a buffer completely from a
 * stream.
 */
package com.elrorio.util;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class StreamUtil {

  private StreamUtil() {
  }

  public static void closeQuietly(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // closing anyway
      }
    }
  }

  public static void readFully(byte[] buffer, int offset, int length, InputStream in) throws IOException {
    while (length > 0) {
      // read may return fewer bytes than asked for, so the loop runs until length bytes have
      // arrived; if the stream ends first it throws EOFException, and the bytes already read stay
      // in the buffer.
      int n = in.read(buffer, offset, length);
      if (n < 0) {
        throw new EOFException();
      }
      offset += n;
      length -= n;
    }
  }
}
