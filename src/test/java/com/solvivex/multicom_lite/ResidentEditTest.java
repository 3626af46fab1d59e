/*
 * Robolectric tests for the resident record and unit edit screens. Each test starts a screen,
 * types into its fields, presses its save button and then reads two things through the ScreenTest
 * helpers: the SMS body that the screen prefilled for the site number, and the latest toast. The
 * @Before method saves the active site, so every expected command begins with program code 1234
 * and is addressed to UNIT. The segments helper runs one screen through all three of its segment
 * buttons in a fixed order.
 */
package com.solvivex.multicom_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 13 and 14: resident records (Button610..Button2125 with ModularButton, MultiButton,
 * SingleButton, ResidentInfo) and unit edits (EditFamilyName, EditDialledNumbers, EditKeypadCode,
 * EditProx).
 */
public class ResidentEditTest extends ScreenTest {

    /**
     * The number that sms() checks each prefilled message is addressed to. It must match the
     * number saved in saveSite.
     */
    static final String UNIT = "0800111222";

    @Before
    public void saveSite() {
        // Runs before each test. The program code "1234" is the first field of every expected
        // command, and the name "Gate A" is what ModularButton shows in textView_num.
        site(UNIT, "1234", "5678", "Gate A");
    }

    /** Types the resident record fields shared by ModularButton and MultiButton. */
    static void record(Activity a, String... v) {
        // The ids follow the order of the values, so v must hold at least eight strings: name,
        // three numbers, door code, three cards. With fewer, v[i] throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.et_set_name, R.id.et_set_num_1, R.id.et_set_num_2, R.id.et_set_num_3,
                R.id.et_door_code, R.id.et_card_1, R.id.et_card_2, R.id.et_card_3};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], v[i]);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- one test per screen ----

    @Test
    public void modularButtonSendsTheRecordOfItsStoredButton() {
        // The stored "MOD BUTTON" value is what ModularButton shows in et_apart and sends as the
        // third field. Here that value is 8.
        prefs().edit().putString("MOD BUTTON", "8").commit();
        ModularButton a = start(ModularButton.class);
        assertEquals("Gate A", text(a, R.id.textView_num));
        assertEquals("8", text(a, R.id.et_apart));
        record(a, "Smith", "111", "222", "333", "4321", "11", "22", "33");
        press(a, R.id.btn_save_res_info);
        // The expected command is built as program 1234, command 10, button 8, the name, the three
        // numbers joined by commas, the door code, the three cards joined by commas, and a closing
        // #.
        assertEquals("1234#10#8#Smith#111,222,333#4321#11,22,33#", sms(a, UNIT));
        assertEquals("Resident info saved, press send.", toast());
    }

    @Test
    public void buttonMenusHandTheirButtonNumberToModularButton() {
        Class<?>[] menus = {Button610.class, Button1115.class, Button1620.class, Button2125.class};
        // Each row of ids belongs to the menu at the same index in menus and lists that menu's
        // five buttons in order.
        int[][] ids = {
                {R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10},
                {R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14, R.id.btn15},
                {R.id.btn16, R.id.btn17, R.id.btn18, R.id.btn19, R.id.btn20},
                {R.id.btn21, R.id.btn22, R.id.btn23, R.id.btn24, R.id.btn25}};
        for (int m = 0; m < menus.length; m++) {
            // The cast is needed because menus is a Class<?> array, while start takes an Activity
            // subclass.
            @SuppressWarnings("unchecked")
            Activity menu = start((Class<? extends Activity>) menus[m]);
            for (int b = 0; b < 5; b++) {
                // Gives the button number expected for menu m and button b. For example, m=2 and
                // b=3 give 6+10+3=19, which is btn19 on Button1620.
                String button = String.valueOf(6 + 5 * m + b);
                press(menu, ids[m][b]);
                // next() takes the intent that this press started, so each press is checked
                // against its own intent only.
                Intent opened = next(menu);
                assertEquals(ModularButton.class.getName(), opened.getComponent().getClassName());
                // The button number reaches ModularButton only through this intent, which is why
                // the screen is started with it.
                ModularButton mod = start(ModularButton.class, opened);
                assertEquals(button, text(mod, R.id.et_apart));
                press(mod, R.id.btn_save_res_info);
                // No record fields were typed, so five empty slots follow the button number,
                // giving for example "1234#10#19#####".
                assertEquals("1234#10#" + button + "#####", sms(mod, UNIT));
            }
        }
    }

    @Test
    public void multiButtonSendsTheRecordOfTheTypedApartment() {
        MultiButton a = start(MultiButton.class);
        type(a, R.id.et_apart, "4");
        record(a, "Smith", "111", "222", "333", "4321", "11", "22", "33");
        press(a, R.id.btn_save_res_info);
        assertEquals("1234#10#4#Smith#111,222,333#4321#11,22,33#", sms(a, UNIT));
        assertEquals("Resident info saved, press send.", toast());
    }

    @Test
    public void singleButtonSendsTheFirstNumber() {
        SingleButton a = start(SingleButton.class);
        type(a, R.id.dialled_number, "0123");
        press(a, R.id.btn_save_acc);
        // No segment is pressed here, so the third field is the first segment's "1".
        // theSegmentChoosesTheCommand checks the other segments.
        assertEquals("1234#56#1#0123#", sms(a, UNIT));
        assertEquals("Done, press send.", toast());
    }

    @Test
    public void residentInfoRequestsTheApartment() {
        ResidentInfo a = start(ResidentInfo.class);
        type(a, R.id.et_apart_num, "12");
        press(a, R.id.btn_send_info);
        // Command 26 carries only the apartment number, with no record fields after it.
        assertEquals("1234#26#12#", sms(a, UNIT));
        assertEquals("Resident info requested, check your messages.", toast());
    }

    @Test
    public void editFamilyNameSendsTheNameAndCloses() {
        EditFamilyName a = start(EditFamilyName.class);
        type(a, R.id.et_apart_num, "12");
        type(a, R.id.et_fam_name, "Smith");
        press(a, R.id.btn_save_fam_name);
        assertEquals("1234#11#12#Smith#", sms(a, UNIT));
        assertEquals("Family name changed, press send.", toast());
        // Sending also closes this screen, so isFinishing is true after a single save.
        assertTrue(a.isFinishing());
    }

    @Test
    public void editDialledNumbersSendsTheFirstNumber() {
        EditDialledNumbers a = start(EditDialledNumbers.class);
        type(a, R.id.et_apart_num, "12");
        type(a, R.id.et_dialled_num, "0123");
        press(a, R.id.btn_save_dialled);
        assertEquals("1234#12#12#0123#", sms(a, UNIT));
        assertEquals("First dialled number changed, press send.", toast());
    }

    @Test
    public void editKeypadCodeSendsTheCodeAndCloses() {
        EditKeypadCode a = start(EditKeypadCode.class);
        type(a, R.id.et_apart_num, "12");
        type(a, R.id.et_edit_code, "4321");
        press(a, R.id.btn_save_code);
        assertEquals("1234#15#12#4321#", sms(a, UNIT));
        assertEquals("Keypad code changed, press send.", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editProxSendsTheFirstId() {
        EditProx a = start(EditProx.class);
        type(a, R.id.et_apart_num, "12");
        type(a, R.id.et_prox_num, "345");
        press(a, R.id.btn_prox_saved);
        assertEquals("1234#16#12#345#", sms(a, UNIT));
        assertEquals("First prox ID changed, press send.", toast());
    }

    // ---- rules ----

    @Test
    public void multiButtonRefusesAnEmptyApartment() {
        MultiButton a = start(MultiButton.class);
        // Only the apartment is left blank, while the name, first number, door code and first card
        // are filled. This shows the refusal comes from the missing apartment.
        record(a, "Smith", "111", "", "", "4321", "11", "", "");
        press(a, R.id.btn_save_res_info);
        // No intent was started, so nothing was sent to the messaging app.
        assertNull(next(a));
        assertEquals("Enter an apartment number.", toast());
    }

    @Test
    public void blankRecordFieldsLeaveNoStrayCommas() {
        ModularButton mod = start(ModularButton.class);
        // No "MOD BUTTON" is stored in this test, and the screen sends "100" as its button. Blank
        // number and card fields are dropped from the comma lists: "111","","333" gives "111,333".
        record(mod, "Smith", "111", "", "333", "4321", "11", "22", "");
        press(mod, R.id.btn_save_res_info);
        assertEquals("1234#10#100#Smith#111,333#4321#11,22#", sms(mod, UNIT));

        MultiButton multi = start(MultiButton.class);
        type(multi, R.id.et_apart, "4");
        // A blank in the last place and a blank in the middle are both dropped. "11","","33" gives
        // "11,33", with no double comma.
        record(multi, "Smith", "111", "222", "", "4321", "11", "", "33");
        press(multi, R.id.btn_save_res_info);
        assertEquals("1234#10#4#Smith#111,222#4321#11,33#", sms(multi, UNIT));
    }

    /**
     * On each segmented screen the chosen segment picks the command; going back to the first
     * sends the first again, and only the third closes the screen.
     */
    @Test
    public void theSegmentChoosesTheCommand() {
        // For SingleButton the segment code fills the third field of the command. For the other
        // two screens it fills the second field, after 1234.
        segments(SingleButton.class, R.id.dialled_number, "0123", R.id.btn_save_acc,
                "1234#56#%s#0123#", new String[] {"1", "2", "3"},
                new String[] {"Done, press send.", "Done, press send.", "Done, press send."});
        segments(EditDialledNumbers.class, R.id.et_dialled_num, "0123", R.id.btn_save_dialled,
                "1234#%s#12#0123#", new String[] {"12", "13", "14"},
                new String[] {"First dialled number changed, press send.",
                        "Second dialled number changed, press send.",
                        "Third dialled number changed, press send."});
        segments(EditProx.class, R.id.et_prox_num, "345", R.id.btn_prox_saved,
                "1234#%s#12#345#", new String[] {"16", "17", "18"},
                new String[] {"First prox ID changed, press send.",
                        "Second prox ID changed, press send.",
                        "Third prox ID changed, press send."});
    }

    /**
     * codes and toasts are indexed by segment: 0 is button_one, 1 is button_two and 2 is
     * button_three.
     */
    private void segments(Class<? extends Activity> screen, int field, String value, int save,
            String format, String[] codes, String[] toasts) {
        Activity a = start(screen);
        // SingleButton is given no apartment number here. The other screens are given apartment
        // 12.
        if (screen != SingleButton.class) {
            type(a, R.id.et_apart_num, "12");
        }
        type(a, field, value);
        // Starting with the second segment shows that the first segment's result is not just the
        // default. Returning to the first sends it again. The third comes last because it is the
        // one that closes the screen.
        int[] order = {1, 0, 2};
        int[] segs = {R.id.button_one, R.id.button_two, R.id.button_three};
        for (int i : order) {
            press(a, segs[i]);
            press(a, save);
            // For example, EditProx with i=1 expects "1234#17#12#345#".
            assertEquals(String.format(format, codes[i]), sms(a, UNIT));
            assertEquals(toasts[i], toast());
            // The screen must still be open after the first and second segments and closing only
            // after the third.
            assertEquals(i == 2, a.isFinishing());
        }
    }
}
