/*
 * Initializes the Audience Network ads SDK when the app process starts, before any of its
 * activities are created.
 */
package com.bravonex.portablewifihotspot;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }
    }
}
