/*
 * Random-access view of a remote file through an SFTP client. The public constructor opens a
 * handle through the file's file system. Reads and writes then send requests with that handle at
 * the current file pointer and advance the pointer by the bytes moved. An SftpException from the
 * client becomes an IOException that carries only its message. Once close succeeds the handle is
 * null, so later reads and writes fail and a second close does nothing.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.file.JRandomAccessFile;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.util.Counter;

import java.io.IOException;

public class SftpRandomAccessFile
  implements JRandomAccessFile {
  public SftpRandomAccessFile(SftpFile file, JFileOpenFlags flags, JAcl.Mask mask)
    throws SftpException {
    // openHandle runs before the delegated constructor, so file, flags and mask are checked before
    // any field is set. The file is assigned afterwards because the protected constructor leaves
    // it null.
    this(openHandle(file, flags, mask), (SftpClient)file.getFileSystem());
    this.file = file;
  }
  
  protected SftpRandomAccessFile(byte[] handle, SftpClient client) {
    Counter.checkNotNull(handle);
    Counter.checkNotNull(client);
    this.handle = handle;
    this.client = client;
  }

  public synchronized void close()
    throws IOException {
    if (handle == null) return;
    try {
      client.close(handle);
    }
    catch(SftpException e) {
      throw new IOException(e.getMessage());
    }
    // The handle is cleared only after client.close returns. If the close fails the handle is kept
    // and close can be tried again.
    handle = null;
  }

  public synchronized long getFilePointer() {
    return filePointer;
  }

  public synchronized void setFilePointer(long filePointer) {
    // Negative positions are rejected here, but a position past the end of the file is not
    // checked.
    Counter.checkNotLessThan(filePointer, 0L, encodedStrings[1] + filePointer);
    this.filePointer = filePointer;
  }

  public synchronized int read()
    throws IOException {
    byte[] b = new byte[1];
    int value = read(b);
    // Masking gives 0 to 255, so a byte 0xFF returns 255 and not -1, which stays free to mean end
    // of file.
    return (value > -1)? (b[0] & 0xff): value;
  }

  public synchronized int read(byte[] b)
    throws IOException {
    return read(b, 0, b.length);
  }

  public synchronized int read(byte[] b, int off, int len)
    throws IOException {
      ensureNotClosed();
      try {
      // The client may return fewer than len bytes, and null is treated as end of file.
      byte[] data = client.read(handle, filePointer, len);
      if (data == null) return -1;
      // At most len bytes are copied. If the client returns 10 bytes for a len of 16, count is 10
      // and the pointer moves by 10.
      int count = (len > data.length)? data.length: len;
      System.arraycopy(data, 0, b, off, count);
      filePointer += count;
      return count;
    }
    catch(SftpException e) {
      throw new IOException(e.getMessage());
    }    
  }

  public synchronized void write(int b)
    throws IOException {
    byte[] value = new byte[1];
    // Only the low eight bits are kept, so 0x1FF writes 0xFF.
    value[0] = (byte)(b & 0xff);
    write(value);  
  }

  public synchronized void write(byte[] b)
    throws IOException {
    write(b, 0, b.length);
  }

  public synchronized void write(byte[] b, int off, int len)
    throws IOException {
    ensureNotClosed();
    // The slice is copied into an array of exactly len bytes because client.write takes the whole
    // array. A bad off or len throws here, before any request is sent.
    byte[] data = new byte[len];
    System.arraycopy(b, off, data, 0, data.length);
    try {
      client.write(handle, filePointer, data);
      // The pointer moves only after the write returns without an exception.
      filePointer += len;
    }
    catch(SftpException e) {
      throw new IOException(e.getMessage());
    }
  }
  
  /**
   * This returns null for an instance built with the protected constructor.
   */
  public JFile getFile() {
    return file;
  }
  
  // Protected members
  
  protected void ensureNotClosed()
    throws IOException {
    if (handle == null) throw new IOException(encodedStrings[0]);
  }
  
  protected final SftpClient client;
  /**
   * A null handle means closed, which ensureNotClosed checks.
   */
  protected byte[] handle = null;
  protected long filePointer = 0;
  protected JFile file = null;

  // Private members
  
  private static byte[] openHandle(SftpFile file, JFileOpenFlags flags, JAcl.Mask mask)
    throws SftpException {
      Counter.checkNotNull(file);
      Counter.checkNotNull(flags);
      Counter.checkNotNull(mask);
      // The file is opened through the client that owns it, using the file's path and a new, empty
      // attributes object.
      return ((SftpClient)file.getFileSystem()).open(file.getPath(), flags, mask, new SftpFileAttributes());
  }

  // Initialization

  private static String[] encodedStrings = new String[] { "", "" };

  static {
    char[] chars;
    int j, k;
    // Each string is unmasked by XOR with keys chosen by char index modulo five (11, 72, 55, 54,
    // 125) and then interned.
    for (int i = 0; i < encodedStrings.length; i++) {
      chars = encodedStrings[i].toCharArray();
      for (j = 0, k = chars.length; j < k; j++) {
        int key;
        switch (j % 5) {
          case 0: key = 11; break;
          case 1: key = 72; break;
          case 2: key = 55; break;
          case 3: key = 54; break;
          default: key = 125; break;
        }
        chars[j] ^= key;
      }
      encodedStrings[i] = new String(chars).intern();
    }
  }
}
