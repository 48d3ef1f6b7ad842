/*
 * Base type for SSH transport messages: it holds a numeric type code and a settable id, and writes
 * the type code as a single byte to either a raw stream or an SshWriter. Reading is done by
 * reflection: readFrom looks up a public static method on the class it is given and invokes it
 * with the stream. The method name and its single parameter type come from strings decoded at
 * class load, with the parameter class cached in messageClass.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

public abstract class Message {
	private static final String readMethodName = decodeToString(toDecodeChars(""));
	/**
	 * messageClass has no initializer of its own, so the value stored here during class
	 * initialization is not overwritten by a later initializer.
	 */
	private static final Class[] readParameterTypes = new Class[]{Message.messageClass == null? (Message.messageClass = loadClass(decodeToString(toDecodeChars("")))) : Message.messageClass};

	protected final int type;
	protected long id = 0;
	
	static Class messageClass;

	public static boolean verbose;
	
	public static Message readFrom(InputStream in, Class cls) throws TransportException {
		try {
			// Passing null as the target only works if the looked-up method is static; getMethod
			// finds only public methods.
			return (Message) cls.getMethod(readMethodName, readParameterTypes).invoke(null, in);
		} catch (InvocationTargetException e) {
			Throwable target = e.getTargetException();
			// A target that is an Error and not an Exception cannot be passed on as it is, so the
			// InvocationTargetException itself is wrapped.
			throw new TransportException(target instanceof Exception? (Exception) target : e);
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	public static Message readFrom(SshReader in, Class cls) throws TransportException {
		try {
			return (Message) cls.getMethod(readMethodName, readParameterTypes).invoke(null, in);
		} catch (InvocationTargetException e) {
			Throwable target = e.getTargetException();
			throw new TransportException(target instanceof Exception? (Exception) target : e);
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	protected Message(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public void writeTo(OutputStream out) throws IOException {
		Counter.checkNotNull(out);
		SshByte.writeIntTo(type, out);
	}

	public void writeTo(SshWriter out) throws IOException {
		Counter.checkNotNull(out);
		out.writeByte(type);
	}

	static Class loadClass(String cls) {
		try {
			return Class.forName(cls);
		} catch (ClassNotFoundException e) {
		    // The checked exception is turned into an Error so this can be called from a static
		    // field initializer.
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] toDecodeChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			// A one-character input gets an extra XOR on its only character before the
			// position-based pass.
			chars[0] ^= 0x35;
		}
		return chars;
	}

	private static String decodeToString(char[] str) {
		// The array is changed in place: each character is XORed with a value picked by its
		// position mod 5, then the result is interned.
		for (int i=0, l=str.length; i<l; i++) {
			switch (i%5) {
				case 0:
					str[i] ^= 'a';
					break;
				case 1:
					str[i] ^= 'B';
					break;
				case 2:
					str[i] ^= '/';
					break;
				case 3:
					str[i] ^= 8;
					break;
				default:
					str[i] ^= 0x35;
			}
		}
		return new String(str).intern();
	}
}
