/*
 * Packs a long into eight bytes, most significant first, and reads it back; the array must hold
 * eight bytes from the offset.
 */
package com.elrorio.util;

/**
 * Big-endian conversions between longs and bytes.
 */
public final class ByteUtil {

  private ByteUtil() {
  }

  public static long toLong(byte[] array, int offset) {
    long value = 0;
    for (int i = 0; i < 8; i++) {
      // Masking with 0xff stops negative bytes from being sign-extended.
      value = (value << 8) | (array[offset + i] & 0xff);
    }
    return value;
  }

  public static void putLong(long value, byte[] array, int offset) {
    for (int i = 7; i >= 0; i--) {
      array[offset + i] = (byte) value;
      value >>>= 8;
    }
  }
}
