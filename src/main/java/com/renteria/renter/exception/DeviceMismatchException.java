/*
 * The factory creates this for the server code DeviceMismatch, keeping the code and the message.
 */
package com.renteria.renter.exception;

public class DeviceMismatchException extends MaxException {
    public DeviceMismatchException(String code, String message){
        super(code, message);
    }
}
