/*
 * Checked base exception extended by InsufficientDataException and InvalidTransException; its
 * constructor sets no message.
 */
package com.selririx.west.contenttech.phmart.exceptions;

public class PHMartException extends Exception {

	private static final long serialVersionUID = 7174623883835640998L;
	String whereAmI = "PHMartException";
	
	public PHMartException () {
		super();
	}
}
