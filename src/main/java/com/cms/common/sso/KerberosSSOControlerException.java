/*
 * Checked exception raised by the Kerberos single sign-on controller, with constructors taking a
 * message, a message and cause, or a cause alone.
 */
package com.cms.common.sso;

public class KerberosSSOControlerException extends Exception {
	
	public KerberosSSOControlerException(String msg){
		super(msg);
	}
	
	public KerberosSSOControlerException(String msg, Throwable e){
		super(msg, e);
	}
	
	public KerberosSSOControlerException(Throwable e){
		super(e);
	}

}
