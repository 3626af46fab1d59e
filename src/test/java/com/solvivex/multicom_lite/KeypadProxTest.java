/*
 * Checks the SMS each keypad and prox screen composes for one saved site, and the codes those
 * screens store in shared preferences for the delete screens to show and clear. The save screens
 * all share R.id.button_save, and their messages are read with sms for the site number 0123.
 * Prox's toggle stores a 4G flag that changes what ProxCode shows and sends, so several tests open
 * Prox before ProxCode.
 */
package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 8 and 9: the keypad code screens (81-84) and the prox screens (61-64) with Prox's 3G/4G
 * toggle.
 */
public class KeypadProxTest extends ScreenTest {

    /**
     * Ten digits; ProxCode enables its save button only when the trimmed id reaches this length.
     */
    static final String ID = "0123456789";

    @Before
    public void saveSite() {
        site("0123", "1234", "5678", "Gate A");
    }

    /**
     * Every save screen tested here uses the same button id, so one helper serves both keypad and
     * prox screens.
     */
    static boolean enabled(Activity a) {
        return a.findViewById(R.id.button_save).isEnabled();
    }

    static SharedPreferences fourG() {
        // The preferences that Prox's toggle writes its 4G flag to; mode 0 is
        // Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
    }

    // ---- one command per screen ----

