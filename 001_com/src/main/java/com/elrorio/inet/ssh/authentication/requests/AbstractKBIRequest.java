/*
 * Runs a challenge-and-answer exchange on top of the base request. execute sends an initial
 * request carrying NAME as the method name. It then replies to each info-request message with a
 * message built by the subclass's processServerRequest, sending it at once. The exchange ends when
 * a different message arrives, which then goes through assertSuccess, or when
 * RequestLoop.shouldContinue returns false. onStart adds a registration for message number 60
 * after the base registrations.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthInfoRequest;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthRequest;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AbstractKBIRequest extends AbstractAuthenticationRequest {

    /**
     * Entry 0 starts the error text of assertIsInfoRequest; entry 1 is the class name registered
     * for number 60.
     */
    private static String[] stringTable2;

    // Decodes the obfuscated string constants
    static {
        // Uses the same in-place XOR scheme as the base class, here with the position-modulo-5
        // keys 62, 9, 89, 117 and 94.
        char[] chars = "".toCharArray();
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char[] cArray = chars;
            int n = index;
            int key;
            switch (index % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 94;
                    break;
            }
            cArray[n] = (char) (cArray[n] ^ key);
        }
        String string = (new String(chars)).intern();
        int n = length;
        // The static finals are declared below this block; Java allows assigning them by simple
        // name before their declaration and requires each to be assigned exactly once here.
        CHARSET_NAME = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i2 = 0; length > i2; i2++) {
            char[] cArray = chars;
            int n2 = i2;
            int key;
            switch (i2 % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 94;
                    break;
            }
            cArray[n2] = (char) (cArray[n2] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        NAME = string;
        String[] stringArray = new String[2];
        chars = "".toCharArray();
        length = chars.length;
        for (int i3 = 0; length > i3; i3++) {
            char[] cArray = chars;
            int n3 = i3;
            int key;
            switch (i3 % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 94;
                    break;
            }
            cArray[n3] = (char) (cArray[n3] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        stringArray[0] = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i4 = 0; length > i4; i4++) {
            char[] cArray = chars;
            int n4 = i4;
            int key;
            switch (i4 % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 94;
                    break;
            }
            cArray[n4] = (char) (cArray[n4] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        stringArray[1] = string;
        stringTable2 = stringArray;
    }

    /**
     * NAME is sent as the method-name field of the initial request.
     */
    public static final String NAME;
    protected static final String CHARSET_NAME;
    /**
     * Lazily loaded on first start and shared by all instances, like the base class caches.
     */
    static Class infoRequestClass;

    protected AbstractKBIRequest() {
    }

    protected AbstractKBIRequest(AbstractKBIRequest abstractKBIRequest) {
        super(abstractKBIRequest);
    }

    /**
     * super.onStart runs first, so the outcome is reset and numbers 51 to 53 are registered before
     * 60.
     */
    protected void onStart() {
        super.onStart();
        session.registerMessage(60, infoRequestClass != null || AbstractAuthenticationRequest.traceEnabled ? infoRequestClass : (infoRequestClass = AbstractKBIRequest.loadClassByName2(stringTable2[1])));
    }

    /**
     * With traceEnabled false, a typical run is: send the initial request, receive an info
     * request, send the reply, find shouldContinue true, receive a success message, and pass it to
     * assertSuccess, which returns.
     */
    protected void execute() throws Exception {
        boolean bl = AbstractAuthenticationRequest.traceEnabled;
        Message message = getInitialRequestMessage();
        session.sendMessage(message);
        while (true) {
            message = receiveResponse();
            if (message instanceof SshMsgUserauthInfoRequest) {
                SshMsgUserauthInfoRequest sshMsgUserauthInfoRequest = (SshMsgUserauthInfoRequest)message;
                Message response = processServerRequest(sshMsgUserauthInfoRequest);
                session.sendMessage(response);
                if (!bl) {
                    // If shouldContinue returns false, execute returns right after sending a
                    // reply, and no later message is checked.
                    if (!RequestLoop.shouldContinue()) {
                        break;
                    }
                    continue;
                }
            }
            // Any message other than an info request, including a failure, ends the loop here;
            // assertSuccess throws unless it is a success.
            assertSuccess(message);
            break;
        }
        while (bl) {}
    }

    /**
     * Subclasses turn one server info request into the reply message; execute sends the result at
     * once.
     */
    protected abstract Message processServerRequest(SshMsgUserauthInfoRequest infoRequest) throws IOException;

    /**
     * The payload is two SSH strings, both empty, placed after the user name, service name and
     * NAME. user must be set, because user.getName() is called on it.
     */
    protected Message getInitialRequestMessage() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        SshString.writeStringTo("", byteArrayOutputStream);
        SshString.writeStringTo("", byteArrayOutputStream);
        return new SshMsgUserauthRequest(this.user.getName(), this.serviceName, NAME, byteArrayOutputStream.toByteArray());
    }

    /**
     * Lets subclasses reject a reply that is not an info request, using table entry 0 followed by
     * the message text.
     */
    protected void assertIsInfoRequest(Message message) throws AuthenticationException {
        if (message instanceof SshMsgUserauthInfoRequest) return;
        throw new AuthenticationException((new StringBuffer()).append(stringTable2[0]).append(message).toString());
    }

    /**
     * Gives the same unchecked conversion as loadClassByName in the base class.
     */
    static Class loadClassByName2(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
