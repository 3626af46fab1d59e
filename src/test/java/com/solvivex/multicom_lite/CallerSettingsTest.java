/*
 * Starts each caller and settings screen under Robolectric and checks the exact SMS text each
 * button composes for one saved site. In every expected message the setup key 1234 comes first,
 * the command number follows, and then the fields, each closed by a hash. Some commands run the
 * value straight on after the number with no hash between them. Screens that ask before deleting
 * are driven with press and answer and read with sms for the site number. Other tests check the
 * rules for day order, enabling the save button and toggles that are kept between screen
 * instances.
 */
package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 15 and 16: the caller screens, do not disturb, out of hours, manager, notifications,
 * service calls, personalize and volume.
 */
public class CallerSettingsTest extends ScreenTest {

    @Before
    public void saveSite() {
        // In the expected messages 1234 leads every command, 0123 is the number the messages are
        // read for, and Gate A is the name shown in textView_num. The third value appears in no
        // message this class expects.
        site("0123", "1234", "5678", "Gate A");
    }

    @Test
    public void callerIdSendsNameAndNumber() {
        CallerID a = start(CallerID.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.et_ent, "Bob");
        type(a, R.id.et1, "0555");
        // Command 71 carries the name and then the number, each followed by a hash.
        assertEquals("1234#71#Bob#0555#", send(a, R.id.btn_save_acc));
    }

    @Test
    public void callerIdDeleteShowsTheSiteNameAndDeletesOneOrAll() {
        CallerIDDelete a = start(CallerIDDelete.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.et_del_call_id, "0555");
        assertEquals("1234#74#0555#", send(a, R.id.btn_del_call_id));
        // Deleting one number closes the screen. Delete-all goes through a dialog instead, so it
        // is checked on a new instance.
        assertTrue(a.isFinishing());

        CallerIDDelete b = start(CallerIDDelete.class);
        press(b, R.id.btn_del_all_Call_id);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The asterisk stands in for the number and means all. The message exists only after the
        // positive answer, so it is read with sms for the site number.
        assertEquals("1234#74#*#", sms(b, "0123"));
    }

    @Test
    public void tempCallerSendsHoursAndNumber() {
        TempCaller a = start(TempCaller.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.et_temp_hours, "24");
        type(a, R.id.et_temp_num, "0555");
        assertEquals("1234#72#24#0555#", send(a, R.id.btn_save_temp_caller));
    }

    @Test
    public void timedCallerSendsDaysTimesAndNumber() {
        TimedCaller a = start(TimedCaller.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.et_call_id_num, "0555");
        type(a, R.id.editText_time_start, "0800");
        type(a, R.id.editText_time_end, "1700");
        press(a, R.id.chkMon);
        press(a, R.id.chkFri);
        // Ticked days are joined by commas, and the start and end times are joined by a comma
        // inside one field.
        assertEquals("1234#73#mon,fri#0800,1700#0555#", send(a, R.id.btn_save_call_id_timed));
        assertTrue(a.isFinishing());
    }

