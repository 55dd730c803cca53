/*
 * Not-logged-in error. The no-argument constructor leaves both the code and the message null.
 */
package com.renteria.renter.exception;

public class NotLoggedException extends MaxException {
	
	public NotLoggedException() {
		
	}
	
	public NotLoggedException(String code, String message) {
		super(code, message);
	}

}
