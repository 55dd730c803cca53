/*
 * Carries an identity id and an account id, both strings, that Gson writes under IdentityID and
 * AccountID; values go in through setters and are read back only in toString.
 */
package com.renteria.renter.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MJAccount {
    @Expose
    @SerializedName(value = "IdentityID")
    private String identityId;

    @Expose
    @SerializedName(value = "AccountID")
    private String accountId;

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "MJAccount{" +
                "IdentityID=" + identityId +
                ", AccountID='" + accountId + '\'' +
                '}';
    }
}
