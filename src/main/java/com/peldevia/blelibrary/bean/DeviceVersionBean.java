/*
 * Plain mutable holder for a download URL, a force value and a version, all kept as strings.
 * Nothing is parsed or checked here, so any field may be null.
 */
package com.peldevia.blelibrary.bean;

public class DeviceVersionBean {
    private String download_url;
    private String force;
    private String version;
    public String getDownload_url() {
        return download_url;
    }
    public String getForce() {
        return force;
    }
    public String getVersion() {
        return version;
    }
    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
    public void setForce(String force) {
        this.force = force;
    }
    public void setVersion(String version) {
        this.version = version;
    }
}
