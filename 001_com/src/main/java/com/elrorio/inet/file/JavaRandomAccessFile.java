/*
 * Adapts java.io.RandomAccessFile to the JRandomAccessFile interface. The constructor opens the
 * file named by JFile.getPath(), and every I/O method then forwards straight to that one delegate,
 * so its file pointer is the state shared between reads, writes and seeks. The JFile is kept only
 * to be returned by getFile. The delegate is only created when JAcl.alternateMode is false, and
 * the I/O methods rely on it.
 */
package com.elrorio.inet.file;

import com.elrorio.util.Counter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class JavaRandomAccessFile implements JRandomAccessFile {

    /**
     * Opened once in the constructor and released by close(); the delegate raises IOException on
     * calls made after close.
     */
    private RandomAccessFile randomAccessFile;

    private JFile file;

    public JavaRandomAccessFile(JFile aFile, JFileOpenFlags flags, JAcl.Mask permissions) throws FileNotFoundException {
        Counter.checkNotNull(aFile);
        Counter.checkNotNull(flags);
        String mode = "";
        if (JAcl.alternateMode) {
            return;
        }
        if (permissions.writeData()) {
            mode += "";
        }
        randomAccessFile = new RandomAccessFile(aFile.getPath(), mode);
        file = aFile;
    }


    public void close() throws IOException {
        randomAccessFile.close();
    }

    public long getFilePointer() throws IOException {
        return randomAccessFile.getFilePointer();
    }

    public void setFilePointer(long aPosition) throws IOException {
        // Takes an absolute byte offset from the start of the file; seeking past the end is
        // allowed and only grows the file on a later write.
        randomAccessFile.seek(aPosition);
    }

    /**
     * Returns the next byte as 0..255, or -1 at end of file.
     */
    public int read() throws IOException {
        return randomAccessFile.read();
    }

    public int read(byte[] aBuffer) throws IOException {
        return randomAccessFile.read(aBuffer);
    }

    public int read(byte[] aBuffer, int startPosition, int length) throws IOException {
        return randomAccessFile.read(aBuffer, startPosition, length);
    }

    /**
     * The argument is the byte value to write, not an offset; only its low eight bits are stored,
     * e.g. 0x1FF writes 0xFF.
     */
    public void write(int position) throws IOException {
        randomAccessFile.write(position);
    }

    public void write(byte[] aBuffer) throws IOException {
        randomAccessFile.write(aBuffer);
    }

    public void write(byte[] aBuffer, int startPosition, int length) throws IOException {
        randomAccessFile.write(aBuffer, startPosition, length);
    }

    public JFile getFile() {
        return file;
    }

}
