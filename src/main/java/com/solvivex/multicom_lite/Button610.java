/*
 * Lets the user pick one of five numbered buttons, six to ten, and then opens the ModularButton
 * screen. Each click handler writes its number as a string under the shared preference key "MOD
 * BUTTON" in the app's default shared preferences, and only then starts ModularButton. Because
 * every handler writes to that same key, the most recent click replaces any earlier value.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Button610 extends AppCompatActivity {

    /**
     * The five button fields are assigned in onCreate and stay tied to the layout ids btn6 to
     * btn10.
     */
    Button modButton6;
    Button modButton7;
    Button modButton8;
    Button modButton9;
    Button modButton10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btn_6_10);

        // Each button pairs a layout id with a fixed value: btn6 stores "6", btn7 stores "7", and
        // so on up to btn10, which stores "10".
        modButton6 = this.findViewById(R.id.btn6);
        modButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is saved before the intent starts, so the preference already holds "6"
                // when ModularButton opens.
                savePrefs("MOD BUTTON", "6");
                Intent modButtons = new Intent(view.getContext(), ModularButton.class);
                startActivity(modButtons);
            }
        });
        modButton7 = this.findViewById(R.id.btn7);
        modButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrefs("MOD BUTTON", "7");
                Intent modButtons = new Intent(view.getContext(), ModularButton.class);
                startActivity(modButtons);
            }
        });
        modButton8 = this.findViewById(R.id.btn8);
        modButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrefs("MOD BUTTON", "8");
                Intent modButtons = new Intent(view.getContext(), ModularButton.class);
                startActivity(modButtons);
            }
        });
        modButton9 = this.findViewById(R.id.btn9);
        modButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrefs("MOD BUTTON", "9");
                Intent modButtons = new Intent(view.getContext(), ModularButton.class);
                startActivity(modButtons);
            }
        });
        modButton10 = this.findViewById(R.id.btn10);
        modButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrefs("MOD BUTTON", "10");
                Intent modButtons = new Intent(view.getContext(), ModularButton.class);
                startActivity(modButtons);
            }
        });
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background.
     * Any later read through the default preferences therefore sees the new value straight away.
     * Writing to an existing key overwrites it.
     */
    private void savePrefs(String key, String value) {  //Saves inputs to shared prefs
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Button610.this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
