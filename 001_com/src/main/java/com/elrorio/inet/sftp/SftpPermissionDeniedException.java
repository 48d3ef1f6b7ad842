/*
 * Exception raised when access to a resource is refused. Its message is a prefix unmasked once at
 * class load followed by the resource name, which getResource returns.
 */
package com.elrorio.inet.sftp;

public class SftpPermissionDeniedException
  extends SftpException {
  public SftpPermissionDeniedException(String resource) {
    super(messagePrefix + resource);
    this.resource = resource;
  }

  public String getResource() {
    return resource;
  }
  
  // Private members
  
  private String resource = null;

  private static String messagePrefix = null;
  static {
    // Each char is XORed with the key for its index modulo five (21, 25, 23, 105, 91), and the
    // result is interned as messagePrefix.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 21; break;
        case 1: key = 25; break;
        case 2: key = 23; break;
        case 3: key = 105; break;
        default: key = 91; break;
      }
      chars[i] ^= key;
    }
    messagePrefix = new String(chars).intern();
  }
}
