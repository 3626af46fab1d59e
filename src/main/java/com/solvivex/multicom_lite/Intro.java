/*
 * Shows the main menu and has each button in BUTTONS open the activity class at the same index in
 * SCREENS. openOnClick is static and takes its arrays as parameters, so other menus can reuse it;
 * LocalAccessCodes calls it with its own four pairs. The wiring happens once in onCreate, and
 * every click then starts a fresh instance of the chosen screen with an Intent that carries no
 * extras.
 */
package com.solvivex.multicom_lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main menu, opened by Splashscreen: one button for each screen that no other screen opens.
 */
public class Intro extends AppCompatActivity {

    // Each button of the menu, and the screen that it opens at the same index.
    static final int[] BUTTONS = {
            R.id.btn_info,
            R.id.btn_sms_commands,
            R.id.btn_access_control,
            R.id.btn_apn,
            R.id.btn_settings,
            R.id.btn_prox,
            R.id.btn_auto_relay_times,
            R.id.btn_relay_times,
            R.id.btn_times,
            R.id.btn_clock_sync,
            R.id.btn_button_6_10,
            R.id.btn_button_11_15,
            R.id.btn_button_16_20,
            R.id.btn_button_21_25,
            R.id.btn_multi_button,
            R.id.btn_single_button,
            R.id.btn_resident_info,
            R.id.btn_edit_family_name,
            R.id.btn_edit_dialled_numbers,
            R.id.btn_edit_keypad_code,
            R.id.btn_edit_prox,
            R.id.btn_caller_id,
            R.id.btn_caller_id_delete,
            R.id.btn_temp_caller,
            R.id.btn_timed_caller,
            R.id.btn_do_not_disturb,
            R.id.btn_out_of_hours,
            R.id.btn_manager,
            R.id.btn_notifications,
            R.id.btn_service_calls,
            R.id.btn_personalize,
            R.id.btn_volume};
    /**
     * The loop in openOnClick runs over BUTTONS.length, so SCREENS needs at least as many entries:
     * a shorter array throws ArrayIndexOutOfBoundsException inside onCreate, and extra entries are
     * ignored. For example, index 10 pairs btn_button_6_10 with Button610.
     */
    static final Class<?>[] SCREENS = {
            Info.class,
            SMSCommands.class,
            AccessControl.class,
            APN.class,
            Settings.class,
            Prox.class,
            AutoRelayTimes.class,
            RelayTimes.class,
            Times.class,
            ClockSync.class,
            Button610.class,
            Button1115.class,
            Button1620.class,
            Button2125.class,
            MultiButton.class,
            SingleButton.class,
            ResidentInfo.class,
            EditFamilyName.class,
            EditDialledNumbers.class,
            EditKeypadCode.class,
            EditProx.class,
            CallerID.class,
            CallerIDDelete.class,
            TempCaller.class,
            TimedCaller.class,
            DoNotDisturb.class,
            OutOfHours.class,
            Manager.class,
            Notifications.class,
            ServiceCalls.class,
            Personalize.class,
            Volume.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before openOnClick, because findViewById only searches the layout that
        // has been set; without it every lookup returns null.
        setContentView(R.layout.intro);

        openOnClick(this, BUTTONS, SCREENS);
    }

    /** Has each button of a menu open the screen at its index; the SMS is built on that screen. */
    static void openOnClick(final Activity menu, int[] buttons, Class<?>[] screens) {
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own class; the
            // loop counter i cannot be captured because it changes.
            final Class<?> screen = screens[i];
            // An id that is missing from the menu's layout gives null here, and the next line then
            // throws a NullPointerException.
            Button button = menu.findViewById(buttons[i]);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // No extras are put on the Intent, so the opened screen has to load whatever
                    // data it needs by itself.
                    Intent intent = new Intent(v.getContext(), screen);
                    menu.startActivity(intent);
                }
            });
        }
    }
}
