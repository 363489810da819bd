package com.bravonex.portablewifihotspot.WifiManager;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The hotspot below API 26, through WifiManager's hidden isWifiApEnabled and setWifiApEnabled.
 */
public class WifiApManager {
    private final WifiManager mWifiManager;

    public WifiApManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * False when the state can't be read.
     */
    public boolean isWifiApEnabled() {
        try {
            Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With no configuration given, a WPA2-PSK one is made from name and pass. Returns whether the
     * system took the change.
     */
    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled, String name, String pass) {
        if (config == null) {
            config = new WifiConfiguration();
            config.SSID = name;
            config.preSharedKey = pass;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
        }
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void turnOffWifi() {
        mWifiManager.setWifiEnabled(false);
    }
}
