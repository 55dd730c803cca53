/*
 * Plain field bag carrying phone, password, code and type into the account tasks.
 */
package com.renteria.renter.activity.user;

public class AccountRequest {
    public String phoneNo;
    public String password;
    public int code;
    public int type;

    protected AccountRequest() {
        super();
    }
}
