/*
 * Hands out successive slices of a ByteBuffer while tracking a read position. Each call finds the
 * next delimiter after the position, either the whole sequence or the first byte that matches any
 * delimiter byte. It returns the bytes before that delimiter and moves past it. With
 * returnDelimiters on, the delimiter found is held and handed out by the next call. An empty
 * delimiter returns the rest of the buffer as one token.
 */
package com.elrorio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Splits a ByteBuffer at a delimiter: either at the whole delimiter sequence
 * or at any one of its bytes. Empty tokens between delimiters are returned;
 * nothing is returned after a trailing delimiter.
 */
public class ByteBufferTokenizer implements Enumeration {

  private final ByteBuffer buffer;
  private final byte[] delimiter;
  private final boolean sequence;
  private final boolean returnDelimiters;
  private int position;
  /**
   * While this is set, hasMoreElements stays true even when the position has reached the end of
   * the buffer.
   */
  private byte[] pendingDelimiter;

  public ByteBufferTokenizer(ByteBuffer buffer, byte[] delimiter) {
    this(buffer, delimiter, false, false);
  }

  public ByteBufferTokenizer(ByteBuffer buffer, byte[] delimiter, boolean sequence) {
    this(buffer, delimiter, sequence, false);
  }

  public ByteBufferTokenizer(ByteBuffer buffer, byte[] delimiter, boolean sequence, boolean returnDelimiters) {
    this.buffer = buffer;
    this.delimiter = delimiter;
    this.sequence = sequence;
    this.returnDelimiters = returnDelimiters;
  }

  public boolean hasMoreElements() {
    return pendingDelimiter != null || position < buffer.length();
  }

  public Object nextElement() {
    return nextBuffer();
  }

  public ByteBuffer nextBuffer() {
    if (pendingDelimiter != null) {
      ByteBuffer d = new ByteBuffer(pendingDelimiter);
      pendingDelimiter = null;
      return d;
    }
    if (position >= buffer.length()) {
      throw new NoSuchElementException();
    }
    int end;
    int delimiterLength;
    if (delimiter.length == 0) {
      end = -1;
      delimiterLength = 0;
    } else if (sequence) {
      end = buffer.indexOf(delimiter, position);
      delimiterLength = delimiter.length;
    } else {
      end = -1;
      delimiterLength = 1;
      // Each position is checked against every delimiter byte; with delimiter ",;" on "a;b" the
      // scan stops at index 1.
      for (int i = position; i < buffer.length() && end < 0; i++) {
        for (int j = 0; j < delimiter.length; j++) {
          if (buffer.byteAt(i) == delimiter[j]) {
            end = i;
            break;
          }
        }
      }
    }
    // With no delimiter left, the rest of the buffer is the last token and the position jumps to
    // the end.
    if (end < 0) {
      ByteBuffer token = buffer.getBuffer(position);
      position = buffer.length();
      return token;
    }
    ByteBuffer token = buffer.getBuffer(position, end);
    if (returnDelimiters) {
      pendingDelimiter = buffer.getBuffer(end, end + delimiterLength).toByteArray();
    }
    // Example: "a,,b" split at "," gives "a", "" and "b", while "a," gives only "a" because the
    // position then equals the length.
    position = end + delimiterLength;
    return token;
  }
}
