/*
 * Holds a byte array that grows on append, plus a length that counts the bytes in use. Appends
 * double the capacity, or grow it just enough to fit. Searches scan only the bytes in use. Slices
 * and toByteArray copy into new arrays, so later appends do not touch them. The string forms use
 * the named encoding, or the platform default when the encoding is null or empty.
 */
package com.elrorio.util;

import java.io.UnsupportedEncodingException;

/**
 * A growable array of bytes with search and slicing helpers.
 */
public class ByteBuffer {

  /**
   * Capacity may be larger than length; the bytes past length are not content.
   */
  private byte[] data;
  private int length;

  public ByteBuffer() {
    data = new byte[64];
  }

  public ByteBuffer(byte[] bytes) {
    data = bytes.clone();
    length = bytes.length;
  }

  /**
   * A from index after the to index gives an empty buffer backed by a one-byte array.
   */
  private ByteBuffer(byte[] bytes, int from, int to) {
    length = Math.max(0, to - from);
    data = new byte[Math.max(length, 1)];
    System.arraycopy(bytes, from, data, 0, length);
  }

  public int length() {
    return length;
  }

  public byte byteAt(int index) {
    return data[index];
  }

  public ByteBuffer append(byte[] bytes) {
    return append(bytes, 0, bytes.length);
  }

  public ByteBuffer append(byte[] bytes, int offset, int count) {
    if (length + count > data.length) {
      // Growth example: at capacity 64 holding 60 bytes, appending 10 grows to 128, while
      // appending 200 grows to 260.
      byte[] grown = new byte[Math.max(data.length * 2, length + count)];
      System.arraycopy(data, 0, grown, 0, length);
      data = grown;
    }
    System.arraycopy(bytes, offset, data, length, count);
    length += count;
    return this;
  }

  public ByteBuffer append(ByteBuffer buffer) {
    return append(buffer.data, 0, buffer.length);
  }

  /**
   * The char is cast to a byte, so only its low eight bits are kept.
   */
  public ByteBuffer append(char c) {
    return append(new byte[] {(byte) c});
  }

  public ByteBuffer append(String value, String encoding) throws UnsupportedEncodingException {
    return append(StringUtil.isNotEmpty(encoding) ? value.getBytes(encoding) : value.getBytes());
  }

  public int indexOf(byte b) {
    for (int i = 0; i < length; i++) {
      if (data[i] == b) {
        return i;
      }
    }
    return -1;
  }

  public int indexOf(byte[] pattern) {
    return indexOf(pattern, 0);
  }

  public int indexOf(byte[] pattern, int from) {
    // An empty pattern finds nothing instead of matching at from.
    if (pattern.length == 0) {
      return -1;
    }
    outer:
    for (int i = from; i <= length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  public int indexOf(String value, String encoding) throws UnsupportedEncodingException {
    return indexOf(StringUtil.isNotEmpty(encoding) ? value.getBytes(encoding) : value.getBytes());
  }

  public boolean startsWith(String value, String encoding) throws UnsupportedEncodingException {
    byte[] prefix = StringUtil.isNotEmpty(encoding) ? value.getBytes(encoding) : value.getBytes();
    if (prefix.length > length) {
      return false;
    }
    for (int i = 0; i < prefix.length; i++) {
      if (data[i] != prefix[i]) {
        return false;
      }
    }
    return true;
  }

  /** Returns the bytes from the given index to the end. */
  public ByteBuffer getBuffer(int from) {
    return getBuffer(from, length);
  }

  /** Returns the bytes from one index up to, not including, the other. */
  public ByteBuffer getBuffer(int from, int to) {
    return new ByteBuffer(data, from, to);
  }

  public byte[] toByteArray() {
    byte[] copy = new byte[length];
    System.arraycopy(data, 0, copy, 0, length);
    return copy;
  }

  public String toString(String encoding) throws UnsupportedEncodingException {
    // The no-argument toString decodes with the platform default charset.
    return StringUtil.isNotEmpty(encoding) ? new String(data, 0, length, encoding) : toString();
  }

  public String toString() {
    return new String(data, 0, length);
  }
}
