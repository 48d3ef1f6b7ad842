/*
 * Carries the file bytes of a data reply (type 103). Each constructor copies the requested slice
 * into a private array. readFrom decodes the id and an SSH string, and writeTo appends that array
 * after the superclass output.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpData extends SftpPacket {

    public static final int TYPE = 103;

    private final byte[] data;

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] data = SshString.readByteArrayFrom(in);
        return new SshFxpData(id, data);
    }

    private SshFxpData(long id, byte[] data) {
        this(data);
        setId(id);
    }

    /**
     * A null array fails here on data.length, before the superclass constructor runs.
     */
    public SshFxpData(byte[] data) {
        this(data, 0, data.length);
    }

    /**
     * Copies length bytes starting at start; for example, start 2 and length 3 on a 10-byte array
     * keeps indexes 2 to 4. A negative length, or a slice that runs past the end, throws an
     * exception.
     */
    public SshFxpData(byte[] data, int start, int length) {
        super(TYPE);
        this.data = new byte[length];
        System.arraycopy(data, start, this.data, 0, this.data.length);
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(data, out);
    }

    public String toString() {
        return "";
    }
}
