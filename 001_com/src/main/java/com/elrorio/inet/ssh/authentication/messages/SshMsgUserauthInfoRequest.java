/*
 * Carries a keyboard-interactive information request. It holds the name, the instruction and the
 * language tag as SSH strings, followed by the prompt section kept as raw, unparsed bytes.
 * readFrom, called after the type byte, takes everything left in the stream as that section.
 * writeTo writes the section back unchanged and with no length prefix, so reading and then writing
 * gives the same bytes.
 */
package com.elrorio.inet.ssh.authentication.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshBoolean;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_MSG_USERAUTH_INFO_REQUEST (keyboard-interactive): name, instruction and the prompts as sent.
 */
public class SshMsgUserauthInfoRequest extends Message {
    public static final int TYPE = 60;

    private final String name;
    private final String instruction;
    private final String languageTag;
    /**
     * Holds the prompt count and prompt entries exactly as sent; anyone needing single prompts
     * must parse these bytes.
     */
    private final byte[] prompts;

    public SshMsgUserauthInfoRequest(String name, String instruction, String languageTag, byte[] prompts) {
        super(TYPE);
        this.name = name;
        this.instruction = instruction;
        this.languageTag = languageTag;
        this.prompts = prompts;
    }

    /** Reads the message after its type byte. */
    public static SshMsgUserauthInfoRequest readFrom(InputStream in) throws IOException {
        String name = SshString.readStringFrom(in);
        String instruction = SshString.readStringFrom(in);
        String languageTag = SshString.readStringFrom(in);
        byte[] prompts = readRest(in);
        return new SshMsgUserauthInfoRequest(name, instruction, languageTag, prompts);
    }

    public String getName() {
        return name;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public byte[] getPrompts() {
        return prompts;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(name, out);
        SshString.writeStringTo(instruction, out);
        SshString.writeStringTo(languageTag, out);
        out.write(prompts);
    }

    /**
     * Reads byte by byte until end of stream, so the stream must end where the message ends; any
     * bytes after it would become part of the prompts. An empty remainder gives a zero-length
     * array.
     */
    private static byte[] readRest(InputStream in) throws IOException {
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            rest.write(b);
        }
        return rest.toByteArray();
    }

    public String toString() {
        return "SshMsgUserauthInfoRequest";
    }
}
