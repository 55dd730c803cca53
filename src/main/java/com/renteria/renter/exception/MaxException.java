/*
 * Base error for the app. It extends IOException so it can pass through I/O-declared calls, and it
 * adds a string code. The no-argument constructor leaves the code null.
 */
package com.renteria.renter.exception;

import java.io.IOException;

public class MaxException extends IOException {
	
	private String code;
	
	public MaxException() {
		
	}
	
	public MaxException(String code, String message) {
		super(message);
		this.code = code;
	}
	
	public MaxException(String code, String message, Throwable t) {
		super(message, t);
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}

}
