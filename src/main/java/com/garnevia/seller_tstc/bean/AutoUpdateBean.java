/*
 * Holds one version-check result: a message object, an update flag, an integer app version and a
 * download URL, exposed through plain getters and setters with no validation.
 */
package com.garnevia.seller_tstc.bean;

public class AutoUpdateBean {
    private Message message;
    private boolean versionUpdate;
    /**
     * Kept as an int, so the value is compared as a number.
     */
    private int appVersion;
    private String url;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public void setVersionUpdate(boolean versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The label printed is "VersionResult" rather than the class name.
        return "VersionResult{" +
                "message=" + message +
                ", versionUpdate=" + versionUpdate +
                ", appVersion=" + appVersion +
                ", url='" + url + '\'' +
                '}';
    }
}
