/*
 * Checked exception in the PHMartException family; the String constructor records its text only
 * through this class's log4j logger at error level.
 */
package com.selririx.west.contenttech.phmart.exceptions;

import org.apache.log4j.Logger;

public class InsufficientDataException extends PHMartException {

	private static final long serialVersionUID = -17104211272327585L;
	private static final Logger log = Logger.getLogger(InsufficientDataException.class);
	String whereAmI = "InsufficientDataException";
	
	public InsufficientDataException () {
		super();
	}
	
	public InsufficientDataException (String str) {
		// super() gets no message, so the text reaches the log but the exception itself carries
		// none.
		super();
		log.error("InsufficientDataException : " + str);
	}

	
}
