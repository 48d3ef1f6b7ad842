package com.zendalix.fmslib;

import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.ServerComponent;
import com.zendalix.idl.FMS.ServerComponentHelper;
import com.zendalix.idl.FMS.ServerComponentPOA;
import com.zendalix.idl.FMS.eAdminEventIDs;
import com.zendalix.idl.FMS.eAuthEventIDs;
import com.zendalix.idl.FMS.eBroadcastIDs;
import com.zendalix.idl.FMS.eComponentMgrIDs;
import com.zendalix.idl.FMS.eDirServiceEventIDs;
import com.zendalix.idl.FMS.eEngineEventIDs;
import com.zendalix.idl.FMS.eEngineNotifications;
import com.zendalix.idl.FMS.eErrorIDs;
import com.zendalix.idl.FMS.eEventClasses;
import com.zendalix.idl.FMS.eEventHubIDs;
import com.zendalix.idl.FMS.eEventLogIDs;
import com.zendalix.idl.FMS.eFALNotifications;
import com.zendalix.idl.FMS.eFMScriptIDs;
import com.zendalix.idl.FMS.eLifeLineIDs;
import com.zendalix.idl.FMS.ePrefsMgrEventIDs;
import com.zendalix.idl.FMS.eScheduleMgrIDs;
import com.zendalix.idl.FMS.eSchedulesNotifications;
import com.zendalix.idl.FMS.eScriptLauncherEventIDs;
import com.zendalix.idl.FMS.eScriptLauncherNotifications;
import com.zendalix.idl.FMS.eStatsLogIDs;
import com.zendalix.idl.FMSTypes.ComponentOperation;
import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.TypeUtils;

import java.util.Properties;

import org.apache.log4j.Logger;
import org.omg.BiDirPolicy.BIDIRECTIONAL_POLICY_TYPE;
import org.omg.BiDirPolicy.BOTH;
import org.omg.BiDirPolicy.BidirectionalPolicyValueHelper;
import org.omg.CORBA.Any;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UserException;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManager;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.WrongAdapter;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * This class provides access to components and their functionality.
 * 
 */
public class ComponentObjects {

    /** Logging handle */
    private static Logger logger = Logger.getLogger(ComponentObjects.class);

    //	ORB: central object in CORBA implementation
    private ORB theOrb;
    
    // The root POA
    private POA rootPOA;
    
    //	Component POA
    private POA componentPOA;
    
    private ServerComponentPOA servant;
    
    // An empty Any
    private static Any EMPTY_ANY = null;
    
    // marker that identifies that an event has been consumed
    private static int CONSUMED = 0xDEADBEEF; 
    
    /**
     * Constructor:
     * 
     * @param orb
     */
    public ComponentObjects(ORB orb) {
        setORB(orb);
    }

    public ComponentObjects(){
        
    }
    
    /**
     * Returns null until some instance creates its own ORB in getORB or is given one through the
     * constructor or setORB.
     */
    public static Any getEmptyAny(){
        return EMPTY_ANY;
    }
    
    private static void setEmptyAny( Any any ){
        EMPTY_ANY = any;
    }
    
    private ServerComponent comp;
    private String compIOR;

    /**
     * Get the ServerComponent object, creating it if it doesn't exist.
     * 
     * @return the ServerComponent
     */
    public ServerComponent getComponent(){
        // A failed creation leaves comp null, so the next call tries again. Building it lazily
        // also creates the ORB, the root POA, the component POA and a default ComponentImpl
        // servant if these are missing.
        if ( comp == null ){
            comp = createComponent(getComponentPOA(), getComponentService());
        }
        return comp;
    }

