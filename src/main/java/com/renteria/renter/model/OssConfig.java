/*
 * Carries access settings read from a JSON reply: a key, a secret and a token, the endpoint and
 * bucket, a path, a last-time string and a URL, each exposed through a getter.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OssConfig {
    @Expose
    @SerializedName("key")
    private String key;

    /**
     * The secret and token come straight from the payload and are held in memory as plain strings.
     */
    @Expose
    @SerializedName("secret")
    private String secret;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("endpoint")
    private String endpoint;

    @Expose
    @SerializedName("bucket")
    private String bucket;

    @Expose
    @SerializedName("path")
    private String path;

    /**
     * This is text, and nothing here parses or checks it.
     */
    @Expose
    @SerializedName("lastTime")
    private String lastTime;

    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return path;
    }

    public String getLastTime() {
        return lastTime;
    }
}
