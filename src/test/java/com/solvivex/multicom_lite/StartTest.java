/*
 * Resolves the package's launcher intent, starts Splashscreen with it, then polls in real time for
 * up to 10 s until the splash starts another activity, which must be Intro, and finally opens
 * Intro with that same intent.
 */
package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 0: the host's part. Starts the launcher activity that the manifest names, as Android does,
 * lets its 3.5 s pass, and shows that Intro opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensIntroAfterTheSplash() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.solvivex.multicom_lite");
        Activity splash = Robolectric.buildActivity(Splashscreen.class, launch).setup().get();
        // Checked after setup, so a wrong launcher class still gets built first.
        assertEquals(Splashscreen.class.getName(), launch.getComponent().getClassName());

        // Real-time polling, 100 ms per step, leaves room beyond the 3.5 s splash delay.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
        // Setup drives Intro through create, start and resume.
        Robolectric.buildActivity(Intro.class, next).setup();
    }
}
