package com.zendalix.admin;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/** 
 * HttpSession listener to keep track of anything related to HttpSession
 */
public class AdminConsoleHttpSessionListener implements HttpSessionListener {

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionCreated(HttpSessionEvent se) {
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionDestroyed(HttpSessionEvent se) {
        // Drops this session's entry from the servlet's session-to-IP map when the container ends
        // the session, so the map does not keep entries for dead sessions.
        HttpSession httpSession = se.getSession();
        if (httpSession != null) {
            AdminVaadinServlet.removeSessionIPAddressMap(httpSession.getId());
        }
    }

}
