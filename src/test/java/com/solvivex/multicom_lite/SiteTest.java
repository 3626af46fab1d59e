/*
 * Robolectric tests for the main menu, the Settings screens, saved sites and the program and
 * access code screen. Sites are saved through PhoneNum and read back through DataBaseHelper rows.
 * The active site lives in the default preferences under NUMBER, PROGRAM, ACCESS and NAME, which
 * the tests also check. saveSite enters a site the way a user does. openSaved reaches
 * SingleItemInfo with the "id" extra of the first stored row. AccessCodes must find a site by
 * client id before its buttons send, and after each yes its command carries the program code
 * currently in use.
 */
package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs 1 to 7: the main menu, Settings and its screens, saved sites, the program and access
 * codes, and the local code menu.
 */
public class SiteTest extends ScreenTest {

    /** Presses each button of a menu and starts the screen that it opens. */
    private static void opensEach(android.app.Activity menu, int[] buttons, Class<?>[] screens) {
        // buttons[i] must open screens[i]. Each press is followed by next(), which takes that
        // press's intent before the next button is pressed.
        for (int i = 0; i < buttons.length; i++) {
            press(menu, buttons[i]);
            Intent intent = next(menu);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // setup() runs the opened screen through its start-up with the intent it was given, so
            // an exception while the screen starts fails the test. asSubclass throws if a listed
            // class is not an Activity.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
        }
    }

    @Test
    public void introOpensEveryScreenThatNothingElseOpens() {
        // Puts an active site into preferences before any of the listed screens start.
        site("0123", "1234", "5678", "Gate A");
        Intro intro = start(Intro.class);
        opensEach(intro, new int[]{R.id.btn_info, R.id.btn_sms_commands, R.id.btn_access_control,
                R.id.btn_apn, R.id.btn_settings, R.id.btn_prox, R.id.btn_auto_relay_times,
                R.id.btn_relay_times, R.id.btn_times, R.id.btn_clock_sync, R.id.btn_button_6_10,
                R.id.btn_button_11_15, R.id.btn_button_16_20, R.id.btn_button_21_25,
                R.id.btn_multi_button, R.id.btn_single_button, R.id.btn_resident_info,
                R.id.btn_edit_family_name, R.id.btn_edit_dialled_numbers, R.id.btn_edit_keypad_code,
                R.id.btn_edit_prox, R.id.btn_caller_id, R.id.btn_caller_id_delete,
                R.id.btn_temp_caller, R.id.btn_timed_caller, R.id.btn_do_not_disturb,
                R.id.btn_out_of_hours, R.id.btn_manager, R.id.btn_notifications,
                R.id.btn_service_calls, R.id.btn_personalize, R.id.btn_volume},
                new Class<?>[]{Info.class, SMSCommands.class, AccessControl.class, APN.class,
                Settings.class, Prox.class, AutoRelayTimes.class, RelayTimes.class, Times.class,
                ClockSync.class, Button610.class, Button1115.class, Button1620.class,
                Button2125.class, MultiButton.class, SingleButton.class, ResidentInfo.class,
                EditFamilyName.class, EditDialledNumbers.class, EditKeypadCode.class,
                EditProx.class, CallerID.class, CallerIDDelete.class, TempCaller.class,
                TimedCaller.class, DoNotDisturb.class, OutOfHours.class, Manager.class,
                Notifications.class, ServiceCalls.class, Personalize.class, Volume.class});
    }

    @Test
    public void settingsOpensItsScreensAndItsPopUpClosesAgain() {
        Settings settings = start(Settings.class);
        opensEach(settings, new int[]{R.id.img_btn_new_site, R.id.img_btn_prog_code,
                R.id.img_btn_client_list, R.id.img_btn_local_code},
                new Class<?>[]{PhoneNum.class, AccessCodes.class, ViewListContents.class,
                LocalAccessCodes.class});

        // The help button shows a pop-up whose txtclose view reads "X". Clicking that view
        // dismisses the pop-up.
        press(settings, R.id.btn_help);
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        TextView close = popUp.findViewById(R.id.txtclose);
        assertEquals("X", close.getText().toString());
        close.performClick();
        assertFalse(popUp.isShowing());
    }

    @Test
    public void localAccessCodesOpensTheKeypadCodeScreens() {
        opensEach(start(LocalAccessCodes.class),
                new int[]{R.id.btn_key_code, R.id.btn_temp_code, R.id.btn_timed_code, R.id.btn_delete_code},
                new Class<?>[]{KeyCode.class, TempCode.class, TimedCode.class, DeleteCode.class});
    }

