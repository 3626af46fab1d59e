/*
 * Picker for module buttons 21 to 25: each button writes its number as a string under MOD BUTTON
 * and then opens ModularButton. No extras go with the intent, so the choice reaches the next
 * screen only through the default preferences.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Button2125 extends AppCompatActivity {
  Button button1, button2, button3, button4, button5;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.btn_21_25);

    button1 = findViewById(R.id.btn21);
    button1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The value is stored first, so the key already reads 21 when ModularButton starts.
        savePrefs("MOD BUTTON", "21");
        Intent intent1 = new Intent(v.getContext(), ModularButton.class);
        startActivity(intent1);
      }
    });

    button2 = findViewById(R.id.btn22);
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "22");
        Intent intent1 = new Intent(v.getContext(), ModularButton.class);
        startActivity(intent1);
      }
    });

    button3 = findViewById(R.id.btn23);
    button3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "23");
        Intent intent1 = new Intent(v.getContext(), ModularButton.class);
        startActivity(intent1);
      }
    });

    button4 = findViewById(R.id.btn24);
    button4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "24");
        Intent intent1 = new Intent(v.getContext(), ModularButton.class);
        startActivity(intent1);
      }
    });

    button5 = findViewById(R.id.btn25);
    button5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        savePrefs("MOD BUTTON", "25");
        Intent intent1 = new Intent(v.getContext(), ModularButton.class);
        startActivity(intent1);
      }
    });
  }

  /**
   * apply makes the new value readable in memory at once and saves it to disk in the background.
   * All five buttons share one key, so only the last tap's number stays.
   */
  private void savePrefs(String key, String value) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    editor.putString(key, value);
    editor.apply();
  }
}
