/*
 * An immutable pair of an account and its display name.
 */
package com.renteria.renter.entity.message;

import android.text.TextUtils;

public class AccountInfo {

    private String account;
    private String name;

    public AccountInfo(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    /**
     * Sorts by name, falling back to the account when the name is null or empty; ("a1", "") sorts
     * as "a1".
     */
    public String getSortKey() {
        return TextUtils.isEmpty(name) ? account : name;
    }
}
