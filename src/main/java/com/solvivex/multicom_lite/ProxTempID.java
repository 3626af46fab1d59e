/*
 * Sends a temporary code with an active time to the saved NUMBER by SMS, in the form
 * program#62#time#code#, through the phone's SMS app, and then closes. Before sending it stores
 * the code under NEW_ID in the default preferences, where ProxDelID reads it to offer deleting it
 * later. As in ProxCode, a TextWatcher keeps the save button disabled until the code field holds
 * at least ten characters after trimming.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ProxTempID extends AppCompatActivity implements View.OnClickListener {

	EditText tempIdEdit, activeTimeEdit;
	TextView num;
	ImageView ivBack;
	Button saveButton;
	boolean isToggleButtonChecked;
	String n;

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
		setContentView(R.layout.prox_temp_id);

		tempIdEdit  = findViewById(R.id.editText_temp_id);
		activeTimeEdit = findViewById(R.id.editText_active_time);
		saveButton = findViewById(R.id.button_save);

		saveButton.setOnClickListener(this);
		tempIdEdit.addTextChangedListener(mWatcher);
		// Called once so the button starts disabled before any text is typed.
		checkFieldsForEmptyValues();
		num         = findViewById(R.id.textView_num);
		// Show the saved device name
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ProxTempID.this);
		String name = prefs.getString("NAME", "");
		num.setText(name);
	}

	void checkFieldsForEmptyValues(){
		// For example "  123456789 " trims to nine characters and keeps the button disabled.
		if(tempIdEdit.getText().toString().trim().length() < 10){  saveButton.setEnabled(false); }
		else { saveButton.setEnabled(true); }
	}

	private void savePrefs(String key, String value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ProxTempID.this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	@Override
	public void onClick(View v) {
		// Saved before the SMS attempt, so NEW_ID is updated even when sending fails and the catch
		// runs.
		savePrefs("NEW_ID", tempIdEdit.getText().toString());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String phoneNumber = prefs.getString("NUMBER", "");
		String programCode = prefs.getString("PROGRAM", "9999");
		String new_prox = tempIdEdit.getText().toString();
		String active_time = activeTimeEdit.getText().toString();
		try {
			Uri uri = Uri.parse("smsto:" + phoneNumber);
			Intent i = new Intent(Intent.ACTION_SENDTO, uri);
			// Program 1234, active time 30 and code 0123456789 give 1234#62#30#0123456789#; the
			// active time is not checked and may be empty.
			i.putExtra("sms_body", programCode + "#62#" + active_time + "#" + new_prox + "#");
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
		// Runs after the try/catch, so the screen closes on failure too.
		finish();
	}
}
