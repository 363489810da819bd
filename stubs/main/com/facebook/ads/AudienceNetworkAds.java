/*
 * Stand-in for the Audience Network ads SDK, which is not brought in here: it initialises nothing,
 * and there is no separate ads process.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
