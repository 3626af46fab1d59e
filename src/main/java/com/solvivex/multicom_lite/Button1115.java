/*
 * Picker for module buttons 11 to 15: each tap stores its number as a string under MOD BUTTON in
 * the default preferences and then opens ModularButton. The intent carries no extras, so the
 * chosen number is passed only through that key.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Button1115 extends AppCompatActivity {
 Button button1,button2,button3,button4,button5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btn_11_15);

		button1 = findViewById(R.id.btn11);
    button1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Saving comes before startActivity, so the key already holds 11 when the next screen is
        // created.
        savePrefs("MOD BUTTON", "11");
        Intent intent1 = new Intent(v.getContext(),ModularButton.class);
        startActivity(intent1);
      }
    });

    button2 = findViewById(R.id.btn12);
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "12");
        Intent intent1 = new Intent(v.getContext(),ModularButton.class);
        startActivity(intent1);
      }
    });

    button3 = findViewById(R.id.btn13);
    button3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "13");
        Intent intent1 = new Intent(v.getContext(),ModularButton.class);
        startActivity(intent1);
      }
    });

    button4 = findViewById(R.id.btn14);
    button4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "14");
        Intent intent1 = new Intent(v.getContext(),ModularButton.class);
        startActivity(intent1);
      }
    });

    button5 = findViewById(R.id.btn15);
    button5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "15");
        Intent intent1 = new Intent(v.getContext(),ModularButton.class);
        startActivity(intent1);
      }
    });
	}

  /**
   * apply changes the in-memory preferences at once and writes to disk in the background. A later
   * tap overwrites the same key, so only the last choice remains.
   */
  private void savePrefs(String key, String value) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    editor.putString(key, value);
    editor.apply();
  }
}
