/*
 * Base class for SFTP packets: it holds a type and a request id and writes them as a header, the
 * type as one byte and then the id as an unsigned 32-bit value, to a stream or an SshWriter.
 * Reading goes through reflection. readFrom finds a public method on the given class whose name
 * and single parameter type are unmasked in the static block, then calls it with the input. Any
 * failure comes back as an SftpException whose message joins the failing exception's class name
 * and message with a separator.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SftpPacket {
  public static SftpPacket readFrom(InputStream input, Class readerClazz) throws SftpException {
    try {
      Method method = readerClazz.getMethod(readMethodName, readParamTypes);
      // The null receiver means the looked-up method must be static, and the input is its only
      // argument.
      return (SftpPacket)method.invoke(null,new Object[] { input });
    }
    catch(InvocationTargetException e) {
      // The message comes from the exception the invoked method threw, but the
      // InvocationTargetException itself is kept as the cause.
      Throwable cause = e.getTargetException();
      throw new SftpException(cause.getClass().getName() + exceptionSeparator + cause.getMessage(), e);
    }
    catch(Exception e) {
      // Outside debug mode an SftpException is replaced as the cause by its inner exception from
      // getException. In debug mode, or for any other exception, the caught exception itself
      // becomes the cause.
      Exception ex = (debugMode)? e: (e instanceof SftpException)? ((SftpException)e).getException(): e;
      throw new SftpException(e.getClass().getName() + exceptionSeparator + e.getMessage(), ex);
    }
  }

  public static SftpPacket readFrom(SshReader reader, Class readerClazz) throws SftpException {
    try {
      Method method = readerClazz.getMethod(readMethodName, readParamTypes);
      return (SftpPacket)method.invoke(null, new Object[] { reader }); 
    }
    catch(InvocationTargetException e) {
      Throwable cause = e.getTargetException();
      throw new SftpException(cause.getClass().getName() + exceptionSeparator + cause.getMessage(), e);
    }
    catch(Exception e) {
      Exception ex = (debugMode)? e: (e instanceof SftpException)? ((SftpException)e).getException(): e;
      throw new SftpException(e.getClass().getName() + exceptionSeparator + e.getMessage(), ex);
    }
  }

  public int getType() {
    return type;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public void writeTo(OutputStream output) throws IOException {
    Counter.checkNotNull(output);
    // Only the common header is written here: the type first, then the id.
    SshByte.writeIntTo(type, output);
    SshUint32.writeLongTo(id, output);
  }

  public void writeTo(SshWriter writer) throws IOException {
    Counter.checkNotNull(writer);
    writer.writeByte(type);
    writer.writeUint32(id);
  }

  // Constructor

  protected SftpPacket(int type) {
    this.type = type;
  }

  // Protected members

  protected final int type;
  /**
   * The id is 0 until setId is called.
   */
  protected long id = 0;

  // Default visibility members

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an Error, which is unchecked, so static initialization can call
      // this without handling a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class readerClass;

  /**
   * The flag is public and mutable, and readFrom reads it each time it wraps a failure.
   */
  public static boolean debugMode = false;

  static private String exceptionSeparator = decode(toChars(""));

  final static private String readMethodName;

  final static private Class[] readParamTypes;

  static {
    readMethodName = decode(toChars(""));
    // readerClass has no initializer and is still null when this block runs. So the parameter type
    // is always loaded by name here and then cached in readerClass.
    readParamTypes = new Class[] { (readerClass == null)? (readerClass = loadClass(decode(toChars("")))): readerClass };
  }

  // Turns a masked literal into chars; a single-char literal gets an extra mask
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x43;
    }
    return chars;
  }

  // Unmasks the chars with a repeating five-value XOR key
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        // For example, the char at index 7 uses key 45, since 7 mod 5 is 2.
        case 0: key = 126; break;
        case 1: key = 28; break;
        case 2: key = 45; break;
        case 3: key = 53; break;
        default: key = 67; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

}
