/*
 * An immutable account and password pair with no validation; both values come back exactly as
 * given.
 */
package com.renteria.renter.entity.profile;

public class Credentials {

    private String account;
    private String password;

    public Credentials(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
