/*
 * An error carrying a code and a message, with its cause chained through the superclass.
 */
package com.renteria.renter.exception;

public class LLServiceNotSupportCharge extends MaxException {
	
	public LLServiceNotSupportCharge(String code, String message, Throwable t) {
		super(code, message, t);
	}

}
