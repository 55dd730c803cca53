/*
 * A login error that wraps its underlying cause together with a code and a message.
 */
package com.renteria.renter.exception;

public class InvalidLoginException extends MaxException {
	
	public InvalidLoginException(String code, String message, Throwable t) {
		super(code, message, t);
	}

}
