/*
 * Holds an identity ID and an account ID that callers fill through setters and that Gson writes
 * out under the capitalized keys IdentityID and AccountID. The transient root reference ties the
 * object to a RequestMFForOneParam and stays out of the JSON.
 */
package com.renteria.renter.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MJAccount {
    @Expose
    @SerializedName("IdentityID")
    private int identityId;

    @Expose
    @SerializedName("AccountID")
    private String accountId;

    final transient RequestMFForOneParam root;

    public MJAccount(RequestMFForOneParam root) {
        this.root = root;
    }

    public void setIdentityId(int identityId) {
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
