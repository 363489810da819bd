/*
 * Robolectric tests of MainActivity, driven through its views: they press buttons, fill fields and
 * idle the main looper. They then read the result from HotspotShadows.wifi().apEnabled, the button
 * text, toasts, shown dialogs and started intents. AsyncTask work runs inline, so each press
 * leaves only main-looper work for idle() to finish. Robolectric resets the app between tests, so
 * in each test the hotspot starts off and the saved flags start false. The static helpers for
 * refused write settings are shared with ShortCutActivityTest.
 */
package com.bravonex.portablewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bravonex.portablewifihotspot.Dialog.LoadingDialog;
import com.bravonex.portablewifihotspot.Dialog.MobileDataDialog;
import com.bravonex.portablewifihotspot.Dialog.TetherDialog;
import com.bravonex.portablewifihotspot.Dialog.TetherNoAgainDialog;
import com.google.android.material.navigation.NavigationView;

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

import java.time.Duration;

import stubs.HotspotShadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        // Any AsyncTask then runs at once on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void denyWriteSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Refuses the write-settings app-op for this app's uid and package, the case in which the
        // activities are expected to send the user to the settings page.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /**
     * getNextStartedActivity removes what it returns, so each call of this helper needs two fresh
     * starts.
     */
    static void assertOpenedSettingsAndGuide(Activity activity) {
        // The latest start comes first: the guide above the settings page.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideSettingActivity.class.getName(), guide.getComponent().getClassName());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The package URI opens the write-settings page for this app.
        assertEquals("package:com.bravonex.portablewifihotspot", settings.getDataString());
        // The guide is built from the very intent that was sent, and its OK button must finish it.
        GuideSettingActivity guideScreen = Robolectric.buildActivity(GuideSettingActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btnGuideOk).performClick();
        assertTrue(guideScreen.isFinishing());
    }

    private void start() {
        // Builds a fresh activity each time, so the second start in a test reads the hotspot state
        // set before it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String button() {
        return ((TextView) main.findViewById(R.id.btnEnable)).getText().toString();
    }

    private void press(String name, String pass) {
        ((TextView) main.findViewById(R.id.edNetwork)).setText(name);
        ((TextView) main.findViewById(R.id.edPass)).setText(pass);
        main.findViewById(R.id.btnEnable).performClick();
    }

    /** Presses START with the placeholders and lets the wait run out; the loading dialog shows meanwhile. */
    private void toggle() {
        main.findViewById(R.id.btnEnable).performClick();
        // The click shows the loading dialog first, so it is the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // Running the queued main-looper work must end the wait and dismiss the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    /**
     * Matches the exact class, because TetherDialog extends TetherNoAgainDialog and must not be
     * taken for it; returns null when no such dialog is showing.
     */
    private static AlertDialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == type && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void screenFollowsTheHotspotState() {
        start();
        assertEquals("START", button());
        assertEquals("xxxxxxxx", ((TextView) main.findViewById(R.id.edNetwork)).getText().toString());
        assertEquals("xxxxxxxx", ((TextView) main.findViewById(R.id.edPass)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.effect).getVisibility());
        assertTrue(main.findViewById(R.id.edPass).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());

        // On the second start the hotspot is already on, so the screen shows STOP and locks both
        // fields.
        HotspotShadows.wifi().apEnabled = true;
        start();
        assertEquals("STOP", button());
        assertEquals(View.VISIBLE, main.findViewById(R.id.effect).getVisibility());
        assertFalse(main.findViewById(R.id.edNetwork).isEnabled());
        assertFalse(main.findViewById(R.id.edPass).isEnabled());
    }

    @Test
    public void startTurnsTheHotspotOn() {
        // Wi-Fi is on before START, so the test can see it turned off.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        start();
        toggle();
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        // In HotspotShadows only startTethering sets apEnabled to true, so this also shows that
        // the tethering path ran.
        assertTrue(HotspotShadows.wifi().apEnabled);
        assertEquals("STOP", button());
        assertEquals(View.VISIBLE, main.findViewById(R.id.effect).getVisibility());
        assertEquals("Wifi HotSpot is enabled", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(TetherDialog.class));
        // Robolectric's default active network is left in place here, and no mobile-data prompt is
        // expected; a later test clears it.
        assertNull(shown(MobileDataDialog.class));
    }

    @Test
    public void stopTurnsTheHotspotOff() {
        HotspotShadows.wifi().apEnabled = true;
        start();
        toggle();
        assertFalse(HotspotShadows.wifi().apEnabled);
        assertEquals("START", button());
        assertEquals(View.GONE, main.findViewById(R.id.effect).getVisibility());
        assertTrue(main.findViewById(R.id.edNetwork).isEnabled());
        assertEquals("Wifi HotSpot is disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenDuringTheWaitShowsNothingOnIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btnEnable).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Destroying the screen must close the loading dialog before the queued work has run.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The work still finishes and turns the hotspot on, but no TetherDialog appears on the
        // closed screen.
        assertTrue(HotspotShadows.wifi().apEnabled);
        assertNull(shown(TetherDialog.class));
    }

    @Test
    public void dialogsAfterStartFollowTheNetworkAndDontShowAgain() {
        // No active network counts as mobile data off, so the MobileDataDialog is expected after
        // this start.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        toggle();
        // Clicks both "Don't show again" buttons, which store the two flags through
        // SharePreferenceUtils.
        shown(MobileDataDialog.class).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shown(TetherDialog.class).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Turns the hotspot off, then on again; the stored flags now keep both dialogs from
        // showing on this second start.
        toggle();
        toggle();
        assertTrue(HotspotShadows.wifi().apEnabled);
        assertNull(shown(MobileDataDialog.class));
        assertNull(shown(TetherDialog.class));
    }

    @Test
    public void shortNameOrPasswordOnlyShowsToasts() {
        start();
        // A name of 2 characters (under 3) and a password of 7 (under 8) fail together, so one
        // press gives two toasts.
        press("ab", "1234567");
        assertTrue(ShadowToast.showedToast("WiFi NAME must be at least 3 characters in length"));
        assertTrue(ShadowToast.showedToast("Passwords must be at least 8 characters in length"));
        // A 3-character name passes but the 7-character password fails again, so the count reaches
        // 3; no loading dialog ever shows and the hotspot stays off.
        press("abc", "1234567");
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(HotspotShadows.wifi().apEnabled);
    }

    @Test
    public void tappingOrFocusingAFieldOpensTetherNoAgainDialog() {
        start();
        // A click on the name field and focus on the password field each open the prompt;
        // dismissing the first makes the second lookup find a new one.
        main.findViewById(R.id.edNetwork).performClick();
        assertNotNull(shown(TetherNoAgainDialog.class));
        shown(TetherNoAgainDialog.class).dismiss();
        main.findViewById(R.id.edPass).requestFocus();
        assertNotNull(shown(TetherNoAgainDialog.class));
    }

    @Test
    public void withoutWriteSettingsOpensTheSettingsAndTheGuide() {
        // Refused before the screen opens, so both the opening and the START press send the user
        // to settings and the guide, and nothing else happens.
        denyWriteSettings();
        start();
        assertOpenedSettingsAndGuide(main);
        main.findViewById(R.id.btnEnable).performClick();
        assertOpenedSettingsAndGuide(main);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(HotspotShadows.wifi().apEnabled);
    }

    /**
     * Opens the drawer without animation, runs the menu item, then lets the drawer finish closing;
     * returns the activity the item started, or null if none.
     */
    private Intent selectDrawerItem(int id) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        assertTrue(navigation.getMenu().performIdentifierAction(id, 0));
        // Advances the main looper one second so that work posted by the selection runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // Robolectric draws no frames: this one ends the drawer's slide.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        start();
        Intent feedback = selectDrawerItem(R.id.nav_send);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + main.getString(R.string.email_feedback), feedback.getDataString());
        assertEquals("Wifi HotSpot FeedBack", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent share = selectDrawerItem(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.bravonex.portablewifihotspot"));
        assertEquals("market://details?id=com.bravonex.portablewifihotspot", selectDrawerItem(R.id.nav_rating).getDataString());
        assertEquals(main.getString(R.string.link_policy), selectDrawerItem(R.id.nav_policy).getDataString());
        // The more-apps item starts no activity.
        assertNull(selectDrawerItem(R.id.nav_more));
    }

    @Test
    public void toolbarShowsTheAdIcon() {
        start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The ad icon is the toolbar item's action view; it must carry a click listener, which
        // performClick reports as run.
        View ads = toolbar.getMenu().findItem(R.id.mnAds).getActionView().findViewById(R.id.lvAds);
        assertTrue(ads.hasOnClickListeners());
        assertTrue(ads.performClick());
    }

    @Test
    public void backAsksBeforeExit() {
        start();
        main.onBackPressed();
        // Cancelling the exit question leaves the activity running.
        ShadowDialog.getLatestDialog().cancel();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a posted message, so idle() runs the listener
        // that finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
