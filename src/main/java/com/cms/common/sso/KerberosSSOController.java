package com.cms.common.sso;

import com.ibm.as400.access.AS400;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public final class KerberosSSOController {
	/**
	 * This is the live JVM-wide system properties object, so setProperties changes settings for
	 * the whole process.
	 */
	private static final Properties PROPS = System.getProperties();				//All properties in java properties
	
	/* Properties specific to this class */
	private static final boolean ALLOW_SSO;										//Is SSO Enabled - used to prevent SSO operations
	private static final String REALM;											//Kerberos Realms usually upper case
	private static final String SERVICE_PRINCIPAL_NAME;							//Service Principal needed to create secure context
	private static final String KDC;											//Name of server that authenticates realm
	private static final String TOOLBOX_AS400_NAME;								//The System name to use to create AS400 ToolBox connection object
	private static final String JAAS_LOGIN_FILE = "KerberosSSOControllerLogin.conf";	//File with JAAS login configuration for this class
	
	static{ //Load propertiesSpecific to this class
		System.out.println(PROPS);
		
		/* Properties that control enabling single sign on are properties of having the property set to true */
		System.out.println("cms.sso.enabled: " + PROPS.getProperty("cms.sso.enabled")); //Determines if single sign in is enabled, must be true to use Single Sign on
		// parseBoolean is true only for "true", ignoring case. A missing property or any other
		// value disables SSO.
		ALLOW_SSO = Boolean.parseBoolean(PROPS.getProperty("cms.sso.enabled")); //Is this enabled in config file is allow it
		System.out.println("ALLOW_SSO: " + ALLOW_SSO);
		
		/* These values come from the system properties */
		REALM = PROPS.getProperty("cms.sso.realm", ""); //Kerberos Realms usually upper case
		SERVICE_PRINCIPAL_NAME = PROPS.getProperty("cms.sso.service.principal.name", ""); //Service Principal needed to create secure context
		KDC = PROPS.getProperty("cms.sso.kdc", ""); //Key Distribution Center - Server that generates kerberos tokens. 
		TOOLBOX_AS400_NAME = PROPS.getProperty("cms.sso.jt400.as400.name", ""); //The System name to use to create AS400 ToolBox connection object
		
		// Must run after REALM and KDC are assigned. Before that they would still be null, and
		// setProperty would throw NullPointerException.
		setProperties();

	}
	
	/**
	 * This method creates a service ticket that allows a client to create a secure context with a specified 
	 * services that can be used for a variety of things including, authentication, encryption, and changing a password.
	 * 
	 * @return A byte array that represents a service ticket (token) that can be used to secure communication to remote services like a web service.
	 * @throws KerberosSSOControlerException 
	 */
	public static byte[] getServiceTicket() throws KerberosSSOControlerException
	{
		if(!canUseSingleSignOn())
		{
			// Thrown before the try, so this message reaches the caller unwrapped.
			throw new KerberosSSOControlerException("Single Signon is Disabled in the config file.  Unable to retrieve service ticket");
		}
		
		try
		{
			LoginContext lc = getLoginContext();
			
			PrivilegedExceptionAction<byte[]> action = new PrivilegedExceptionAction<byte[]>()
			{
				public byte[] run() throws Exception {
					// The GSS-API mechanism OID for Kerberos v5.
					Oid krb5Oid = new Oid("1.2.840.113554.1.2.2");
					GSSManager manager = GSSManager.getInstance();
					// The client principal is the local user name joined to the realm. User u in
					// realm R gives "u@R".
					GSSName clientName = manager.createName(PROPS.getProperty("user.name") + "@" + REALM, GSSName.NT_USER_NAME);
					GSSCredential clientCreds = manager.createCredential(clientName, GSSCredential.INDEFINITE_LIFETIME, krb5Oid, GSSCredential.INITIATE_ONLY);
					// A host-based service name is expected in the "service@host" form.
					GSSName serverName = manager.createName(SERVICE_PRINCIPAL_NAME, GSSName.NT_HOSTBASED_SERVICE, krb5Oid);
					
					/******Create Context******/
					GSSContext context = manager.createContext(serverName, krb5Oid, clientCreds, GSSContext.DEFAULT_LIFETIME);
					context.requestCredDeleg(true);				//Permit credential delegation? (care down remote service being able to impersonate you)
					/* These facts (Permission, Confidentiality, and Mutual Authentication) impact ability to send/receive tokens. */
					context.requestMutualAuth(false);			//Mutual Authentication of local and remote peers
					context.requestConf(true);					//Permit encryption of all doWrapped call objects
					
					/********Handshake********/
					// have a final check to make sure the context is fully established
					byte[] token = new byte[0]; //This represents no inbound token
					// An empty input token starts the handshake. The returned token is what the
					// service must receive.
					byte[] outToken = context.initSecContext(token, 0, token.length);

					// With mutual authentication off, one initSecContext call should complete the
					// context. Anything else is treated as a failure.
					if (!context.isEstablished())
					{
						throw new KerberosSSOControlerException("Mutual Authentication is off, why isn't the context established?");
					}
					
					//Return the service token
					return outToken;
				}
			};
			
			// Runs with the logged-in Subject's credentials. With useSubjectCredsOnly set,
			// credentials come only from that Subject.
			return Subject.doAs(lc.getSubject(), action);
		}catch(Exception e){
			// Every failure, including the PrivilegedActionException from doAs, is wrapped in one
			// exception type.
			throw new KerberosSSOControlerException("Unable to retrieve service ticket", e);
		}
	}
	
	
	/**
	 * Returns an IBMToolBox Jt400 AS400 object that can be used to connect to remote services. 
	 * 
	 * @return an IBM ToolBox AS400 object that you can use to connect to remote services on an AS400.
	 * @throws LoginException 
	 * @throws PrivilegedActionException 
	 * @throws IOException 
	 * @throws KerberosSSOControlerException 
	 */
	public static AS400 getAS400() throws IOException, LoginException, PrivilegedActionException, KerberosSSOControlerException
	{
		if(!canUseSingleSignOn())
		{
			throw new KerberosSSOControlerException("Single Signon is Disabled in the config file.  Unable to create a new AS400 toolbox object via Single Signon.");
		}
		
		LoginContext lc = getLoginContext();
		PrivilegedExceptionAction<AS400> action = new PrivilegedExceptionAction<AS400>()
			{
				@Override
				public AS400 run() throws Exception {
					Oid krb5Oid = new Oid("1.2.840.113554.1.2.2");
					GSSManager manager = GSSManager.getInstance();
					
					//Procurce a Forwardable TGT
					GSSCredential forwardCred = manager.createCredential(null, GSSCredential.DEFAULT_LIFETIME, krb5Oid, GSSCredential.INITIATE_ONLY);
					
					//Create an unchecked AS400 ToolBox object for local communication
					AS400 as400 = new AS400(TOOLBOX_AS400_NAME);
					
					//Pass the Credential to the AS400 Object
					as400.setGSSCredential(forwardCred);
					
					return as400;
				}
			};
		
		// Unlike getServiceTicket, failures propagate as they are and are not wrapped.
		return Subject.doAs(lc.getSubject(), action);
	}
	
	private static LoginContext getLoginContext() throws LoginException, IOException
	{
		// This name must match an entry in the JAAS file named by java.security.auth.login.config.
		// Each call performs a new login.
		LoginContext lc = new LoginContext("KerberosSSOController");
		lc.login(); //You are authenticated based on what is in your java subject
		
		return lc;
	}
	
	/**
	 * Sets the properties needed specifically for Kerberos Single Sign On.
	 */
	private static void setProperties(){
		/* Reference resource as URI and then set to filePath 
		 * Your can only guarantee that resources will be resolved to absolute paths if you resolve them using an URI.  
		 */
		URL url = null;
		try {
			// The name is resolved relative to this class's package.
			url = KerberosSSOController.class.getResource(JAAS_LOGIN_FILE);
			URI uri = url.toURI();
			// Opaque URIs, such as jar: URLs, return a null path. In that case the full URL string
			// is used instead.
			String filePath = uri.getPath(); //Want the path as a string no protocol
			System.out.println("ConfigFile: " + filePath);
			PROPS.setProperty("java.security.auth.login.config", (filePath != null) ? filePath : url.toString());
		} catch (URISyntaxException e) {
			System.out.println("\nError creating URI from URL: " + url.toString());
			e.printStackTrace();
		}
		
		//Set Realm for JSSE and manual request
		System.out.println("REALM: " + REALM);
		PROPS.setProperty("java.security.krb5.realm", REALM);
		
		//Set KDC for JSSE and manual request
		System.out.println("KDC: " + KDC);
		PROPS.setProperty("java.security.krb5.kdc", KDC);
		
		//Limit JSSE to finding only credentials that you've set 
		System.out.println("UseSubjectCredsOnly: true");
		// Makes GSS use only the credentials in the current Subject, which is the one set by
		// Subject.doAs.
		PROPS.setProperty("javax.security.auth.useSubjectCredsOnly", "true");
	}
	
	public static boolean canUseSingleSignOn(){
		return ALLOW_SSO;
	}
}
