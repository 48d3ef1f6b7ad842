/*
 * Performs password authentication in a single round. execute builds one request holding a false
 * flag and the user's password encoded with charsetName, sends it, reads one non-banner reply and
 * checks it. A reply of the password-change type becomes a PasswordExpiredException carrying the
 * server's prompt. Any other reply goes to the base assertSuccess. onStart maps message number 60
 * to the password-change class in addition to the base registrations.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthPasswdChangeReq;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthRequest;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshBoolean;
import com.elrorio.inet.ssh.types.SshString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PasswordRequest extends AbstractAuthenticationRequest {

    /**
     * messageClassName is the class registered for number 60; charsetName is the charset used to
     * turn the password into bytes.
     */
    private static String messageClassName;
    private static final String charsetName;

    // Decodes the obfuscated string constants
    static {
        // Builds three strings with the same in-place XOR scheme, here with the position-modulo-5
        // keys 86, 11, 110, 94 and 84.
        char[] chars = "".toCharArray();
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char[] cArray = chars;
            int n = index;
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 84;
                    break;
            }
            cArray[n] = (char) (cArray[n] ^ key);
        }
        String string = (new String(chars)).intern();
        int n = length;
        messageClassName = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i2 = 0; length > i2; i2++) {
            char[] cArray = chars;
            int n2 = i2;
            int key;
            switch (i2 % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 84;
                    break;
            }
            cArray[n2] = (char) (cArray[n2] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        NAME = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i3 = 0; length > i3; i3++) {
            char[] cArray = chars;
            int n3 = i3;
            int key;
            switch (i3 % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 84;
                    break;
            }
            cArray[n3] = (char) (cArray[n3] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        charsetName = string;
    }

    public static final String NAME;
    /**
     * Cached after the first onStart and shared by all PasswordRequest instances.
     */
    static Class passwdChangeRequestClass;

    public PasswordRequest() {
    }

    public PasswordRequest(PasswordRequest passwordRequest) {
        super(passwordRequest);
    }

    /**
     * The copy keeps user, service name and session through the base copy constructor, but gets
     * its own fresh outcome.
     */
    public Object clone() {
        return new PasswordRequest(this);
    }

    /**
     * Number 60 is bound here to the password-change class, while AbstractKBIRequest binds 60 to
     * its own class; each request registers its mapping on the session when it starts.
     */
    protected void onStart() {
        super.onStart();
        session.registerMessage(60, passwdChangeRequestClass != null || AbstractAuthenticationRequest.traceEnabled ? passwdChangeRequestClass : (passwdChangeRequestClass = PasswordRequest.loadClassByName3(messageClassName)));
    }

    /**
     * Exactly one request and one checked reply; banner messages are absorbed by receiveResponse
     * before the check.
     */
    protected void execute() throws Exception {
        Message message = buildRequestMessage();
        session.sendMessage(message);
        Message message2 = receiveResponse();
        assertSuccess(message2);
    }

    /**
     * With traceEnabled false, only a password-change reply is handled here; everything else keeps
     * the base behaviour.
     */
    protected void assertSuccess(Message message) throws AuthenticationException {
        boolean bl = message instanceof SshMsgUserauthPasswdChangeReq;
        if (!AbstractAuthenticationRequest.traceEnabled) {
            if (!bl) {
                super.assertSuccess(message);
                return;
            }
        }
        // The server's prompt becomes the exception text, so the caller can show it when asking
        // for a new password.
        SshMsgUserauthPasswdChangeReq sshMsgUserauthPasswdChangeReq = (SshMsgUserauthPasswdChangeReq)message;
        String string = sshMsgUserauthPasswdChangeReq.getPromt();
        throw new PasswordExpiredException(string);
    }

    /**
     * The payload is the boolean false followed by the password bytes as an SSH string.
     * String.getBytes throws UnsupportedEncodingException, an IOException, if charsetName is not
     * supported.
     */
    private Message buildRequestMessage() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        SshBoolean.FALSE.writeTo(byteArrayOutputStream);
        SshString.writeByteArrayTo(this.user.getPassword().getBytes(charsetName), byteArrayOutputStream);
        return new SshMsgUserauthRequest(this.user.getName(), this.serviceName, NAME, byteArrayOutputStream.toByteArray());
    }

    /**
     * Gives the same unchecked conversion of ClassNotFoundException as the base class loader.
     */
    static Class loadClassByName3(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
