/*
 * Collects a site's name, phone number, program code and access value from four text fields and,
 * on save, writes them into the default shared preferences under NAME, NUMBER, PROGRAM and ACCESS;
 * the Prox screens read NAME, NUMBER and PROGRAM back from there. When both name and number are
 * non-empty it also stores the four values as a Contact through DataBaseHelper, clears the fields
 * and closes; otherwise it shows a prompt and stays open.
 */
package com.solvivex.multicom_lite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneNum extends AppCompatActivity {

	ArrayList<HashMap<String, String>> arrListitems;
	Button save, clear, codes, def;
	EditText name, num, eng, acc;
	TextView phnNum;
	String strName = "", strPhone = "", strEng = "", strAcc = "";
	DataBaseHelper db = new DataBaseHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_num);

		name = findViewById(R.id.et_set_name);
		num = findViewById(R.id.et_set_num);
		eng = findViewById(R.id.et_set_eng);
		acc = findViewById(R.id.et_set_acc);

		save = findViewById(R.id.btn_save_acc);
		arrListitems = new ArrayList<HashMap<String, String>>();

		// Save the entered details to the preferences and the database
		View.OnClickListener saveListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The preferences are written before the name and number are checked, so even an
				// entry that is then rejected replaces the saved values.
				savePrefs("NUMBER", num.getText().toString());
				savePrefs("PROGRAM", eng.getText().toString());
				savePrefs("ACCESS", acc.getText().toString());
				savePrefs("NAME", name.getText().toString());
				strName = name.getText().toString();
				strPhone = num.getText().toString();
				strEng = eng.getText().toString();
				strAcc = acc.getText().toString();
				// Comparing against an empty string only tests for emptiness; text made of spaces
				// alone passes this check.
				if (!strName.equalsIgnoreCase("")) {
					if (!strPhone.equalsIgnoreCase("")) {
						addData(strName, strPhone, strEng, strAcc);
						// Only a saved site closes the screen; after a prompt the entries stay for
						// the user to correct.
						finish();
					} else {
						Toast.makeText(getBaseContext(), getText(R.string.ent_num), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getBaseContext(), getText(R.string.ent_a_name), Toast.LENGTH_SHORT).show();
				}
			}
		};

		save.setOnClickListener(saveListener);
	}

	/**
	 * Inserts the four values as one Contact row, confirms with a toast and empties every field,
	 * so nothing is left behind if the screen were to stay open.
	 */
	private void addData(String strName, String strPhone, String strEng, String strAcc) {
		Contact contact = new Contact(strName, strPhone, strEng, strAcc);
		db.addData(contact);
		Toast.makeText(getBaseContext(), getText(R.string.suc_in), Toast.LENGTH_SHORT).show();
		name.setText("");
		num.setText("");
		eng.setText("");
		acc.setText("");
	}

	/**
	 * Each call opens its own editor for a single key and uses apply(), which updates the
	 * in-memory values at once and writes to disk in the background.
	 */
	private void savePrefs(String key, String value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(PhoneNum.this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
