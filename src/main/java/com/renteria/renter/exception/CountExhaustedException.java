/*
 * The factory creates this for the server code OpenDoorTimesOverLimited, keeping the code and the
 * message.
 */
package com.renteria.renter.exception;

public class CountExhaustedException extends MaxException {
    public CountExhaustedException(String code, String message){
        super(code, message);
    }
}
