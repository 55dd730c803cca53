/*
 * Carries the login response decoded by Gson. It holds a token, the account holder's name, phone
 * and certificate strings, and the int values type, sex and funcConfig.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("account")
    private String account;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Unlike the string fields, the int fields type, sex and funcConfig default to 0 when their
     * keys are missing. As a result, a real 0 cannot be told apart from an absent value.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("sex")
    private int sex;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("certificate")
    private String certificate;

    @Expose
    @SerializedName("funcConfig")
    private int funcConfig;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getCertificate() {
        return certificate;
    }

    public int getFuncConfig() {
        return funcConfig;
    }

    @Override
    public String toString() {
        // The labels differ from both the field names and the JSON keys; for example, phone
        // appears as _phoneNo and certificate as _idCardNo. The output also includes the token.
        return "LoginResult{" +
                "_token='" + token + '\'' +
                ", _account='" + account + '\'' +
                ", _name='" + name + '\'' +
                ", _type=" + type +
                ", _sex=" + sex +
                ", _phoneNo='" + phone + '\'' +
                ", _idCardNo='" + certificate + '\'' +
                ", _useFunc=" + funcConfig +
                '}';
    }
}
