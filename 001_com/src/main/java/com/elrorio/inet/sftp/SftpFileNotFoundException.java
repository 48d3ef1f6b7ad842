/*
 * Exception raised when an SFTP file cannot be found. Its message puts the filename between two
 * strings that are unmasked when the class loads, and getFilename returns the filename.
 */
package com.elrorio.inet.sftp;

public class SftpFileNotFoundException
  extends SftpException { 
  public SftpFileNotFoundException(String filename) {
    super(encodedStrings[0] + filename + encodedStrings[1]);
    this.filename = filename;
  }

  public String getFilename() {
    return filename;
  }

  // Private members

  private String filename;
  private static String[] encodedStrings = new String[]{ "", "" };
  static {
    // Each char is XORed with a key picked by its index modulo five, cycling 125, 81, 78, 51, 26.
    // XOR with the same key undoes itself, and each result is interned back into its slot.
    for (int j, k, i = 0; i < encodedStrings.length; i++) {
      char[] chars = encodedStrings[i].toCharArray();
      for (j = 0, k = chars.length; j < k; j++) {
        int key;
        switch (j % 5) {
          case 0: key = 125; break;
          case 1: key = 81; break;
          case 2: key = 78; break;
          case 3: key = 51; break;
          default: key = 26; break;
        }
        chars[j] ^= key;
      }
      encodedStrings[i] = new String(chars).intern();
    }
  }
}
