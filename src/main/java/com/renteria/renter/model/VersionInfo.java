/*
 * Maps version data: a description, the current version, a minimum version and a download URL, all
 * as strings with getters.
 */
package com.renteria.renter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @Expose
    @SerializedName("info")
    private String info;

    @Expose
    @SerializedName("version")
    private String version;

    /**
     * This is text, so plain string comparison with version would put "1.10" before "1.9".
     */
    @Expose
    @SerializedName("minVersion")
    private String minVersion;

    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;

    public String getInfo() {
        return info;
    }

    public String getVersion() {
        return version;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