    /**
     * Creates a ServerComponent using a POA and a ServerComponentPOA.
     * @param compPOA The POA
     * @return the newly created ServerComponent
     */
    private static ServerComponent createComponent(POA compPOA, ServerComponentPOA servant){
	ServerComponent comp = null;
	try {
            // No id-uniqueness policy is set, so the POA uses UNIQUE_ID. Activating the same
            // servant a second time throws ServantAlreadyActive and makes this method return null.
            byte[] oid = compPOA.activate_object(servant);
            org.omg.CORBA.Object obj = compPOA.id_to_reference(oid);
            comp = ServerComponentHelper.narrow(obj);
            
	} catch (ServantAlreadyActive sa) {
            logger.error("init( ) caught a ServantAlreadyActive exception: " + sa.getMessage());
	} catch (WrongPolicy wp) {
            logger.error("init( ) caught a WrongPolicy exception: " + wp.getMessage());
	} catch (ObjectNotActive e) {
            logger.error("init( ) caught an ObjectNotActive exception: " + e.getMessage());
        }
	return comp;
    }

    /**
     * Get the IOR for this object
     * @return the IOR
     */
    public String getComponentIOR(){
        // The string is computed once and kept. A later setComponent does not refresh it, and it
        // stays null while comp is null.
        if ( compIOR == null && comp != null ){
            compIOR = getORB().object_to_string(comp);
        }
        return compIOR;
    }
    
    /**
     * Set the ServerComponent
     * @param c the ServerComponent
     */
    public void setComponent( ServerComponent c ){
        comp = c;
    }

    public void setComponentService( ServerComponentPOA impl ){
        // Only a component created after this call uses the new servant. An existing comp stays
        // bound to the servant it was activated with. A null argument is ignored.
        if (impl != null && !impl.equals(servant)){
            servant = impl;
        }
    }

    public ServerComponentPOA getComponentService(){
        if ( servant == null ){
            servant = new ComponentImpl();
        }
        return servant;
    }
    
    /**
     * Accessor for the orb member variable.
     * 
     * @param orb
     */
    public void setORB(ORB orb) {
	theOrb = orb;
	if ( orb != null ){
	    setEmptyAny(orb.create_any());
	}
    }

    /**
     * Accessor for the orb member variable.
     * 
     * @return the ORB
     */
    public ORB getORB() {
        // The shared empty Any is also set on this lazy path. It is replaced each time an instance
        // builds its own ORB.
        if ( theOrb == null ){
            setORB(createORB());
        }
        return theOrb;
    }

    /**
     * Create an Any
     * @return an Any
     */
    public Any createAny() {
        return getORB().create_any();
    }
    
    public void setComponentPOA(POA poa){
        this.componentPOA = poa;
    }

    /**
     * This function creates an ORB object, 
     * 
     * @return the ORB
     */
    private static ORB createORB() {
        logger.debug("createORB(), initializing ORB");
        // initialize the properties with appropriate values
        Properties orbProp = new Properties();
        // This initializer is required for the bidirectional policy that createComponentPOA places
        // on the component POA.
        orbProp.setProperty( "org.omg.PortableInterceptor.ORBInitializerClass.bidir_init",
                "org.jacorb.orb.giop.BiDirConnectionInitializer" );
        orbProp.setProperty( "jacorb.ssl.socket_factory",
                "org.jacorb.security.ssl.sun_jsse.SSLSocketFactory" );
        orbProp.setProperty( "jacorb.ssl.server_socket_factory",
                "org.jacorb.security.ssl.sun_jsse.SSLServerSocketFactory" );		
        // specify the keystore password: the setting of the same name, else the default
        orbProp.setProperty( "jacorb.security.keystore_password",
                System.getProperty( "jacorb.security.keystore_password", "password" ) );
        // client pending reply timeout
        orbProp.setProperty( "jacorb.connection.client.pending_reply_timeout","30000");
        // no args, use alternate properties
        return ORB.init( (String[]) null, orbProp);
    }
    
