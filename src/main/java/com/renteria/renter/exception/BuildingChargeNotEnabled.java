/*
 * An error carrying a code and a message, with the underlying cause chained for stack traces.
 */
package com.renteria.renter.exception;

public class BuildingChargeNotEnabled extends MaxException {
	
	public BuildingChargeNotEnabled(String code, String message, Throwable t) {
		super(code, message, t);
	}

}
