/*
 * Starts the status, gate, access control, APN, relay time and clock screens under Robolectric and
 * checks the exact SMS each button composes for one saved site. The expectations fall into two
 * groups. Status queries, gate commands and auto relay schedules begin with 5678, except the bare
 * first query. The other setup commands begin with 1234 and a hash. Buttons that ask first go
 * through confirm, and buttons that open another screen are checked with opened.
 */
package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10, 11 and 12: status queries, gate commands, access control, APN, the relay and dial
 * times, the auto relay schedules, and the clock screens.
 */
public class GateRelayClockTest extends ScreenTest {

    @Before
    public void saveSite() {
        // 1234 and 5678 lead the two families of commands expected here, and 0123 is the number
        // that sms reads messages for.
        site("0123", "1234", "5678", "Gate A");
    }

    /** Presses a button, confirms its dialog with Yes/OK and reads the command. */
    private static String confirm(Activity a, int button) {
        press(a, button);
        // The dialog only appears after the press, so it must be answered before any message
        // exists. The message is then read for the site number rather than taken from the press.
        answer(AlertDialog.BUTTON_POSITIVE);
        return sms(a, "0123");
    }

    // ---- Job 10 ----

    @Test
    public void infoSendsEachStatusQuery() {
        Info a = start(Info.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        // The first query is sent with no key at all, unlike the other five.
        assertEquals("*20#", send(a, R.id.btn_rec));
        assertEquals("5678*21#", send(a, R.id.btn_store));
        assertEquals("5678*22#", send(a, R.id.btn_relay));
        assertEquals("5678*23#", send(a, R.id.btn_event));
        assertEquals("5678*24#", send(a, R.id.btn_stored_keypad_codes));
        assertEquals("5678*25#", send(a, R.id.btn_stored_prox_id));
    }

    @Test
    public void smsCommandsSendEachGateCommand() {
        SMSCommands a = start(SMSCommands.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        assertEquals("5678#1#", send(a, R.id.imageButton_trig1));
        assertEquals("5678#2#", send(a, R.id.imageButton_latch1));
        assertEquals("5678#3#", send(a, R.id.imageButton_unlatch1));
        assertEquals("5678#4#", send(a, R.id.imageButton_trig2));
        assertEquals("5678#5#", send(a, R.id.imageButton_latch2));
        assertEquals("5678#6#", send(a, R.id.imageButton_unlatch2));
    }

    @Test
    public void accessControlSendsEachCommandAfterYes() {
        AccessControl a = start(AccessControl.class);
        // Commands 35 and 36 take 1 to enable and 0 to disable.
        assertEquals("1234#35#1#", confirm(a, R.id.btn_enable_id));
        assertEquals("1234#35#0#", confirm(a, R.id.btn_disable_id));
        assertEquals("1234#36#1#", confirm(a, R.id.btn_enable_latch));
        assertEquals("1234#36#0#", confirm(a, R.id.btn_disable_latch));
        type(a, R.id.txt_del_res_num, "42");
        // The typed resident number 42 becomes the field of command 25.
        assertEquals("1234#25#42#", confirm(a, R.id.btn_del_res));
    }

    @Test
    public void apnSendsTheTypedApnAfterOkAndCloses() {
        APN a = start(APN.class);
        type(a, R.id.et_apn, "internet");
        assertEquals("1234#38#internet#", confirm(a, R.id.btn_save_apn));
        // APN closes itself once the message is sent.
        assertTrue(a.isFinishing());
    }

    // ---- Job 11 ----

    @Test
    public void autoRelayTimesOpensBothRelayScreens() {
        AutoRelayTimes a = start(AutoRelayTimes.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        press(a, R.id.rly1_prog_btn);
        // opened is compared with getName, so the check is on which screen class the press
        // started.
        assertEquals(AutoRelay1Times.class.getName(), opened(a));
        press(a, R.id.rly2_prog_btn);
        assertEquals(AutoRelay2Times.class.getName(), opened(a));
    }

    @Test
    public void autoRelayTimesDeletesAllAfterYes() {
        AutoRelayTimes a = start(AutoRelayTimes.class);
        // Delete-all for the auto relays sends an asterisk under the 5678 key after a
        // confirmation.
        assertEquals("5678#*#", confirm(a, R.id.rly_del_btn));
    }

    @Test
    public void autoRelay1SendsMomentaryTimes() {
        AutoRelay1Times a = start(AutoRelay1Times.class);
        press(a, R.id.checkBoxMon1);
        press(a, R.id.checkBoxWed1);
        type(a, R.id.editText_time_1, "0830");
        // With no segment chosen, relay 1 sends command 1, and relay 2 below sends 4. The days are
        // followed by a single time with no end time.
        assertEquals("5678#1#mon,wed#0830#", send(a, R.id.btn_save_1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void autoRelay2SendsMomentaryTimes() {
        AutoRelay2Times a = start(AutoRelay2Times.class);
        press(a, R.id.checkBoxMon2);
        press(a, R.id.checkBoxWed2);
        type(a, R.id.editText_time_2, "0830");
        assertEquals("5678#4#mon,wed#0830#", send(a, R.id.btn_save_2));
        assertTrue(a.isFinishing());
    }

    @Test
    public void autoRelayDaysTickedBeforeARotationAreStillSent() {
        AutoRelay1Times one = tickThenRotate(AutoRelay1Times.class, R.id.checkBoxWed1, R.id.checkBoxMon1);
        type(one, R.id.editText_time_1, "0830");
        // Wed was ticked before Mon and before the rotation, and it stays first after the screen
        // is recreated.
        assertEquals("5678#1#wed,mon#0830#", send(one, R.id.btn_save_1));

        AutoRelay2Times two = tickThenRotate(AutoRelay2Times.class, R.id.checkBoxWed2, R.id.checkBoxMon2);
        type(two, R.id.editText_time_2, "0830");
        assertEquals("5678#4#wed,mon#0830#", send(two, R.id.btn_save_2));
    }

    @Test
    public void relayTimesSendsBothRelays() {
        RelayTimes a = start(RelayTimes.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.relay1, "5");
        // Relay 1 uses command 50 and relay 2 uses 51.
        assertEquals("1234#50#5#", send(a, R.id.save_relay1));
        type(a, R.id.relay2, "9");
        assertEquals("1234#51#9#", send(a, R.id.save_relay2));
    }

    @Test
    public void timesSendsEachField() {
        Times a = start(Times.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.et_dial1, "30");
        assertEquals("1234#21#30#", send(a, R.id.s1));
        type(a, R.id.et_dial2, "31");
        assertEquals("1234#22#31#", send(a, R.id.s2));
        type(a, R.id.et_dial3, "32");
        assertEquals("1234#23#32#", send(a, R.id.s3));
        type(a, R.id.et_tt, "60");
        // The fourth field goes out under 42, not 24, so the commands do not follow the field
        // order.
        assertEquals("1234#42#60#", send(a, R.id.s4));
    }

    // ---- Job 12 ----

    @Test
    public void clockSyncSetsTheClockAndCloses() {
        ClockSync a = start(ClockSync.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        // The 0123 that follows 86 with no hash matches the first site value, and sending closes
        // the screen.
        assertEquals("1234#860123#", send(a, R.id.btn_clk_set));
        assertTrue(a.isFinishing());
    }

    @Test
    public void clockSyncOpensDaylightSavingsAndAutoSync() {
        ClockSync a = start(ClockSync.class);
        press(a, R.id.btn_daylight);
        assertEquals(DaylightSavings.class.getName(), opened(a));
        press(a, R.id.btn_auto_sync);
        assertEquals(AutoSync.class.getName(), opened(a));
    }

    @Test
    public void daylightSavingsSendsTheTypedValue() {
        DaylightSavings a = start(DaylightSavings.class);
        type(a, R.id.et_days_save, "12");
        assertEquals("1234#8712#", send(a, R.id.btn_daylight_save));
    }

    @Test
    public void autoSyncSendsDaysAndActivation() {
        AutoSync a = start(AutoSync.class);
        type(a, R.id.et_days_sync, "7");
        assertEquals("1234#55#7#", send(a, R.id.btn_sync_save));
        // Saving the sync days keeps the screen open; sending the activation closes it.
        assertFalse(a.isFinishing());
        assertEquals("1234#54#0123#", send(a, R.id.btn_act_sync));
        assertTrue(a.isFinishing());
    }

    // ---- Rules ----

    @Test
    public void saveStaysDisabledUntilTheFieldIsLongEnough() {
        // The thresholds, counted after trimming: four characters for either relay time ("083"
        // fails), two for daylight savings (" 5 " trims to one character), and one for auto sync
        // ("  " trims to empty).
        disabledUntil(start(AutoRelay1Times.class), R.id.editText_time_1, R.id.btn_save_1, "083", "0830");
        disabledUntil(start(AutoRelay2Times.class), R.id.editText_time_2, R.id.btn_save_2, "083", "0830");
        disabledUntil(start(DaylightSavings.class), R.id.et_days_save, R.id.btn_daylight_save, " 5 ", "05");
        disabledUntil(start(AutoSync.class), R.id.et_days_sync, R.id.btn_sync_save, "  ", "7");
    }

    /**
     * Checks four states in turn: disabled on opening, still disabled with the short text, enabled
     * with enough text, and disabled again once cleared.
     */
    private static void disabledUntil(Activity a, int field, int save, String shorter, String enough) {
        assertFalse(a.findViewById(save).isEnabled());
        type(a, field, shorter);
        assertFalse(a.findViewById(save).isEnabled());
        type(a, field, enough);
        assertTrue(a.findViewById(save).isEnabled());
        type(a, field, "");
        assertFalse(a.findViewById(save).isEnabled());
    }

    @Test
    public void daysGoInTheOrderTickedAndUntickingRemovesOne() {
        AutoRelay1Times a = start(AutoRelay1Times.class);
        // Mon is ticked second and then unticked, so the message keeps the other six in tick
        // order, with the Thur box sent as "thu".
        for (int day : new int[] {R.id.checkBoxThur1, R.id.checkBoxMon1, R.id.checkBoxSun1,
                R.id.checkBoxTue1, R.id.checkBoxFri1, R.id.checkBoxSat1, R.id.checkBoxWed1}) {
            press(a, day);
        }
        press(a, R.id.checkBoxMon1);
        type(a, R.id.editText_time_1, "1700");
        assertEquals("5678#1#thu,sun,tue,fri,sat,wed#1700#", send(a, R.id.btn_save_1));

        AutoRelay2Times b = start(AutoRelay2Times.class);
        for (int day : new int[] {R.id.checkBoxSat2, R.id.checkBoxWed2, R.id.checkBoxFri2,
                R.id.checkBoxMon2, R.id.checkBoxSun2, R.id.checkBoxThur2, R.id.checkBoxTue2}) {
            press(b, day);
        }
        press(b, R.id.checkBoxSun2);
        type(b, R.id.editText_time_2, "1700");
        assertEquals("5678#4#sat,wed,fri,mon,thu,tue#1700#", send(b, R.id.btn_save_2));
    }

    @Test
    public void theSegmentChoosesTheCommand() {
        // Choosing segment two or three before ticking swaps relay 1's command 1 for 2 or 3; on
        // relay 2, five and six swap command 4 for 5 or 6.
        assertEquals("5678#2#tue#0900#", segment(AutoRelay1Times.class, R.id.button_two,
                R.id.checkBoxTue1, R.id.editText_time_1, R.id.btn_save_1));
        assertEquals("5678#3#tue#0900#", segment(AutoRelay1Times.class, R.id.button_three,
                R.id.checkBoxTue1, R.id.editText_time_1, R.id.btn_save_1));
        assertEquals("5678#5#tue#0900#", segment(AutoRelay2Times.class, R.id.button_five,
                R.id.checkBoxTue2, R.id.editText_time_2, R.id.btn_save_2));
        assertEquals("5678#6#tue#0900#", segment(AutoRelay2Times.class, R.id.button_six,
                R.id.checkBoxTue2, R.id.editText_time_2, R.id.btn_save_2));
    }

    private static String segment(Class<? extends Activity> screen, int button, int day, int time,
            int save) {
        Activity a = start(screen);
        press(a, button);
        press(a, day);
        type(a, time, "0900");
        return send(a, save);
    }

    @Test
    public void aConfirmDialogsNoComposesNothing() {
        AccessControl a = start(AccessControl.class);
        type(a, R.id.txt_del_res_num, "42");
        for (int button : new int[] {R.id.btn_enable_id, R.id.btn_disable_id, R.id.btn_enable_latch,
                R.id.btn_disable_latch, R.id.btn_del_res}) {
            press(a, button);
            answer(AlertDialog.BUTTON_NEGATIVE);
            // Each of the five access control buttons composes nothing when the answer is No.
            assertNull(next(a));
        }

        AutoRelayTimes b = start(AutoRelayTimes.class);
        press(b, R.id.rly_del_btn);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(next(b));
        // Cancelling the auto relay delete also shows this toast.
        assertEquals("Delete cancelled.", ShadowToast.getTextOfLatestToast());
    }
}