    @Test
    public void keyCodeSendsCommand81() {
        KeyCode a = start(KeyCode.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.editText_relay, "1");
        type(a, R.id.editText_new_code, "4321");
        type(a, R.id.editText_active_time, "5");
        press(a, R.id.button_save);
        // Command 81 carries the relay, the new code and the active time, in that order, and the
        // screen closes afterwards.
        assertEquals("1234#81#1#4321#5#", sms(a, "0123"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tempCodeSendsCommand82() {
        TempCode a = start(TempCode.class);
        type(a, R.id.editText_temp_code, "4321");
        type(a, R.id.editText_active_time, "2");
        press(a, R.id.button_save);
        // The active time goes before the code here, the reverse of the order the fields are typed
        // in.
        assertEquals("1234#82#2#4321#", sms(a, "0123"));
    }

    @Test
    public void timedCodeSendsCommand83() {
        TimedCode a = start(TimedCode.class);
        press(a, R.id.checkBox1);
        type(a, R.id.editText_time_start, "0900");
        type(a, R.id.editText_time_end, "1800");
        type(a, R.id.editText_code, "4321");
        press(a, R.id.button_save);
        // Only checkBox1 is ticked, which gives mon alone in the days field.
        assertEquals("1234#83#mon#0900,1800#4321#", sms(a, "0123"));
    }

    @Test
    public void deleteCodeSendsCommand84ForATypedCode() {
        DeleteCode a = start(DeleteCode.class);
        type(a, R.id.editText_known, "4321");
        press(a, R.id.del_3);
        assertEquals("1234#84#4321#", sms(a, "0123"));
    }

    @Test
    public void proxCodeSendsCommand61() {
        ProxCode a = start(ProxCode.class);
        type(a, R.id.editText_new_prox_code, ID);
        type(a, R.id.editText_relay, "1");
        press(a, R.id.button_save);
        // The relay goes before the id in command 61.
        assertEquals("1234#61#1#" + ID + "#", sms(a, "0123"));
    }

    @Test
    public void proxCodeSendsTheNameTypedIn4gMode() {
        // Pressing the toggle on Prox turns 4G on, so the next ProxCode shows the name field and
        // adds the name as an extra field.
        press(start(Prox.class), R.id.toggleButton_3g4g);
        ProxCode a = start(ProxCode.class);
        type(a, R.id.editText_new_prox_code, ID);
        type(a, R.id.editText_relay, "1");
        type(a, R.id.editText_prox_id_name, "Door");
        press(a, R.id.button_save);
        assertEquals("1234#61#1#" + ID + "#Door#", sms(a, "0123"));
    }

    @Test
    public void proxTempIdSendsCommand62() {
        ProxTempID a = start(ProxTempID.class);
        type(a, R.id.editText_temp_id, ID);
        type(a, R.id.editText_active_time, "30");
        press(a, R.id.button_save);
        // Command 62 puts the active time before the id.
        assertEquals("1234#62#30#" + ID + "#", sms(a, "0123"));
    }

    @Test
    public void proxTimedIdSendsCommand63() {
        ProxTimedID a = start(ProxTimedID.class);
        press(a, R.id.checkBox5);
        type(a, R.id.editText_time_start, "0800");
        type(a, R.id.editText_time_end, "1700");
        type(a, R.id.et_prox_id, ID);
        press(a, R.id.button_save);
        assertEquals("1234#63#fri#0800,1700#" + ID + "#", sms(a, "0123"));
    }

    @Test
    public void proxDelIdSendsCommand64ForATypedId() {
        ProxDelID a = start(ProxDelID.class);
        type(a, R.id.editText_known_id, ID);
        press(a, R.id.del_id_3);
        assertEquals("1234#64#" + ID + "#", sms(a, "0123"));
    }

    @Test
    public void proxMenuOpensItsScreens() {
        Prox a = start(Prox.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        press(a, R.id.btn_prox_code_add);
        assertEquals(ProxCode.class.getName(), opened(a));
        press(a, R.id.btn_prox_temp_code);
        assertEquals(ProxTempID.class.getName(), opened(a));
        press(a, R.id.btn_prox_timed_code);
        assertEquals(ProxTimedID.class.getName(), opened(a));
        press(a, R.id.btn_prox_del_code);
        assertEquals(ProxDelID.class.getName(), opened(a));
    }

    // ---- rules ----

    @Test
    public void saveWaitsForACodeLongEnoughAfterTrimming() {
        KeyCode key = start(KeyCode.class);
        assertFalse(enabled(key));
        // "123 " has four characters but only three after trimming, so the four-character code
        // check fails.
        type(key, R.id.editText_new_code, "123 ");
        assertFalse(enabled(key));
        type(key, R.id.editText_new_code, "1234");
        assertTrue(enabled(key));

        ProxCode prox = start(ProxCode.class);
        assertFalse(enabled(prox));
        // Nine digits and a space trim to nine, one short of the ten an id needs.
        type(prox, R.id.editText_new_prox_code, "012345678 ");
        assertFalse(enabled(prox));
        type(prox, R.id.editText_new_prox_code, ID);
        assertTrue(enabled(prox));
    }

    /** Ticks fri, mon, wed, then unticks mon: the days go in ticked order, without mon. */
    static void tickFriMonWedUntickMon(Activity a) {
        // On these screens checkBox5 is fri, checkBox1 is mon and checkBox3 is wed.
        press(a, R.id.checkBox5);
        press(a, R.id.checkBox1);
        press(a, R.id.checkBox3);
        press(a, R.id.checkBox1);
        type(a, R.id.editText_time_start, "0900");
        type(a, R.id.editText_time_end, "1800");
    }

    @Test
    public void daysGoInTheOrderTickedAndUntickingRemovesOne() {
        TimedCode keypad = start(TimedCode.class);
        tickFriMonWedUntickMon(keypad);
        type(keypad, R.id.editText_code, "4321");
        press(keypad, R.id.button_save);
        assertEquals("1234#83#fri,wed#0900,1800#4321#", sms(keypad, "0123"));

        ProxTimedID prox = start(ProxTimedID.class);
        tickFriMonWedUntickMon(prox);
        type(prox, R.id.et_prox_id, ID);
        press(prox, R.id.button_save);
        assertEquals("1234#63#fri,wed#0900,1800#" + ID + "#", sms(prox, "0123"));
    }

    @Test
    public void daysTickedBeforeARotationAreStillSent() {
        TimedCode keypad = tickThenRotate(TimedCode.class, R.id.checkBox5, R.id.checkBox1);
        type(keypad, R.id.editText_code, "4321");
        press(keypad, R.id.button_save);
        // No times were typed after the rotation, so the times field holds only the joining comma.
        assertEquals("1234#83#fri,mon#,#4321#", sms(keypad, "0123"));

        ProxTimedID prox = tickThenRotate(ProxTimedID.class, R.id.checkBox5, R.id.checkBox1);
        type(prox, R.id.et_prox_id, ID);
        press(prox, R.id.button_save);
        assertEquals("1234#63#fri,mon#,#" + ID + "#", sms(prox, "0123"));
    }

    @Test
    public void deleteCodeSendsAndClearsTheStoredKeypadCodes() {
        KeyCode key = start(KeyCode.class);
        type(key, R.id.editText_new_code, "1111");
        press(key, R.id.button_save);
        // KeyCode stores its code under NEW_CODE.
        assertEquals("1111", prefs().getString("NEW_CODE", null));
        TempCode temp = start(TempCode.class);
        type(temp, R.id.editText_temp_code, "4321");
        press(temp, R.id.button_save);
        TimedCode timed = start(TimedCode.class);
        type(timed, R.id.editText_code, "8765");
        press(timed, R.id.button_save);
        // TempCode also writes NEW_CODE, so the temp code 4321 replaces the key code 1111.
        // TimedCode keeps its code under TIMED_CODE.
        assertEquals("4321", prefs().getString("NEW_CODE", null));
        assertEquals("8765", prefs().getString("TIMED_CODE", null));

        DeleteCode del = start(DeleteCode.class);
        assertEquals("4321", text(del, R.id.textView_temp));
        assertEquals("8765", text(del, R.id.textView_timed));
        // del_1 sends the stored temp code, then removes NEW_CODE and blanks its label.
        press(del, R.id.del_1);
        assertEquals("1234#84#4321#", sms(del, "0123"));
        assertFalse(prefs().contains("NEW_CODE"));
        assertEquals("", text(del, R.id.textView_temp));
        press(del, R.id.del_1);
        // With NEW_CODE gone, a second press sends an empty code between the hashes.
        assertEquals("1234#84##", sms(del, "0123"));
        press(del, R.id.del_2);
        assertEquals("1234#84#8765#", sms(del, "0123"));
        assertFalse(prefs().contains("TIMED_CODE"));
        assertEquals("", text(del, R.id.textView_timed));
    }

    @Test
    public void proxDelIdSendsAndClearsTheStoredProxIds() {
        ProxTempID temp = start(ProxTempID.class);
        type(temp, R.id.editText_temp_id, ID);
        press(temp, R.id.button_save);
        ProxTimedID timed = start(ProxTimedID.class);
        type(timed, R.id.et_prox_id, "9876543210");
        press(timed, R.id.button_save);

        ProxDelID del = start(ProxDelID.class);
        // ProxDelID shows the ids stored by ProxTempID and ProxTimedID, under NEW_ID and TIMED_ID.
        assertEquals(ID, text(del, R.id.textView_temp_id));
        assertEquals("9876543210", text(del, R.id.textView_timed_id));
        press(del, R.id.del_id_1);
        assertEquals("1234#64#" + ID + "#", sms(del, "0123"));
        assertFalse(prefs().contains("NEW_ID"));
        assertEquals("", text(del, R.id.textView_temp_id));
        press(del, R.id.del_id_2);
        assertEquals("1234#64#9876543210#", sms(del, "0123"));
        assertFalse(prefs().contains("TIMED_ID"));
        assertEquals("", text(del, R.id.textView_timed_id));
    }

    static void assertNameShown(boolean shown) {
        ProxCode a = start(ProxCode.class);
        // The hidden state is INVISIBLE rather than GONE, so the name views keep their space in
        // the layout.
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        assertEquals(visibility, a.findViewById(R.id.editText_prox_id_name).getVisibility());
        assertEquals(visibility, a.findViewById(R.id.textView_4g_name).getVisibility());
        assertEquals(visibility, a.findViewById(R.id.textView_4g).getVisibility());
    }

    @Test
    public void the4gToggleIsKeptAndShowsTheNameFieldOnProxCode() {
        Prox menu = start(Prox.class);
        ToggleButton toggle = menu.findViewById(R.id.toggleButton_3g4g);
        // The toggle starts off with the label "2G/3G". Turning it on shows "4G" and stores 4G as
        // true; turning it off removes the key rather than storing false.
        assertFalse(toggle.isChecked());
        assertEquals("2G/3G", toggle.getText().toString());
        assertNameShown(false);

        press(menu, R.id.toggleButton_3g4g);
        assertEquals("4G", toggle.getText().toString());
        assertTrue(fourG().getBoolean("4G", false));
        assertNameShown(true);

        // A new Prox instance reads the stored flag and starts checked.
        toggle = start(Prox.class).findViewById(R.id.toggleButton_3g4g);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals("2G/3G", toggle.getText().toString());
        assertFalse(fourG().contains("4G"));
        assertNameShown(false);
    }

    @Test
    public void deleteAllAsksFirstAndNoComposesNothing() {
        // Seeds stored codes to show that delete-all leaves them in place.
        prefs().edit().putString("NEW_CODE", "4321").putString("NEW_ID", ID).commit();

        DeleteCode keypad = start(DeleteCode.class);
        press(keypad, R.id.del_all);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(next(keypad));
        // Answering No composes nothing and shows this toast.
        assertEquals("Delete cancelled.", ShadowToast.getTextOfLatestToast());
        press(keypad, R.id.del_all);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1234#84#*#", sms(keypad, "0123"));
        // Unlike del_1, delete-all sends an asterisk but leaves the stored code untouched.
        assertEquals("4321", prefs().getString("NEW_CODE", null));

        ProxDelID prox = start(ProxDelID.class);
        press(prox, R.id.del_all_id);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(next(prox));
        assertEquals("Delete cancelled.", ShadowToast.getTextOfLatestToast());
        press(prox, R.id.del_all_id);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1234#64#*#", sms(prox, "0123"));
        // The prox delete-all behaves the same way and leaves NEW_ID in place.
        assertEquals(ID, prefs().getString("NEW_ID", null));
    }
}
