/*
 * Redeclares both tethering results as abstract, so every subclass must handle both success and
 * failure.
 */
package com.bravonex.portablewifihotspot.Oreon;

import android.net.ConnectivityManager;

/**
 * Told whether tethering started, by OreoWifiManager.startTethering.
 */
public abstract class StartTetheringCallback extends ConnectivityManager.OnStartTetheringCallback {
    public abstract void onTetheringStarted();

    public abstract void onTetheringFailed();
}