    /**
     * Always uses program code 1234 and access code 5678. It returns the screen so the caller can
     * check isFinishing, which is true only when the site was accepted.
     */
    private static PhoneNum saveSite(String name, String number) {
        PhoneNum phoneNum = start(PhoneNum.class);
        type(phoneNum, R.id.et_set_name, name);
        type(phoneNum, R.id.et_set_num, number);
        type(phoneNum, R.id.et_set_eng, "1234");
        type(phoneNum, R.id.et_set_acc, "5678");
        press(phoneNum, R.id.btn_save_acc);
        return phoneNum;
    }

    @Test
    public void aSavedSiteIsActiveListedAndOpensForEditing() {
        // Saving both closes PhoneNum and makes the new site the active one in preferences.
        assertTrue(saveSite("Gate A", "0123").isFinishing());
        assertEquals("0123", prefs().getString("NUMBER", ""));
        assertEquals("1234", prefs().getString("PROGRAM", ""));
        assertEquals("5678", prefs().getString("ACCESS", ""));
        assertEquals("Gate A", prefs().getString("NAME", ""));

        ViewListContents list = start(ViewListContents.class);
        ListView listView = list.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lay_no_data).getVisibility());
        // Builds the first row directly from the adapter so its text views can be read without
        // drawing the list.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Gate A", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("0123", ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("1234", ((TextView) row.findViewById(R.id.txt_eng)).getText().toString());
        assertEquals("5678", ((TextView) row.findViewById(R.id.txt_acc)).getText().toString());

        // A long press on the row closes the list and opens SingleItemInfo. That screen's txtid
        // must show the same id as the row's txt_id.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, 0, 0);
        assertTrue(list.isFinishing());
        Intent intent = next(list);
        SingleItemInfo info = start(SingleItemInfo.class, intent);
        String id = ((TextView) row.findViewById(R.id.txt_id)).getText().toString();
        assertEquals(id, text(info, R.id.txtid));
        assertEquals("Gate A", text(info, R.id.name));
        assertEquals("0123", text(info, R.id.phone));
    }

    @Test
    public void aSiteWithoutNameOrNumberIsNotListed() {
        // With an empty name or an empty number, the screen stays open and a toast names the
        // missing field. Nothing is stored.
        assertFalse(saveSite("", "0123").isFinishing());
        assertEquals("Enter a name.", ShadowToast.getTextOfLatestToast());
        assertFalse(saveSite("Gate A", "").isFinishing());
        assertEquals("Enter a phone number.", ShadowToast.getTextOfLatestToast());

        ViewListContents list = start(ViewListContents.class);
        // No site was saved, so the list is hidden and lay_no_data is shown in its place.
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_no_data).getVisibility());
    }

    private static SingleItemInfo openSaved() {
        saveSite("Gate A", "0123");
        // The first stored row's database id is passed as a String under the "id" extra, as the
        // list's long press does.
        int id = new DataBaseHelper(start(ViewListContents.class)).getAllContacts().get(0).getID();
        return start(SingleItemInfo.class, new Intent().putExtra("id", String.valueOf(id)));
    }

    @Test
    public void singleItemUpdatesOrRefusesAnEmptyNameOrNumber() {
        SingleItemInfo info = openSaved();
        type(info, R.id.name, "Gate B");
        type(info, R.id.phone, "0456");
        press(info, R.id.btn_update);
        assertTrue(info.isFinishing());
        Contact row = new DataBaseHelper(info).getAllContacts().get(0);
        assertEquals("Gate B", row.getName());
        assertEquals("0456", row.getPhoneNumber());

        // Each field is emptied on a fresh screen started with the same intent. The update must
        // then be refused, and the row must keep "Gate B" and "0456".
        for (int field : new int[]{R.id.name, R.id.phone}) {
            info = start(SingleItemInfo.class, info.getIntent());
            type(info, field, "");
            press(info, R.id.btn_update);
            assertFalse(info.isFinishing());
            row = new DataBaseHelper(info).getAllContacts().get(0);
            assertEquals("Gate B", row.getName());
            assertEquals("0456", row.getPhoneNumber());
        }
    }

    @Test
    public void singleItemDeletesOnlyAfterYes() {
        SingleItemInfo info = openSaved();
        press(info, R.id.btn_delete);
        // "No" leaves the row and keeps the screen open. Only "Yes" deletes the row and closes the
        // screen.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, new DataBaseHelper(info).getAllContacts().size());
        assertFalse(info.isFinishing());

        press(info, R.id.btn_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new DataBaseHelper(info).getAllContacts().isEmpty());
        assertTrue(info.isFinishing());
    }

    @Test
    public void singleItemMakesItsSiteActive() {
        SingleItemInfo info = openSaved();
        // A different site is made active first, so each assertion shows that the upload overwrote
        // that key. ACCESS takes the typed 6789 rather than the stored 5678, while PROGRAM takes
        // the stored row's 1234.
        site("0999", "1111", "2222", "Other");
        type(info, R.id.acc, "6789");
        press(info, R.id.btn_upload);
        assertEquals("0123", prefs().getString("NUMBER", ""));
        assertEquals("1234", prefs().getString("PROGRAM", ""));
        assertEquals("6789", prefs().getString("ACCESS", ""));
        assertEquals("Gate A", prefs().getString("NAME", ""));
    }

    @Test
    public void accessCodesFindsASiteAndSendsItsNewProgramThenAccessCode() {
        saveSite("Gate A", "0123");
        AccessCodes codes = start(AccessCodes.class);
        List<Contact> rows = new DataBaseHelper(codes).getAllContacts();
        // The client id typed here is the row's database id.
        type(codes, R.id.et_client_id, String.valueOf(rows.get(0).getID()));
        press(codes, R.id.enter);
        assertEquals("Gate A", text(codes, R.id.textView_name));
        assertEquals("0123", text(codes, R.id.textView_phone));

        type(codes, R.id.editText_prog, "4321");
        press(codes, R.id.btn_save_prog);
        // After "Yes", the command is prefixed by the old program code 1234 and carries the new
        // code 4321 as its value. PROGRAM in preferences becomes 4321.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1234#40#4321#", sms(codes, "0123"));
        assertEquals("4321", prefs().getString("PROGRAM", ""));

        type(codes, R.id.editText_acc, "6789");
        press(codes, R.id.btn_save_acc);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The access command (41) is now prefixed by the new program code 4321, not by 1234.
        assertEquals("4321#41#6789#", sms(codes, "0123"));
        assertEquals("New code sent, press send.", ShadowToast.getTextOfLatestToast());
        // Both new codes are also written to the stored row.
        Contact row = new DataBaseHelper(codes).getAllContacts().get(0);
        assertEquals("4321", row.getEngCode());
        assertEquals("6789", row.getAccCode());

        type(codes, R.id.editText_prog, "2468");
        press(codes, R.id.btn_save_prog);
        answer(AlertDialog.BUTTON_POSITIVE);
        // A further program change is prefixed by 4321, the code in use after the first change.
        assertEquals("4321#40#2468#", sms(codes, "0123"));
    }

    @Test
    public void accessCodesRewritesOnlyTheSiteThatItFound() {
        saveSite("Gate A", "0123");
        saveSite("Gate B", "0456");
        AccessCodes codes = start(AccessCodes.class);
        List<Contact> rows = new DataBaseHelper(codes).getAllContacts();
        // Neither a short unknown id nor an eleven digit one finds a site, and both give the same
        // toast.
        for (String unknown : new String[]{"999", "99999999999"}) {
            type(codes, R.id.et_client_id, unknown);
            press(codes, R.id.enter);
            assertEquals("Enter a client id.", ShadowToast.getTextOfLatestToast());
        }
        type(codes, R.id.editText_prog, "4321");
        press(codes, R.id.btn_save_prog);
        answer(AlertDialog.BUTTON_POSITIVE);
        // No site has been found, so answering "Yes" sends nothing.
        assertNull(next(codes));

        // Row 0 is found, and then row 1's id is typed without pressing enter. The command still
        // goes to row 0's number 0123, and only Gate A's program code changes, while Gate B keeps
        // 1234.
        type(codes, R.id.et_client_id, String.valueOf(rows.get(0).getID()));
        press(codes, R.id.enter);
        type(codes, R.id.et_client_id, String.valueOf(rows.get(1).getID()));
        type(codes, R.id.editText_prog, "4321");
        press(codes, R.id.btn_save_prog);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1234#40#4321#", sms(codes, "0123"));
        rows = new DataBaseHelper(codes).getAllContacts();
        assertEquals("Gate A", rows.get(0).getName());
        assertEquals("4321", rows.get(0).getEngCode());
        assertEquals("Gate B", rows.get(1).getName());
        assertEquals("1234", rows.get(1).getEngCode());
    }

    @Test
    public void accessCodesSendsOnlyFourDigitCodesAfterYes() {
        saveSite("Gate A", "0123");
        AccessCodes codes = start(AccessCodes.class);
        Button saveProg = codes.findViewById(R.id.btn_save_prog);
        Button saveAcc = codes.findViewById(R.id.btn_save_acc);
        // "432 " has four characters, but the program button stays disabled. "6789" enables the
        // access button.
        type(codes, R.id.editText_prog, "432 ");
        type(codes, R.id.editText_acc, "6789");
        assertFalse(saveProg.isEnabled());
        assertTrue(saveAcc.isEnabled());

        // Client id "1" is typed but enter is never pressed. Answering "No" sends nothing and
        // leaves ACCESS at 5678.
        type(codes, R.id.et_client_id, "1");
        press(codes, R.id.btn_save_acc);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(next(codes));
        assertEquals("5678", prefs().getString("ACCESS", ""));
    }
}
