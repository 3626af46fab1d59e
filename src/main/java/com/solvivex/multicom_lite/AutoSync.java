/*
 * Prepares two kinds of SMS to the stored number, both led by the PROGRAM code. Save sends
 * PROGRAM#55#days# from the days field and keeps the screen open. Activate sends
 * PROGRAM#54#number#, putting the stored number itself in the body, and closes the screen after a
 * successful launch. The watcher keeps save disabled while the field is blank.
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

public class AutoSync extends AppCompatActivity {
	EditText days;
	
	String phoneNumber;
	String programCode;
    TextView num;
	Button act;

  Button daysave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_sync);

		daysave = findViewById(R.id.btn_sync_save);

		days    =  findViewById(R.id.et_days_sync);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Without a stored NUMBER both the recipient and the activate body carry the literal
		// default. The header shows this number, not NAME as the relay screens do.
		phoneNumber = prefs.getString ("NUMBER","Buddy");
		programCode = prefs.getString ("PROGRAM","9999");

		days.addTextChangedListener(mWatcher);

    checkFieldsForEmptyValues();

    num = findViewById(R.id.textView_num);
    num.setText(phoneNumber);

    act = findViewById(R.id.btn_act_sync);

		daysave.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String savedays = days.getText().toString();

				try {
					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
					// The text goes out as typed, with no trim or range check: entering 7 with the
					// default code gives 9999#55#7#.
					smsIntent.putExtra("sms_body", programCode+"#"+"55"+"#"+savedays+"#");
					smsIntent.putExtra("exit_on_sent", true);

					startActivityForResult(smsIntent, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.day_set), Toast.LENGTH_LONG);
					// Same toast styling as the activate branch, but at size 16 and without
					// finish, so the screen stays.
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(16);
					toast.setMargin(0,-1);
					toast.show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		act.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse("smsto:" + phoneNumber);
					Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
					// The same number is both the addressee and the payload; with the default code
					// the body is 9999#54# followed by that number and a closing #.
					smsIntent.putExtra("sms_body", programCode+"#"+"54"+"#"+phoneNumber+"#");
					smsIntent.putExtra("exit_on_sent", true);

					startActivityForResult(smsIntent, 0);
					Toast toast = Toast.makeText(getApplicationContext(),
							getText(R.string.auto_set_act), Toast.LENGTH_LONG);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(22);
					toast.setMargin(0,-1);
					toast.show();
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
	
	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}
	};
	
	/**
	 * Enables save once the trimmed text has at least one character, so spaces alone keep it
	 * disabled. It must run after daysave and days are looked up, as onCreate does.
	 */
	void checkFieldsForEmptyValues(){
		String s1= days.getText().toString();

		if(s1.trim().length()<1){
				daysave.setEnabled(false);}
		else {daysave.setEnabled(true);}
	}
}
