/*
 * Plain mutable holder for four strings (a download URL, a minimum version, a description and a
 * version), each with a getter and a setter. The versions are kept as text, and nothing here
 * parses or compares them.
 */
package com.renteria.renter.entity.payload;

public class Details {

    private String downloadUrl;
    private String minVersion;
    private String description;
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
