/*
 * Provides the shared base for client-side SSH user-authentication tasks. It holds the user,
 * service name and transport session that a request needs. On start it resets the outcome fields
 * and registers message classes for numbers 51, 52 and 53 with the session. Subclasses send their
 * own request in execute, call receiveResponse to gather banner text and get the first other
 * reply, then call assertSuccess to turn that reply into a normal return or an exception. Errors
 * given to onError are kept in error, and onDone sets successful only when no error was recorded.
 */
package com.elrorio.inet.ssh.authentication.requests;

import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.authentication.AuthenticationRequest;
import com.elrorio.inet.ssh.authentication.RequestFailureException;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthBanner;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthFailure;
import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthSuccess;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.transport.TransportClient;
import com.elrorio.inet.ssh.util.User;
import com.elrorio.util.Counter;
import com.elrorio.util.task.AbstractTask;

import java.io.IOException;

public abstract class AbstractAuthenticationRequest extends AbstractTask implements AuthenticationRequest {

    /**
     * Holds five strings built once by the static block. Entry 0 starts the unexpected-reply error
     * text, entry 1 is the message handed to checkState, and entries 2 to 4 are class names that
     * onStart loads.
     */
    private static String[] stringTable;

    // Decodes the obfuscated string constants
    static {
        // Each string is built the same way: every character is XORed in place with a key chosen
        // by its position modulo 5, and the keys are 34, 103, 54, 34, 116. For example, index 7
        // gives 7 % 5 = 2 and so uses key 54. The result is then interned.
        char[] chars = "".toCharArray();
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char[] cArray = chars;
            int n = index;
            int key;
            switch (index % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 116;
                    break;
            }
            cArray[n] = (char) (cArray[n] ^ key);
        }
        String string = (new String(chars)).intern();
        int n = length;
        String[] stringArray = new String[5];
        stringArray[0] = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i2 = 0; length > i2; i2++) {
            char[] cArray = chars;
            int n2 = i2;
            int key;
            switch (i2 % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 116;
                    break;
            }
            cArray[n2] = (char) (cArray[n2] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        stringArray[1] = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i3 = 0; length > i3; i3++) {
            char[] cArray = chars;
            int n3 = i3;
            int key;
            switch (i3 % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 116;
                    break;
            }
            cArray[n3] = (char) (cArray[n3] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        stringArray[2] = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i4 = 0; length > i4; i4++) {
            char[] cArray = chars;
            int n4 = i4;
            int key;
            switch (i4 % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 116;
                    break;
            }
            cArray[n4] = (char) (cArray[n4] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        stringArray[3] = string;
        chars = "".toCharArray();
        length = chars.length;
        for (int i5 = 0; length > i5; i5++) {
            char[] cArray = chars;
            int n5 = i5;
            int key;
            switch (i5 % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 116;
                    break;
            }
            cArray[n5] = (char) (cArray[n5] ^ key);
        }
        string = (new String(chars)).intern();
        length = length;
        stringArray[4] = string;
        // The table is published only after all five entries are filled, so no reader sees a
        // partly built array.
        stringTable = stringArray;
    }

    /**
     * The copy constructor copies user, serviceName and session, so a clone keeps the same target
     * and credentials.
     */
    protected User user;
    protected String serviceName;
    protected TransportClient session;
    /**
     * successful, banner and error describe one run; onStart resets them before each execution.
     */
    protected boolean successful;
    protected String banner;
    protected Throwable error;
    /**
     * These three Class caches are loaded by name on the first onStart and shared by every later
     * request of any subclass.
     */
    static Class failureMessageClass;
    static Class successMessageClass;
    static Class bannerMessageClass;
    /**
     * This public flag is read by several methods here and in subclasses and switches which branch
     * they take.
     */
    public static boolean traceEnabled;

    protected AbstractAuthenticationRequest() {
    }

    /**
     * Only configuration is copied; outcome fields start at their defaults and are reset again by
     * onStart.
     */
    protected AbstractAuthenticationRequest(AbstractAuthenticationRequest abstractAuthenticationRequest) {
        user = abstractAuthenticationRequest.user;
        serviceName = abstractAuthenticationRequest.serviceName;
        session = abstractAuthenticationRequest.session;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        Counter.checkNotNull(serviceName);
        this.serviceName = serviceName;
    }

    public TransportClient getTransportSession() {
        return null;
    }

    public void setTransportSession(TransportClient transportClient) {
        Counter.checkNotNull(transportClient);
        session = transportClient;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * With traceEnabled false, user, serviceName and session must all be non-null. For example, a
     * request with a user and a session but no service name returns false at the serviceName
     * check. With traceEnabled true, only session is tested.
     */
    public boolean isValid() {
        AbstractAuthenticationRequest abstractAuthenticationRequest = this;
        if (traceEnabled) {
            return abstractAuthenticationRequest.session != null;
        }
        if (abstractAuthenticationRequest.user == null) {
            return false;
        }
        abstractAuthenticationRequest = this;
        if (traceEnabled) {
            return abstractAuthenticationRequest.session != null;
        }
        if (abstractAuthenticationRequest.serviceName == null) {
            return false;
        }
        return this.session != null;
    }

    public String getBanner() {
        return banner;
    }

    public Throwable getError() {
        return error;
    }

    public abstract Object clone();

    /**
     * Passes the isValid result, together with string table entry 1, to Counter.checkState.
     */
    protected void assertIsValid() {
        Counter.checkState(isValid(), stringTable[1]);
    }

    protected void onStart() {
        // traceEnabled is read once, so all three registrations and the counter step below see the
        // same value.
        boolean bl = traceEnabled;
        super.onStart();
        // Clearing the outcome lets a reused request avoid reporting an earlier run's result or
        // banner text.
        successful = false;
        banner = "";
        // Each class is loaded on first use and stored in its static field; later starts pass the
        // cached Class. When bl is true, the field is passed as it stands, without loading.
        session.registerMessage(51, failureMessageClass != null || bl ? failureMessageClass : (failureMessageClass = AbstractAuthenticationRequest.loadClassByName(stringTable[2])));
        session.registerMessage(52, successMessageClass != null || bl ? successMessageClass : (successMessageClass = AbstractAuthenticationRequest.loadClassByName(stringTable[4])));
        session.registerMessage(53, bannerMessageClass != null || bl ? bannerMessageClass : (bannerMessageClass = AbstractAuthenticationRequest.loadClassByName(stringTable[3])));
        // Clearing error here makes onDone's success test reflect only this run.
        error = null;
        if (bl) {
            Counter.count = Counter.count + 1;
        }
    }

    /**
     * successful is derived only from error: a run in which onError was never called counts as
     * successful.
     */
    protected void onDone() {
        super.onDone();
        successful = error == null;
    }

    /**
     * The throwable is only stored, not rethrown; callers learn of it through getError and
     * isSuccessful.
     */
    protected void onError(Throwable throwable) {
        error = throwable;
    }

    // Collects banner text and keeps reading until a non-banner message arrives
    protected Message receiveResponse() throws IOException {
        boolean bl = traceEnabled;
        while (true) {
            Message object = session.receiveMessage();
            if (object instanceof SshMsgUserauthBanner) {
                banner = new StringBuffer().append(banner).append(((SshMsgUserauthBanner)object).getMessage()).toString();
            }
            Message message = object;
            while (message != null) {
                message = object;
                if (!bl) {
                    if (message instanceof SshMsgUserauthBanner) {
                        break;
                    }
                    return message;
                }
            }
        }
    }

    /**
     * With traceEnabled false, a success message returns normally. A failure message is wrapped in
     * RequestFailureException. Any other message becomes an AuthenticationException whose text is
     * string table entry 0 followed by the message's string form.
     */
    protected void assertSuccess(Message message) throws AuthenticationException {
        boolean bl = message instanceof SshMsgUserauthSuccess;
        if (!traceEnabled) {
            if (bl) return;
            bl = message instanceof SshMsgUserauthFailure;
        }
        if (bl) {
            throw new RequestFailureException((SshMsgUserauthFailure)message);
        }
        throw new AuthenticationException(new StringBuffer().append(stringTable[0]).append(message).toString());
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same text, so
     * the call can sit inside the conditional expressions in onStart.
     */
    static Class loadClassByName(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
