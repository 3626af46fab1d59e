/*
 * Lets the user enter a code, a relay and, when the 4G toggle is on, a name, then hands the
 * phone's SMS app a command addressed to the saved NUMBER and prefixed by the saved PROGRAM code.
 * The save button stays disabled until the code field holds at least ten characters after
 * trimming, checked by a TextWatcher on every edit. After handing over the message the screen
 * shows a toast and closes.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProxCode extends AppCompatActivity implements View.OnClickListener {

	EditText newCodeEdit, relayEdit, activeTimeEdit, nameEdit;
	Button saveButton;
	TextView num, fg, fg_text, prox_phn_num;
	ArrayList<HashMap<String, String>> arrListitems;

	String strName = "", strPhone = "", strEng = "", strAcc = "";
	DataBaseHelper db = new DataBaseHelper(this);

	/**
	 * Only afterTextChanged does work; it re-evaluates the save button after every edit of the
	 * code field.
	 */
	private TextWatcher mWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prox_code);

		// Look up views
		newCodeEdit = findViewById(R.id.editText_new_prox_code);
		relayEdit = findViewById(R.id.editText_relay);
		activeTimeEdit = findViewById(R.id.editText_active_time);
		nameEdit = findViewById(R.id.editText_prox_id_name);
		saveButton = findViewById(R.id.button_save);
		fg  = findViewById(R.id.textView_4g_name);
		fg_text = findViewById(R.id.textView_4g);

		saveButton.setOnClickListener(this);
		prox_phn_num = findViewById(R.id.prox_phn_num);

		newCodeEdit.addTextChangedListener(mWatcher);
		// Run once here so the button starts disabled while the field is still empty, before any
		// edit fires the watcher.
		checkFieldsForEmptyValues();

		num = findViewById(R.id.textView_num);
		// Show the saved device name
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ProxCode.this);
		String name = prefs.getString("NAME", "");
		num.setText(name);
		// grab the saved 4G switch state
		SharedPreferences getPrefs = getSharedPreferences("", MODE_PRIVATE);
		// A missing 4G key reads as false, which hides the name field and both of its labels.
		boolean is4G = getPrefs.getBoolean("4G", false);

		if (is4G) {
			fg.setVisibility(View.VISIBLE);
			fg_text.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.VISIBLE);
		} else {
			fg.setVisibility(View.INVISIBLE);
			fg_text.setVisibility(View.INVISIBLE);
			// INVISIBLE rather than GONE keeps the hidden views' space in the layout.
			nameEdit.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Trimmed length decides: "012345678" (nine characters) keeps the button disabled,
	 * "0123456789" (ten) enables it, and leading or trailing spaces do not count.
	 */
	void checkFieldsForEmptyValues(){
		if(newCodeEdit.getText().toString().trim().length() < 10){ saveButton.setEnabled(false); }
		else { saveButton.setEnabled(true); }
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String phoneNumber = prefs.getString("NUMBER", "");
		// Without a saved PROGRAM the message is prefixed with 9999.
		String programCode = prefs.getString("PROGRAM", "9999");
		String new_prox = newCodeEdit.getText().toString();
		String relay = relayEdit.getText().toString();
		String active_time = activeTimeEdit.getText().toString();
		String tag = nameEdit.getText() + "#";
		String trimmedName = nameEdit.getText().toString().trim();
		// count is the trimmed name length and only decides whether the name part is appended; the
		// appended tag itself uses the untrimmed text.
		int count = trimmedName.length();
		// Any exception in this block, including one from starting the SMS app or from adjusting
		// the toast, lands in the catch and shows the sms_fail message instead.
		try {
			Uri uri = Uri.parse("smsto:" + phoneNumber);
			Intent i = new Intent(Intent.ACTION_SENDTO, uri);
			// The body is program#61#relay#code#, then name# when a name was typed in the 4G
			// field. For example, program 1234, relay 5 and code 0123456789 give
			// 1234#61#5#0123456789#.
			i.putExtra("sms_body", programCode + "#61#" + relay + "#" + new_prox + "#" + (count > 0 ? tag : ""));
			i.putExtra("exit_on_sent", true);
			startActivityForResult(i, 0);
			Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.prox_add_success), Toast.LENGTH_LONG);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(18);
			toast.setMargin(0, -1);
			toast.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// The screen closes whether or not the SMS app could be started.
		finish();
	}

	private void addData(String strName, String strPhone, String strEng, String strAcc) {
		Contact contact = new Contact(strName, strPhone, strEng, strAcc);
		db.addData(contact);
		Toast.makeText(getBaseContext(), getText(R.string.suc_in), Toast.LENGTH_SHORT).show();
		newCodeEdit.setText("");
	}
}