    @Test
    public void daysGoInTheOrderTickedAndUntickingRemovesOne() {
        TimedCaller t = start(TimedCaller.class);
        int[] timed = {R.id.chkMon, R.id.chkTue, R.id.chkWed, R.id.chkThu, R.id.chkFri,
                R.id.chkSat, R.id.chkSun};
        DoNotDisturb d = start(DoNotDisturb.class);
        int[] dnd = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4,
                R.id.checkBox5, R.id.checkBox6, R.id.checkBox7};
        // Ticks Sun down to Mon on both screens in turn while both are open. Each message then
        // holds only its own days, which shows the day lists are kept per screen.
        for (int i = 6; i >= 0; i--) {
            press(t, timed[i]);
            press(d, dnd[i]);
        }
        // Unticking Wed drops only that day; the remaining days keep the order they were ticked
        // in, sun,sat,fri,thu,tue,mon.
        press(t, R.id.chkWed);
        press(d, R.id.checkBox3);
        type(t, R.id.editText_time_start, "0800");
        type(t, R.id.editText_time_end, "1700");
        type(t, R.id.et_call_id_num, "0555");
        assertEquals("1234#73#sun,sat,fri,thu,tue,mon#0800,1700#0555#",
                send(t, R.id.btn_save_call_id_timed));
        type(d, R.id.editText_time_start, "2200");
        type(d, R.id.editText_time_finish, "0600");
        assertEquals("1234#90#sun,sat,fri,thu,tue,mon#2200,0600#",
                send(d, R.id.button_do_not_save));
    }

    @Test
    public void daysTickedBeforeARotationAreStillSent() {
        // No times were typed after the rotation, so the empty start and end times leave just the
        // joining comma, giving "#,#".
        TimedCaller t = tickThenRotate(TimedCaller.class, R.id.chkFri, R.id.chkMon);
        type(t, R.id.et_call_id_num, "0555");
        assertEquals("1234#73#fri,mon#,#0555#", send(t, R.id.btn_save_call_id_timed));

        DoNotDisturb d = tickThenRotate(DoNotDisturb.class, R.id.checkBox5, R.id.checkBox1);
        type(d, R.id.editText_time_finish, "0600");
        // Only the finish time is typed, so the times field becomes ",0600" with an empty start.
        assertEquals("1234#90#fri,mon#,0600#", send(d, R.id.button_do_not_save));
    }

    @Test
    public void doNotDisturbSendsDaysAndTimesOrDeletesAll() {
        DoNotDisturb a = start(DoNotDisturb.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        press(a, R.id.checkBox1);
        press(a, R.id.checkBox2);
        type(a, R.id.editText_time_start, "2200");
        type(a, R.id.editText_time_finish, "0600");
        assertEquals("1234#90#mon,tue#2200,0600#", send(a, R.id.button_do_not_save));
        assertTrue(a.isFinishing());

        DoNotDisturb b = start(DoNotDisturb.class);
        press(b, R.id.del_do_not);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Delete-all for do not disturb puts an asterisk in both the days field and the times
        // field.
        assertEquals("1234#90#*#*#", sms(b, "0123"));
    }

    @Test
    public void doNotDisturbSaveStaysDisabledUntilTheFinishTimeHasFourCharacters() {
        DoNotDisturb a = start(DoNotDisturb.class);
        assertFalse(a.findViewById(R.id.button_do_not_save).isEnabled());
        type(a, R.id.editText_time_start, "2200");
        // " 060 " has five characters but only three after trimming, so the check counts trimmed
        // text and the button stays disabled.
        type(a, R.id.editText_time_finish, " 060 ");
        assertFalse(a.findViewById(R.id.button_do_not_save).isEnabled());
        type(a, R.id.editText_time_finish, "0600");
        assertTrue(a.findViewById(R.id.button_do_not_save).isEnabled());
        // Cutting the text back to "06" disables the button again, so the check runs on every edit
        // and not only once.
        type(a, R.id.editText_time_finish, "06");
        assertFalse(a.findViewById(R.id.button_do_not_save).isEnabled());
    }

    @Test
    public void aConfirmDialogsNoComposesNothing() {
        CallerIDDelete c = start(CallerIDDelete.class);
        press(c, R.id.btn_del_all_Call_id);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Answering No composes no message.
        assertNull(next(c));
        DoNotDisturb d = start(DoNotDisturb.class);
        press(d, R.id.del_do_not);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(next(d));
    }

    @Test
    public void outOfHoursSetsOrDeletesTheNumber() {
        OutOfHours a = start(OutOfHours.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.editText_ooh, "0555");
        assertEquals("1234#91#0555#", send(a, R.id.button_save));
        assertTrue(a.isFinishing());
        OutOfHours b = start(OutOfHours.class);
        // This delete needs no dialog, since its message is read straight after the press, and it
        // also closes the screen.
        assertEquals("1234#91#*#", send(b, R.id.btn_del_ooo));
        assertTrue(b.isFinishing());
    }

    @Test
    public void managerSendsNumberRingTimeAndDelete() {
        Manager a = start(Manager.class);
        type(a, R.id.et_man_phn_num, "0555");
        // Manager's number goes out under 56 with slot 1; the delete at the end reuses 56#1 with
        // an asterisk in place of the number.
        assertEquals("1234#56#1#0555#", send(a, R.id.btn_save_man_phn_num));
        type(a, R.id.et_ring_time, "30");
        assertEquals("1234#57#30#", send(a, R.id.btn_save_ring_time));
        assertEquals("1234#56#1#*#", send(a, R.id.btn_del_man));
    }

    @Test
    public void managerToggleKeepsItsStateAndTheSecurityKey() {
        // setup() runs create through resume, so the later pause().stop() reaches the screen's
        // stop-time saving.
        ActivityController<Manager> first = Robolectric.buildActivity(Manager.class).setup();
        ToggleButton toggle = first.get().findViewById(R.id.on_off);
        // With no saved state the toggle starts on, and no SECURITY key exists.
        assertTrue(toggle.isChecked());
        assertFalse(prefs().contains("SECURITY"));

        // The first click turns the toggle off without writing SECURITY. Turning it on writes
        // SECURITY as true, and turning it off again removes the key.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertFalse(prefs().contains("SECURITY"));
        toggle.performClick();
        assertTrue(prefs().getBoolean("SECURITY", false));
        toggle.performClick();
        assertFalse(prefs().contains("SECURITY"));
        first.pause().stop();
        // The toggle's state is stored under "Toggle" when the screen stops, here as false.
        assertFalse(prefs().getBoolean("Toggle", true));

        // SECURITY is set beforehand, yet the new instance starts off from Toggle and removes
        // SECURITY, so the stored toggle state decides the outcome.
        prefs().edit().putBoolean("SECURITY", true).commit();
        ActivityController<Manager> second = Robolectric.buildActivity(Manager.class).setup();
        toggle = second.get().findViewById(R.id.on_off);
        assertFalse(toggle.isChecked());
        assertFalse(prefs().contains("SECURITY"));
        toggle.performClick();
        assertTrue(prefs().getBoolean("SECURITY", false));
        second.pause().stop();
        assertTrue(prefs().getBoolean("Toggle", false));
        // A third instance reads Toggle as true and starts checked.
        assertTrue(((ToggleButton) Robolectric.buildActivity(Manager.class).setup().get()
                .findViewById(R.id.on_off)).isChecked());
    }

    @Test
    public void notificationsSendEachCommand() {
        Notifications a = start(Notifications.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        assertEquals("1234#802#", send(a, R.id.btn_enab));
        assertEquals("1234#801#", send(a, R.id.btn_disab));
        type(a, R.id.et_phn_num, "0555");
        // Commands 78 and 79 put the value straight after the number, so "0555" gives "780555".
        assertEquals("1234#780555#", send(a, R.id.save_notifi));
        type(a, R.id.et_mess, "Gate open");
        assertEquals("1234#79Gate open#", send(a, R.id.save_mess));
    }

    @Test
    public void serviceCallsSendEachCommand() {
        ServiceCalls a = start(ServiceCalls.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        assertEquals("1234#582#", send(a, R.id.serv_call));
        assertEquals("1234#581#", send(a, R.id.serv_sms));
        type(a, R.id.serv_num, "0555");
        assertEquals("1234#770555#", send(a, R.id.btn_save_acc));
        type(a, R.id.days, "7");
        // The typed 7 follows 57 with no hash between them.
        assertEquals("1234#577#", send(a, R.id.save_days));
        // Deleting the service number sends an asterisk right after 77.
        assertEquals("1234#77*#", send(a, R.id.btn_del));
    }

    @Test
    public void personalizeSendsNamesAndStatusesAndLabelsTheOutputsNextTime() {
        Personalize a = start(Personalize.class);
        assertEquals("Output 1", text(a, R.id.tv_gate_1));
        assertEquals("Output 2", text(a, R.id.tv_gate_2));
        type(a, R.id.et_out_1_name, "Main");
        type(a, R.id.et_out_2_name, "Side");
        type(a, R.id.et_out_1_stat, "Open");
        type(a, R.id.et_out_2_stat, "Shut");
        // The output fields that were left blank still take their places as three empty fields,
        // which gives the run of four hashes at the end.
        assertEquals("1234#39#Main#Side#Open#Shut####", send(a, R.id.save_personal));

        Personalize b = start(Personalize.class);
        // The output names sent before now replace the default labels "Output 1" and "Output 2" on
        // the next instance.
        assertEquals("Main", text(b, R.id.tv_gate_1));
        assertEquals("Side", text(b, R.id.tv_gate_2));
    }

    @Test
    public void volumeSendsEachLevel() {
        Volume a = start(Volume.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        type(a, R.id.spk, "5");
        // The four levels go out under 30, 31, 32 and 43, one button each.
        assertEquals("1234#30#5#", send(a, R.id.s1));
        type(a, R.id.mic, "6");
        assertEquals("1234#31#6#", send(a, R.id.s2));
        type(a, R.id.ring, "7");
        assertEquals("1234#32#7#", send(a, R.id.s3));
        type(a, R.id.bright, "8");
        assertEquals("1234#43#8#", send(a, R.id.s4));
    }
}