    /**
     * This function creates a root POA and activates it.
     * 
     * @param orb The ORB used to locate the Root POA
     * @return the root POA
     */
    private static POA createRootPOA(ORB orb) {
        POA poa = null;
        try {
            // Get a reference to the Root POA
            poa =  POAHelper.narrow( orb.resolve_initial_references("RootPOA") );
            // If pman.activate fails, the narrowed POA is still returned with an inactive manager.
            // Callers cannot tell this from success by a null check.
            POAManager pman = poa.the_POAManager();
            
            // activate the root (and only) POAManager
            pman.activate();
            
            if(logger.isDebugEnabled())logger.debug("createRootPOA() succeeded");
        } catch (AdapterInactive ae) {
            logger.error("createRootPOA( ) caught an AdapterInactive exception when activating root POA: "
                    + ae.getMessage());       	
        } catch (InvalidName ie) {
            logger.error("createRootPOA( ) caught an InvalidName exception when activating root POA: "
                    + ie.getMessage());
        } catch (INITIALIZE e){
            logger.error("createRootPOA( ) caught an INITIALIZE exception when activating root POA: "
                    + e.getMessage());
        } catch (SystemException e){
            logger.error("createRootPOA( ) caught an SystemException when activating root POA: "
                + e.getMessage(), e);
        } catch(Exception ex){
            logger.error("createRootPOA( ) caught an exception when activating root POA: ", ex);
        }
        return poa;
    }
    
    /**
     * Get a reference to the component POA. If it doesn't exist,
     * create it.
     * @return the component POA
     */
    public POA getComponentPOA(){
        if ( componentPOA == null ){
            componentPOA = createComponentPOA(getORB(), getRootPOA());
        }
        return componentPOA;
    }
    
    /**
     * This function creates a POA.
     * 
     * @return the newly created POA
     */
    private static POA createComponentPOA( ORB orb, POA rootPOA ) {
	POA compPOA = null;
    	try {
            Any any = orb.create_any();
            BidirectionalPolicyValueHelper.insert(
            any, BOTH.value 
            );
    	
    	
            // setup the necessary Quality-of-Service (QoS) policies.	
            Policy[] policies = new Policy[4]; 
            // TRANSIENT references stop working once this ORB shuts down, so a stored IOR string
            // cannot be reused by a later process.
            policies[0] =rootPOA.create_lifespan_policy(LifespanPolicyValue.TRANSIENT);
            // SYSTEM_ID is what lets createComponent call activate_object without supplying an id.
            policies[1] = rootPOA.create_id_assignment_policy(IdAssignmentPolicyValue.SYSTEM_ID);
            // With no implicit activation, the servant is reachable only after the explicit
            // activate_object in createComponent.
            policies[2] = rootPOA.create_implicit_activation_policy(
                            ImplicitActivationPolicyValue.NO_IMPLICIT_ACTIVATION
                                    );
            // The BOTH bidirectional policy lets the server call back over the connection this
            // client opened. It depends on the BiDirConnectionInitializer registered in createORB.
            policies[3] = orb.create_policy(
                            BIDIRECTIONAL_POLICY_TYPE.value, 
                            any
                            );  					   

            // create the component POA under the root POAManager
            compPOA = rootPOA.create_POA("ComponentPOA", rootPOA.the_POAManager(), policies);

            // Activate POAManager
            (compPOA.the_POAManager()).activate();

            if(logger.isDebugEnabled())logger.debug("createComponentPOA() succeeded");
        } catch (InvalidPolicy ip) {
            logger.error("createPOA() caught an InvalidPolicy exception when creating component POA: "
                    + ip.getMessage());
        } catch (AdapterAlreadyExists ae) {
            logger.error("createPOA() caught an AdapterAlreadyExists exception when creating component POA: "
                    + ae.getMessage());
        } catch (UserException e){
            logger.error("createPOA( ) caught an UserException when creating component POA: " 
                    + e.getMessage(), e);
        } catch(Exception ex) { // ... other exceptions
            logger.error("createPOA() caught an exception when creating component POA: "
                    + ex.getMessage(), ex);
    	}
            return compPOA;
    }

