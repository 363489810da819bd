/*
 * Robolectric tests of ShortCutActivity, which is expected to toggle the hotspot once per launch:
 * it shows the loading dialog from onCreate, flips the state kept by HotspotShadows and finishes
 * itself. AsyncTask work runs inline, so idling the main looper completes each run. The
 * write-settings case reuses the helpers of MainActivityTest.
 */
package com.bravonex.portablewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bravonex.portablewifihotspot.Dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.HotspotShadows;

@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Only create() is needed: the loading dialog is already showing, and after idle() the dialog
     * is gone and the activity is finishing.
     */
    private ShortCutActivity runShortcut() {
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).create().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shortcut.isFinishing());
        return shortcut;
    }

    @Test
    public void togglesTheHotspotAndFinishes() {
        // Wi-Fi is on first, so the run can be seen turning it off.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        runShortcut();
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(HotspotShadows.wifi().apEnabled);
        assertEquals("Wifi HotSpot is enabled", ShadowToast.getTextOfLatestToast());

        // A new activity reads the hotspot as on and turns it off.
        runShortcut();
        assertFalse(HotspotShadows.wifi().apEnabled);
        assertEquals("Wifi HotSpot is disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingDuringTheWaitDismissesTheLoadingDialog() {
        ActivityController<ShortCutActivity> controller = Robolectric.buildActivity(ShortCutActivity.class).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Destroying during the wait closes the loading dialog, yet the queued work still turns
        // the hotspot on.
        controller.destroy();
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HotspotShadows.wifi().apEnabled);
    }

    @Test
    public void withoutWriteSettingsOpensTheSettingsAndTheGuide() {
        MainActivityTest.denyWriteSettings();
        // With write settings refused, setup opens settings and the guide and shows no loading
        // dialog.
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        MainActivityTest.assertOpenedSettingsAndGuide(shortcut);
        assertFalse(HotspotShadows.wifi().apEnabled);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
