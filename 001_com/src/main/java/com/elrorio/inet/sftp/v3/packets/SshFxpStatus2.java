/*
 * Extends the generic status reply with a message and a language tag, both passed through
 * Counter.checkNotNull at construction and held in final fields. readFrom and writeTo handle these
 * two strings after the id and status code that the parent deals with. The strings are read and
 * written in the same order, so a packet written here can be read back by readFrom.
 */
package com.elrorio.inet.sftp.v3.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpStatus;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatus2 extends SshFxpStatus {
    protected final String message;
    protected final String languageTag;

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        // Java evaluates constructor arguments left to right, so the status code, the message and
        // the language tag are taken from the stream in exactly that order. Reordering the
        // arguments would reorder the reads.
        SshFxpStatus2 packet = new SshFxpStatus2(SshUint32.readIntFrom(in), SshString.readStringFrom(in), SshString.readStringFrom(in));
        packet.setId(id);
        return packet;
    }

    public SshFxpStatus2(int statusCompletionCode, String message, String languageTag) {
        super(statusCompletionCode);
        Counter.checkNotNull((Object) message);
        Counter.checkNotNull((Object) languageTag);
        this.message = message;
        this.languageTag = languageTag;
    }

    public String getMessage() {
        return message;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void writeTo(OutputStream out) throws IOException {
        // Writes the message and then the language tag, mirroring the order of the reads in
        // readFrom. Changing one order without the other breaks round trips.
        super.writeTo(out);
        SshString.writeStringTo(message, out);
        SshString.writeStringTo(languageTag, out);
    }

    public String toString() {
        int count = callCount;
        String str = super.toString() + labels[0] + message + labels[1] + languageTag + "";
        if (count != 0) {
            Counter.count++;
        }
        return str;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Built once at class initialisation by running each literal through decode. toString puts
     * index 0 before the message and index 1 before the language tag.
     */
    private static String labels[] = {
            decode(""),
            decode("")
    };
    public static int callCount;
}