    /**
     * Constructs an IOR at the given host and port
     * @param ip The IP address of the target host.
     * @param port The port number at which the IOR points.
     * @param objKey The name of the object key portion of the IOR.
     * @return the corresponding Object.
     */
    public org.omg.CORBA.Object constructIOR( String ip, int port, String objKey ){
    	return constructIOR(getORB(), ip, port, objKey);
    }
    
    /**
     * Constructs an IOR at the given host and port
     * @param ip The IP address of the target host.
     * @param port The port number at which the IOR points.
     * @param objKey The name of the object key portion of the IOR.
     * @return the corresponding Object.
     */
    private static org.omg.CORBA.Object constructIOR( 
                ORB orb, String ip, int port, String objKey ){
    	// With ip h, port 2809 and key K this gives "corbaloc:iiop:1.2@h:2809/K", which addresses
    	// the object over GIOP 1.2.
    	String iorString = String.format(
    		        "%s:%s:%s%s:%s/%s",
    		        ConfigConstants.CORBA_LOCATION,
    		        ConfigConstants.IIOP, 
    		        ConfigConstants.GIOP_VERSION,
    		        ip,
    		        port, 
    		        objKey);
    	org.omg.CORBA.Object ior = null;
        try {
            // A malformed string is logged and gives null instead of an exception.
            ior = orb.string_to_object(iorString);
        } catch (Exception e) {
            logger.error(e);
        } 	
    	return ior;
    }

    public void deactivateORB(){
        // These getters create the ORB, POAs and component if they do not exist yet. Calling this
        // on a fresh instance therefore builds everything and then tears it down. If the component
        // cannot be obtained, nothing is shut down.
        POA poa = getComponentPOA();
        ServerComponent comp = getComponent();
       if (comp != null){
        try {
            // The object is deactivated before its POA manager and the ORB go down, while its POA
            // is still usable.
            poa.deactivate_object( poa.reference_to_id(comp) );		
            ORB orb = getORB();
            releasePOA();
            
            // Shutdown the ORB, waiting for completion
            orb.shutdown(true);

            // Destroy(): Destroy all ORB resources e.g., close sockets,
            // close file descriptors, delete all memory allocated for data
            // structures
            logger.debug("Destroying the ORB.");
            orb.destroy();
            theOrb = null;
            this.comp = null;
            compIOR = null;
        } catch (ObjectNotActive ex) {
            logger.error("orbQuit() caught an ObjectNotActive exception when deactivating component POA: "
                    + ex.getMessage());
        } catch (WrongPolicy ex) {
            logger.error("orbQuit() caught a WrongPolicy exception when deactivating component POA: "
                    + ex.getMessage());
        } catch (WrongAdapter ex) {
            logger.error("orbQuit() caught a WrongAdapter exception  when deactivating component POA: "
                    + ex.getMessage());
        } catch (Exception ex) { // ... other exceptions
            logger.error(ex.getMessage(), ex);
        }
      }
    }
    
    /**
     * Destroy the component POA
     */
    public synchronized void releasePOA(){
        if ( componentPOA != null ){
            POAManager pman = componentPOA.the_POAManager();
            try {
                // Requests are held and the POA is destroyed with etherealization, blocking until
                // requests in progress finish. Because the manager is shared, the root POA holds
                // requests too until the manager is activated again.
                pman.hold_requests(true);
                componentPOA.destroy(true, true);
            } catch (AdapterInactive ae) {
                logger.warn(ae.getMessage(), ae);
            } catch(Exception ex){
                logger.error(ex.getMessage(), ex);
            }
            componentPOA = null;
        }
        // Clearing the servant makes the next getComponentService build a fresh ComponentImpl.
        // comp and compIOR are not cleared here.
        servant = null;    
        if ( rootPOA != null ){ // never destroy the root
        // Only the field is cleared; no destroy is called on the root POA. A later getRootPOA
        // resolves "RootPOA" again.
        rootPOA = null;
    }
    }

