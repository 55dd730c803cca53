/*
 * Fixes the code to NoNetwork, so callers can check getCode instead of the type.
 */
package com.renteria.renter.exception;

public class NoNetworkException extends MaxException {

    public NoNetworkException(String message) {
        super("NoNetwork", message);
    }

}
