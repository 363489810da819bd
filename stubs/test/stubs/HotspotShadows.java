/*
 * Stand-in for the hotspot hardware, which Robolectric doesn't model: shadows of WifiManager and
 * ConnectivityManager, registered in robolectric.properties, that keep whether the hotspot is on.
 * Wi-Fi tethering turns it on and reports that it started; stopping it turns it off. WifiManager's
 * own isWifiApEnabled reads getWifiApState.
 */
package stubs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWifiManager;

public class HotspotShadows {
    public static Wifi wifi() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
    }

    @Implements(WifiManager.class)
    public static class Wifi extends ShadowWifiManager {
        public boolean apEnabled;

        @Implementation
        protected int getWifiApState() {
            return apEnabled ? WifiManager.WIFI_AP_STATE_ENABLED : WifiManager.WIFI_AP_STATE_DISABLED;
        }
    }

    @Implements(ConnectivityManager.class)
    public static class Connectivity extends ShadowConnectivityManager {
        @Implementation
        protected void startTethering(int type, boolean showProvisioningUi,
                ConnectivityManager.OnStartTetheringCallback callback, Handler handler) {
            wifi().apEnabled = true;
            callback.onTetheringStarted();
        }

        @Implementation
        protected void stopTethering(int type) {
            wifi().apEnabled = false;
        }
    }
}
