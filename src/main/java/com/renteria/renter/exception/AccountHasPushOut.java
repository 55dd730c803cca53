/*
 * The factory creates this for the server code AccountHasPushout. It keeps the code and the
 * message.
 */
package com.renteria.renter.exception;

public class AccountHasPushOut extends MaxException {

    public AccountHasPushOut(String code, String message) {
        super(code, message);

    }

}
