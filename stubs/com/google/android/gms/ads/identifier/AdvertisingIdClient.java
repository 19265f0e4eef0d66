/*
 * Stand-in for Google Play services' advertising id client, which no registry serves here. It
 * answers the id a run sets in advertisingId (empty by default: no id), never limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static String advertisingId = "";

    /**
     * Answers at once on any thread; Play services blocks and refuses the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(advertisingId, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
