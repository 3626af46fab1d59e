package com.solvivex.multicom_lite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu for the keypad access code screens (81 to 84), as Prox is for the prox codes.
 */
public class LocalAccessCodes extends AppCompatActivity {

    // Each button of the menu, and the screen that it opens at the same index.
    static final int[] BUTTONS = {
            R.id.btn_key_code,
            R.id.btn_temp_code,
            R.id.btn_timed_code,
            R.id.btn_delete_code};
    static final Class<?>[] SCREENS = {
            KeyCode.class,
            TempCode.class,
            TimedCode.class,
            DeleteCode.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_access_codes);

        Intro.openOnClick(this, BUTTONS, SCREENS);
    }
}
