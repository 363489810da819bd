/*
 * Wraps one private SharedPreferences file, portable_wifi_hotspot, with a getter and a setter per
 * key. Every setter writes with apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.bravonex.portablewifihotspot.Fution;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the hotspot name and password, and the "don't show again" choices of
 * the mobile-data and tether dialogs.
 */
public class SharePreferenceUtils {
    private static final String NAME = "name";
    private static final String PASS_WIFI = "pass_wifi";
    /**
     * The two boolean keys hold true once "Don't show again" was chosen; both default to false, so
     * the dialogs show until then.
     */
    private static final String MOBILE_DATA = "mobile_data";
    private static final String AGAIN_TETHER = "again_tether";
    private final SharedPreferences mPreferences;

    private SharePreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences("portable_wifi_hotspot", Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on every call; all of them read the same file, so a value set through
     * one is seen by the others.
     */
    public static SharePreferenceUtils getInstance(Context context) {
        return new SharePreferenceUtils(context);
    }

    public String getName() {
        return mPreferences.getString(NAME, "");
    }

    public void setName(String name) {
        mPreferences.edit().putString(NAME, name).apply();
    }

    public String getPassWifi() {
        return mPreferences.getString(PASS_WIFI, "");
    }

    public void setPassWifi(String pass) {
        mPreferences.edit().putString(PASS_WIFI, pass).apply();
    }

    public boolean getMobileData() {
        return mPreferences.getBoolean(MOBILE_DATA, false);
    }

    public void setMobileData(boolean noAgain) {
        mPreferences.edit().putBoolean(MOBILE_DATA, noAgain).apply();
    }

    public boolean getAgainTether() {
        return mPreferences.getBoolean(AGAIN_TETHER, false);
    }

    public void setAgainTether(boolean noAgain) {
        mPreferences.edit().putBoolean(AGAIN_TETHER, noAgain).apply();
    }
}
