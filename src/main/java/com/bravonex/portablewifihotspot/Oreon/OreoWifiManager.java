/*
 * Turns Wi-Fi tethering on and off through ConnectivityManager; no name or password is passed, so
 * the system's own are used.
 */
package com.bravonex.portablewifihotspot.Oreon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

/**
 * The hotspot on API 26+, through Wi-Fi tethering. The system sets its name and password.
 */
public class OreoWifiManager {
    private final ConnectivityManager mConnectivityManager;

    public OreoWifiManager(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startTethering(StartTetheringCallback callback, Handler handler) {
        // Passes false for showProvisioningUi, and the callback runs on the given handler.
        mConnectivityManager.startTethering(ConnectivityManager.TETHERING_WIFI, false, callback, handler);
    }

    /**
     * Stops only Wi-Fi tethering.
     */
    public void stopTethering() {
        mConnectivityManager.stopTethering(ConnectivityManager.TETHERING_WIFI);
    }
}
