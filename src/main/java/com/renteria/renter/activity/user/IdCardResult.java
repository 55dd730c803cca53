/*
 * Pairs the value RecIdCardTask gets with any exception it caught.
 */
package com.renteria.renter.activity.user;

class IdCardResult {
    public com.idcard.b idCard;
    public Exception error;
}
