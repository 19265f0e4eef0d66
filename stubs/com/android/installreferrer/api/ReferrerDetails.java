/*
 * Stand-in for the Play install referrer client's answer (see InstallReferrerClient).
 */
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    /**
     * Takes a string; Play's takes a Bundle.
     */
    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
