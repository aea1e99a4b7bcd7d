/*
 * Checked PHMartException subclass whose String constructor logs the text at error level with an
 * "InvalidTransException : " prefix and passes no message to super().
 */
package com.selririx.west.contenttech.phmart.exceptions;

import org.apache.log4j.Logger;

public class InvalidTransException extends PHMartException {

	private static final long serialVersionUID = 421840001413656433L;
	private static final Logger log = Logger.getLogger(InvalidTransException.class);
	
	String whereAmI = "InvalidTransException";
		
	public InvalidTransException () {
		super();
	}
	
	public InvalidTransException (String str) {
		super();
		log.error("InvalidTransException : " + str);
	}
	
	
}
