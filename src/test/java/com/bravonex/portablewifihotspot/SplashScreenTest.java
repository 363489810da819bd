/*
 * Launches SplashScreen as the launcher would, then advances the main looper's clock to check
 * when, and whether, it opens MainActivity.
 */
package com.bravonex.portablewifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's start: the launcher opens the splash, which goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /** The launcher entries are the splash and the shortcut; the splash opens on the real App. */
    private ActivityController<SplashScreen> launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Set<String> entries = new HashSet<>();
        // Collects the class names of every activity answering the launcher intent, which must be
        // exactly the splash and the shortcut.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name);
        }
        assertEquals(new HashSet<>(Arrays.asList(SplashScreen.class.getName(), ShortCutActivity.class.getName())), entries);
        // Builds the splash from the launcher intent, as the system would deliver it.
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup();
    }

    @Test
    public void opensMainActivityAfterFourSeconds() {
        SplashScreen splash = launch().get();
        // At 3900 ms nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 100 ms more reaches 4000 ms: MainActivity is started from the splash, which then
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen built from that intent opens with the hotspot off.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("START", ((TextView) main.findViewById(R.id.btnEnable)).getText().toString());
    }

    @Test
    public void leavingEarlyOpensNothing() {
        ActivityController<SplashScreen> splash = launch();
        // Tears the splash down before the 4 seconds run out.
        splash.pause().stop().destroy();
        // Even after 5 seconds, nothing is started once the splash is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