    /*
     * Accessor for the rootPOA member variable.
     * @param poa the Root POA
     */
    public void setRootPOA(POA poa) {
        rootPOA = poa;
    }

    /*
     * Accessor for the rootPOA member variable.
     * @return the Root POA
     */
    public POA getRootPOA() {
        if ( rootPOA == null ){
            rootPOA = createRootPOA(getORB());
        }
        return rootPOA;
    }
    
    /**************************************************************************/
    /**************************************************************************/
    /***************************** UTILITY FUNCTIONS **************************/
    /**************************************************************************/
    /**************************************************************************/

    
    /**
     * Make the numeric value of an event ID human-readable
     * @param mClass the event class
     * @param mID the event type
     * @return the event type as a String
     */
    public static String getEventID( int mClass, int mID ){
        return getEventIDAsString( mClass, mID );
    }
    
    /**
     * Make the numeric value of an event class human-readable
     * @param mClass the event class
     * @return the event class as a String
     */
    public static String getEventClass( int mClass ) {
        // Unlike getEventIDAsString, an unknown class number is not guarded here.
        return eEventClasses.from_int( mClass ).toString();
    }
    
    /**
     * Format a human-readable event message
     * @param eventClass the event class
     * @param eventID the event type
     * @return the event as a String
     */
    public static String printEvent(int eventClass, int eventID ){
        return printEvent(eventClass, eventID, false /* not a reply */);
    }

    /**
     * Convenience method.
     * @param eventClass
     * @param eventID
     * @param isReply
     * @return the event as a String
     */
    private static String printEvent(int eventClass, int eventID, boolean isReply ){
        String name = eEventClasses.from_int( eventClass ).toString();
        String id = getEventIDAsString( eventClass, eventID );
        // The prefix already ends in a space, so the output looks like "<class>: Event:
        // (AllEvents)", with two spaces before the parenthesis.
        return String.format("%s: %s (%s)",
                             name, 
                             (isReply ? "Reply: " : "Event: "), 
                             id
                );
    }
    
