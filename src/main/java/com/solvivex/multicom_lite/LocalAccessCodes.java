package com.solvivex.multicom_lite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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

        for (int i = 0; i < BUTTONS.length; i++) {
            final Class<?> screen = SCREENS[i];
            Button button = findViewById(BUTTONS[i]);
            // Each button only opens its screen; the SMS is built on that screen.
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), screen);
                    startActivity(intent);
                }
            });
        }
    }
}
