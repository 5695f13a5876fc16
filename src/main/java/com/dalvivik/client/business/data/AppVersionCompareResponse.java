/*
 * Plain data holder for the version-check reply, next to the success flag it inherits from
 * BaseBean. Every field is a string with a bare getter and setter and no checking, so callers
 * compare the flag strings themselves.
 */
package com.dalvivik.client.business.data;

/**
 * Version check reply: "1" in clientObsoleted means a newer version exists, "1" in forceUpgrade
 * means this client may no longer be used.
 */
public class AppVersionCompareResponse extends BaseBean {

    /**
     * Held as text rather than a boolean, so an absent value stays null; comparing with
     * "1".equals(...) avoids a NullPointerException on a missing flag.
     */
    private String clientObsoleted;
    private String forceUpgrade;
    private String latestVersion;
    private String downloadUrl;

    public String getClientObsoleted() {
        return clientObsoleted;
    }

    public void setClientObsoleted(String clientObsoleted) {
        this.clientObsoleted = clientObsoleted;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
