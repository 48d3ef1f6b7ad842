/*
 * Authenticates by running a password request set up with this request's user, service name and
 * transport session, and turns its error into this request's failure.
 */
package com.elrorio.inet.ssh.authentication.requests;

/**
 * Authenticates with what the user's data holds: the password.
 */
public class UserDataBasedRequest extends AbstractAuthenticationRequest {

    public UserDataBasedRequest() {
    }

    public UserDataBasedRequest(UserDataBasedRequest request) {
        super(request);
    }

    public Object clone() {
        return new UserDataBasedRequest(this);
    }

    protected void execute() throws Exception {
        PasswordRequest password = new PasswordRequest();
        password.setUser(user);
        password.setServiceName(serviceName);
        password.setTransportSession(session);
        // Runs on the calling thread and reports problems through getError instead of throwing, so
        // the check below is needed.
        password.run();
        if (password.getError() != null) {
            // A Throwable that is not an Exception, such as an Error, is wrapped so it fits
            // execute's throws clause.
            throw password.getError() instanceof Exception ? (Exception) password.getError() : new Exception(password.getError());
        }
    }
}
