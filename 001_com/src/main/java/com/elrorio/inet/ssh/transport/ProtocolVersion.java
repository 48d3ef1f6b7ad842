/*
 * Checks and splits an SSH identification line. The constructor only accepts lines that start with
 * "SSH-" and have a second dash. The getters then cut out the protocol and software versions
 * around that dash.
 */
package com.elrorio.inet.ssh.transport;

/**
 * An SSH identification line: "SSH-protoversion-softwareversion [comments]" (RFC 4253, 4.2).
 */
public class ProtocolVersion {
    private final String line;

    public ProtocolVersion(String line) throws TransportException {
        // "SSH-2.0-Tool" passes this check, but "SSH-2.0" fails because no dash follows position
        // 4.
        if (!line.startsWith("SSH-") || line.indexOf('-', 4) < 0) {
            throw new TransportException("Not an SSH identification: " + line);
        }
        this.line = line;
    }

    public String getProtocolVersion() {
        return line.substring(4, line.indexOf('-', 4));
    }

    public String getSoftwareVersion() {
        // For "SSH-2.0-Tool_1.2 note" this yields "Tool_1.2". Without a space, the whole remainder
        // is returned.
        String rest = line.substring(line.indexOf('-', 4) + 1);
        int space = rest.indexOf(' ');
        return space < 0 ? rest : rest.substring(0, space);
    }

    public String toString() {
        return line;
    }
}
