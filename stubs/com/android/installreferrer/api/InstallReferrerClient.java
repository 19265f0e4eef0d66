/*
 * Stand-in for the Play install referrer client (com.android.installreferrer:installreferrer),
 * which no registry serves here. It connects at once and answers the referrer a run sets in
 * installReferrer, or hands in as -Dinstall.referrer=... (empty by default: no referrer).
 */
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    public static String installReferrer = System.getProperty("install.referrer", "");

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Calls the listener at once with OK; the Play library connects to its service and answers
     * later.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails(installReferrer);
    }

    public void endConnection() {
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
    }
}
