package com.zendalix.admin;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.util.SystemUtils;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.server.ServiceException;
import com.vaadin.server.SessionDestroyEvent;
import com.vaadin.server.SessionDestroyListener;
import com.vaadin.server.SessionInitEvent;
import com.vaadin.server.SessionInitListener;
import com.vaadin.server.SystemMessagesProvider;
import com.vaadin.server.VaadinService;
import com.vaadin.server.VaadinServlet;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class AdminVaadinServlet extends VaadinServlet implements SessionInitListener,
  SessionDestroyListener, ErrorHandler {

    private static final String ADMIN_CONSOLE_PATH = "/admin-console";
    private static final String ADMIN_CONSOLE_PATH_WITH_TRAILING_SLASH = "/admin-console/";
    private static final String APP_CONNECTOR_PATH = "/admin-console/APP/connector";

    //Map of possible session id's to their respective IP addresses
    //The intention here is to determine if a session is being used by a new client.
    private static ConcurrentHashMap<String,String> sessionIdToIPAddressMap = new ConcurrentHashMap<String,String>();

    /**
     * Returns the JSESSIONID cookie from the given cookies, or null if there is none.
     *
     * @param cookies the request cookies, may be null
     * @return the JSESSIONID cookie or null
     */
    protected static Cookie findJsessionIdCookie(Cookie[] cookies){
        Cookie jsessionCookie = null;
        if ( cookies != null){
            for(int i=0;i<cookies.length;i++) {
                if ( "JSESSIONID".equals(cookies[i].getName()) ){
                    jsessionCookie = cookies[i];
                    break;
                }
            }
        }
        return jsessionCookie;
    }

    protected static String getForwardedClientIPAddress(HttpServletRequest req){
        String ipAddress = null;
        String x_forwarded_for = req.getHeader("X-Forwarded-For");
        if ( x_forwarded_for != null && x_forwarded_for.length() > 0) {
            int index = x_forwarded_for.lastIndexOf(",");
            if ( index > -1){
                ipAddress = x_forwarded_for.substring(index+1).trim();
            } else {
                ipAddress = x_forwarded_for;
            }
        }
        return ipAddress;
    }

    protected void clearJsessionCookie(HttpServletRequest request, HttpServletResponse response){
        //Clear the JSESSIONID cookie
        Cookie jsessionCookie = findJsessionIdCookie( request.getCookies() );
        if ( jsessionCookie != null){
            Cookie newJsessionCookie = new Cookie(jsessionCookie.getName(),jsessionCookie.getValue());
            newJsessionCookie.setPath("/");
            newJsessionCookie.setMaxAge(0);
            response.addCookie(newJsessionCookie);
        }
    }

    /**
     * Checks to see that an incoming request does not have the same JSessionId but comes from a different client (machine).
     *
     * @param req the request to be checked
     * @param resp the response
     * @return true if it's okay to proceed with the request
     */
    protected boolean checkClientIPAddress(HttpServletRequest req, HttpServletResponse resp) {
        boolean result = true;

        String httpSessionId = req.getSession().getId();
        String forwardedClientIpAddress = getForwardedClientIPAddress(req);
        //If there is no X-Forwarded-For header then nothing to do
        if ( forwardedClientIpAddress == null || forwardedClientIpAddress.length() == 0){
            result = true;
        } else {
            if ( req.getRequestURI().equals(ADMIN_CONSOLE_PATH) ||  req.getRequestURI().equals(ADMIN_CONSOLE_PATH_WITH_TRAILING_SLASH)){
                String storedIpAddress = sessionIdToIPAddressMap.get(httpSessionId);
                if ( storedIpAddress != null && !forwardedClientIpAddress.equals(storedIpAddress) ){
                    //Session already bound to another IP address so clear the JSESSIONID cookie and reject the request
                    clearJsessionCookie(req,resp);
                    result = false;
                } else {
                    //New session so add to the map
                    result = addSessionIPAddressMap(httpSessionId, req);
                }
            } else if ( req.getRequestURI().startsWith(APP_CONNECTOR_PATH) && httpSessionId != null && httpSessionId.length() > 0){
                if (sessionIdToIPAddressMap.containsKey(httpSessionId)){
                    String storedIpAddress = sessionIdToIPAddressMap.get(httpSessionId);
                    if ( !forwardedClientIpAddress.equals(storedIpAddress) ){
                        //So the IP address changed for this session so clear the JSESSIONID cookie and reject the request
                        clearJsessionCookie(req,resp);
                        result = false;
                    }
                } else {
                    //no mapping?
                    logger.warn("No mapping for session id!");
                }
            }
        }

        return result;
    }

    /**
     * Ensure the HttpOnly and Secure flags are set on the session ID cookie
     * when the request was forwarded over https.
     *
     * @param req
     * @param resp
     */
    protected void setHttpSecureOnInCookie(HttpServletRequest req, HttpServletResponse resp) {
        Cookie jsessionCookie = findJsessionIdCookie(req.getCookies());
        String x_forwarded_proto = req.getHeader("X-Forwarded-Proto");
        if ( jsessionCookie != null  && !jsessionCookie.getSecure() && x_forwarded_proto != null && x_forwarded_proto.equals("https")){
            Cookie newJsessionCookie = new Cookie(jsessionCookie.getName(),jsessionCookie.getValue());
            newJsessionCookie.setPath("/");
            newJsessionCookie.setHttpOnly(true);
            newJsessionCookie.setSecure(true);
            resp.addCookie(newJsessionCookie);
        }
     }

    private static Logger logger = Logger.getLogger(AdminConsoleApplication.class);

    private SystemMessagesProvider messageProvider;


    protected SystemMessagesProvider getMessagesProvider() {
        if(messageProvider == null){
            messageProvider = new AdminConsoleSystemMessagesProvider();
        }
        return messageProvider;
    }

    @Override
    public void init(ServletConfig servletConfig) throws ServletException {
        super.init(servletConfig);
        ServletContext context = servletConfig.getServletContext();
        final String contextPath = context.getRealPath("/");
        AdminServer0.setServletContext(context);

        AdminServer0.initLogging(SystemUtils.isDebugMode(), contextPath);
    }

    @Override
    protected void servletInitialized() throws ServletException {

        super.servletInitialized();
        VaadinService service = getService();
        service.addSessionInitListener(this);
        service.addSessionDestroyListener(this);
        service.setSystemMessagesProvider(getMessagesProvider());
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.addHeader("X-Frame-Options", "SAMEORIGIN");

        setHttpSecureOnInCookie(request,response);

        if ( checkClientIPAddress(request,response) ) {
            super.service(request, response);
        }

    }

    public void sessionInit(SessionInitEvent event) throws ServiceException {
    }

    public void sessionDestroy(SessionDestroyEvent event) {
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    public void error(ErrorEvent event) {
        final Throwable t = event.getThrowable();

        if(t != null){
            logger.error( this.getClass().getName() + " caught a throwable: ", t);
        }
    }

    /**
     * Map the client's session ID to its forwarded IP address.
     * @param sessionId the clients session ID
     * @param req and HTTP servlet request
     * @return true if the IP address was added to the session IP address map
     */
    public static boolean addSessionIPAddressMap( String sessionId, HttpServletRequest req){
        boolean result = false;
        String forwardedClientIpAddress = getForwardedClientIPAddress(req);
        if (forwardedClientIpAddress != null && forwardedClientIpAddress.length() > 0){
            sessionIdToIPAddressMap.put(sessionId, forwardedClientIpAddress);
            result = true;
        }
        return result;
    }

    public static void removeSessionIPAddressMap( String sessionId){
        if(sessionIdToIPAddressMap.containsKey(sessionId)){
            sessionIdToIPAddressMap.remove(sessionId);
        }
    }

}
