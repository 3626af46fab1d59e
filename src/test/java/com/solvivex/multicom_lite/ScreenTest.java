package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screen tests share: a saved site, starting a screen as Android does, typing, pressing,
 * answering a dialog, and reading what the screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves the active site as PhoneNum and SingleItemInfo do. */
    static void site(String number, String program, String access, String name) {
        prefs().edit().putString("NUMBER", number).putString("PROGRAM", program)
                .putString("ACCESS", access).putString("NAME", name).commit();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts a screen, ticks its day boxes and recreates it as a rotation does; the ticks stay. */
    static <T extends Activity> T tickThenRotate(Class<T> screen, int... boxes) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        for (int box : boxes) press(controller.get(), box);
        T rotated = controller.recreate().get();
        for (int box : boxes) assertTrue(((CheckBox) rotated.findViewById(box)).isChecked());
        return rotated;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Presses a button and returns the command that it composed for the saved site. */
    static String send(Activity a, int button) {
        press(a, button);
        return sms(a, prefs().getString("NUMBER", ""));
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the dialog on show. */
    static void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that a opened next, or null. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The class name of the screen that a opened next. */
    static String opened(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /**
     * The command that a prefilled in the messaging app, checking that it went to number and that
     * no exception after opening it ended in the sms_fail toast.
     */
    static String sms(Activity a, String number) {
        assertNotEquals("Could not open the messaging app.", ShadowToast.getTextOfLatestToast());
        Intent sent = next(a);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:" + number, sent.getDataString());
        return sent.getStringExtra("sms_body");
    }
}