    /**
     * Switch on the event class, then determine the type
     * of event. Return the event ID as a human-readable String
     * @param mClass 
     * @param mID
     * @return human-readable ID as a string
     */
    public static String getEventIDAsString( int mClass, int mID ){
    	// This is also the result for an unknown class and for id 0 in classes that have a case 0.
    	// For example, (2, 0) gives "AllEvents" and (1, 7) gives "7".
    	String id = "AllEvents";
        switch ( mClass ){
            case 0:
            case 1:{
                switch (mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = Integer.toString(mID);
                    }
                }
                break;
            }
            case 2:{
                switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eBroadcastIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            // Classes 3, 5, 8, 9, 16, 18, 19 and 20 have no case 0, so id 0 is passed to from_int
            // as well. An id the enum does not define is not caught here.
            case 3:{
            	switch(mID){
                    default:{
                        id = eErrorIDs.from_int(mID).toString();
                    }
                }
                 break;
            }
            case 4:{
                switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eComponentMgrIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 5:{
            	switch(mID){
                    default:{
                        id = eEventHubIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 6:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eAdminEventIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 7:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eEngineEventIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 8:{
            	switch(mID){
                    default:{
                        id = eEngineNotifications.from_int(mID).toString();
                    }
                }
                break;
            }
            case 9:{
            	switch(mID){
                default:{
                    id = eSchedulesNotifications.from_int(mID).toString();
                    }
                }
                break;
            }
            case 10:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = ePrefsMgrEventIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 11:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eEventLogIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 12:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eStatsLogIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 13:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eFMScriptIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 14:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eLifeLineIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 15:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eScheduleMgrIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 16:{
            	switch(mID){
                default:{
                id = eFALNotifications.from_int(mID).toString();
                }
            }
                break;
            }
            case 17:{
            	switch(mID){
                    case 0:{
                        break;
                    }
                    default:{
                        id = eAuthEventIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 18:{
            	switch(mID){
                    default:{
                    id = eScriptLauncherEventIDs.from_int(mID).toString();
                    }
                }
                break;
            }
            case 19:{
            	switch(mID){
                    default:{
                    id = eScriptLauncherNotifications.from_int(mID).toString();
                   }
                }
                break;
            }
            case 20:{
            	switch(mID){
                   default:{
                    id = eDirServiceEventIDs.from_int(mID).toString();
                   }
                }
                break;
            }
            default:{
                break;
            }
        }
        return id;
    }
    
    /**
     * Convenience method for tagging an event as obsolete.
     * @param event event to tag
     */
    public static void consumeEvent(Event event){
        // The originator id is overwritten, so it is lost after this call. An event whose real
        // originator id equals the marker also counts as consumed.
        event.mOriginatorId = CONSUMED;
    }
    
    /**
     * Convenience method to determine that an event has been
     * tagged as obsolete.
     * @param event The event to check
     * @return true if the event has been tagged as consumed
     */
    public static boolean isConsumed(Event event){
        return event.mOriginatorId == CONSUMED;
    }
    
    /**
     * Format a human-readable event message
     * @param event the event to print
     */
    public static String printEvent( Event event ){
        // There is no null check here, unlike printEventSummary, so callers must reject null
        // first, as ComponentImpl.Send does.
        return String.format(
                 "Event:[class=%s, id=%s, origin=%s, server=%s, retAddr=%s, isReply=%s, hasError=%s, param=%s, hasReplyLink=%s, TBR=%s]",
                                   getEventClass(event.mClass), 
                                   getEventID( event.mClass, event.mID ),
                                   event.mOriginatorId,
                                   event.mServerId,
                                   event.mReturnAddress,
                                   event.mIsReply,
                                   event.mHasError,
                                   getParamType(event.mParameter),
                                   event.mReplyLink != null,
                                   getRequestId(event)
                                   );

    }
    
    /**
     * Format a human-readable event message. Same as printEvent( Event ) but
     * doesn't print the origin and return address information.
     * @param event the event to print
     */
    public static String printEventSummary( Event event ){
        if ( event == null ) return (String.format("Event:[null]"));
        return String.format(
                "Event:[class=%s, id=%s, isReply=%s, hasError=%s, param=%s, TBR=%s]",
                                  getEventClass(event.mClass), 
                                  getEventID( event.mClass, event.mID ),
                                  event.mIsReply,
                                  event.mHasError,
                                  getParamType(event.mParameter),
                                  getRequestId(event)
                                  );
    }

    
    /**
     * Format a human-readable ComponentOperation message
     * @param op the operation to print
     */
    public static String printComponentOperation( ComponentOperation op ){
        return String.format(
                        "ComponentOperation:[id=%s, desc=%s, hostIP=%s, version=%s, enabled=%s, builtIn=%s]",
                        op.mID,
                        DataConverter.fromCompressedString( op.mDescription  ),
                        DataConverter.fromCompressedString( op.mHostIPAddress  ),
                        DataConverter.fromCompressedString( op.mVersion  ),
                        op.mEnabled,
                        op.mBuiltIn
                           );

    }    
   
     /**
     * Find the data type of  Any.
     * @param param The data to check
     * @return The data type as a String
     */
    public static String getParamType( Any param ){
        // Only the listed primitive kinds get a value appended. Any other kind prints just its
        // type name.
        if ( param == null )return "None";
        StringBuilder buffer = new StringBuilder();
        TypeCode type = param.type();
        buffer.append(type.toString());
    	TCKind kind = type.kind();
        if ( kind == TCKind.tk_ulong ){
            // An IDL ulong is extracted into a Java int, so 4294967295 prints as (-1). ulonglong
            // wraps the same way above 2^63-1.
            buffer.append(String.format("(%s)", param.extract_ulong()));
        } else if ( kind == TCKind.tk_long ){
        	buffer.append(String.format("(%s)", param.extract_long()));
        } else if ( kind == TCKind.tk_ulonglong ){
        	buffer.append(String.format("(%s)", param.extract_ulonglong()));
        } else if ( kind == TCKind.tk_string ){
            buffer.append(String.format("(%s)", param.extract_string()));
        } else if ( kind == TCKind.tk_short ){
            buffer.append(String.format("(%s)", param.extract_short()));
        } else if ( kind == TCKind.tk_float ){
            buffer.append(String.format("(%s)", param.extract_float()));
        } else if ( kind == TCKind.tk_double ){
            buffer.append(String.format("(%s)", param.extract_double()));
        } else if ( kind == TCKind.tk_boolean ){
            buffer.append(String.format("(%s)", param.extract_boolean()));
        } else if ( kind == TCKind.tk_wchar ){
            buffer.append(String.format("(%s)", param.extract_wchar()));
        } else if ( kind == TCKind.tk_char ){
            buffer.append(String.format("(%s)", param.extract_char()));
        } 
        return buffer.toString();
    }
    
    /**
     * Create an event to be sent to the server
     * @param classId the event class
     * @param eventId the event type
     * @param param the payload; the empty Any is used when null
     * @return A new Event object
     */
    public static Event createEvent( int classId, int eventId, Any param ){
    	// If no ORB has been created through getORB or set yet, the fallback is itself null.
    	if ( param == null ){
    	    param = getEmptyAny();
    	}
        return new Event(classId, eventId, 0, 0, 0, false, false, null, null, param, DataConverter.emptyBytes);
    }
    
    /**
     * Construct an Event with no payload
     * @param classId The category of Event
     * @param eventId The type of Event
     * @return a new Event Event object
     */
    public static Event createEvent( int classId, int eventId ){
        return createEvent( classId, eventId, getEmptyAny() );
    }
    
    /**
     * Get the FMSError type of an (error) Event. 
     * @param e the Event to inspect
     * @return the FMSError corresponding to the Event parameter.
     */
    public static FMSError getErrorData( Event e ){
        // There are three outcomes. The result is null for a null event, or for an error event
        // whose parameter is missing or not ErrorData. It is FMSError.None for an event without an
        // error. Otherwise it is the mapped error number. Callers must treat null and None
        // differently.
        FMSError result = null;
        if ( e != null ){
        	if ( e.mHasError ){
        		if ( e.mParameter != null ){
        			if ( e.mParameter.type().equal(ErrorDataHelper.type())){
        				result = FMSError.fromValue( ErrorDataHelper.extract( e.mParameter ).ErrorNumber );
        			} else {
        			    logger.error("getErrorData() event has an error but the parameter is " 
        				        + e.mParameter.type().toString() );
        		    }
                }
            } else {
                result = FMSError.None;
            }
        }
        return result;
    }
    
    public static int getRequestId(Event event){
        int toReturn = 0;
        
        byte[] value = event.mTBR;
        // Only a TBR of exactly 4 bytes is decoded. A missing, empty or other-length TBR gives 0,
        // so 0 also means no id. A null event throws.
        if ( value != null && value.length != 0 ){
            if(value.length == 4) {
                toReturn = TypeUtils.byteArrayToInt( value );
            } else {
                logger.debug("getCmdIdFromTBR() TBR length = " + value.length);
            }
        }
        return toReturn;
    }
    
    /**
     * Add a (token) request ID to an Event. 
     * @param id the request ID
     * @param event the Event to tag
     */
    public static void addRequestId( int id, Event event ){
        // A null event is ignored. Any existing TBR is replaced.
        if ( event != null ){
            event.mTBR = TypeUtils.intToByteArray(id);
        }
    }

}
