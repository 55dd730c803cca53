/*
 * An upload grant. endpoint, bucket and path form the target URL in ImageUploader.upload, and
 * token is sent there as the x-oss-security-token header. key and secret have setters but no
 * getters, so nothing in this code reads them back.
 */
package com.renteria.renter.entity.oss;

public class OssToken {

    private String endpoint;
    private String bucket;
    private String path;
    private String key;
    private String secret;
    private String token;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
