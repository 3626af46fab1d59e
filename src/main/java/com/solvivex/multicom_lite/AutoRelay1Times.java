/*
 * Builds a scheduling SMS for a relay and opens it in the messaging app. The user ticks weekdays,
 * enters a time of at least four characters, and picks a mode on a segmented control: 1, 2 or 3,
 * shown as momentary, latch or unlatch. The ticked days sit in a list field that survives
 * recreation. The save button's listener is replaced whenever the segment changes, so the mode in
 * the body comes from the last segment chosen. Sending hands off to the messaging app and then
 * closes this screen.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AutoRelay1Times extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Mode selector. Its check changes arrive in onCheckedChanged, because this activity is
	 * registered as the listener.
	 */
	SegmentedRadioGroup segmentText;

	String phoneNumber;
	Button saveR1;
	EditText timeR1;
	String accessCode;
	TextView num;
	Toast mToast;
	CheckBox monCheck, tueCheck, wedCheck, thuCheck, friCheck, satCheck, sunCheck;
	/**
	 * Days in the order they were ticked, not weekday order. Ticking wed then mon sends "wed,mon".
	 */
	ArrayList<String> selection = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The day boxes get their ticks back by themselves; the days they stand for come back
		// with them, so a recreated screen still sends them.
		if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
		setContentView(R.layout.auto_relay_1_times);


		segmentText = findViewById(R.id.segment_text);
		segmentText.setOnCheckedChangeListener(this);

		// One toast reused for every confirmation, so a new message replaces the one showing
		// instead of queueing.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		monCheck = findViewById(R.id.checkBoxMon1);
		tueCheck = findViewById(R.id.checkBoxTue1);
		wedCheck = findViewById(R.id.checkBoxWed1);
		thuCheck = findViewById(R.id.checkBoxThur1);
		friCheck = findViewById(R.id.checkBoxFri1);
		satCheck = findViewById(R.id.checkBoxSat1);
		sunCheck = findViewById(R.id.checkBoxSun1);

		saveR1 = findViewById(R.id.btn_save_1);
		timeR1 = findViewById(R.id.editText_time_1);
		timeR1.addTextChangedListener(mWatcher);
		//disable save until the time has at least 4 characters
		checkFieldsForEmptyValues();

		//load shared preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		phoneNumber  = prefs.getString("NUMBER","Not Programming");
		accessCode = prefs.getString("ACCESS", "5555");

		num = findViewById(R.id.textView_num);
		String name = prefs.getString("NAME","");
		num.setText(name);

		// Used until the segment is first changed, and always sends mode 1. onCheckedChanged
		// replaces it.
		saveR1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String selectedDays = selection.toString();
				//send sms to thingy
				final String time = timeR1.getText().toString();
				// The list ["mon", "wed"] prints as "[mon, wed]". Stripping brackets and all
				// whitespace leaves "mon,wed". With no day ticked this is "".
				String days = selectedDays.replaceAll("\\[|\\]","").replaceAll("\\s","");

				try {
					Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
					Intent sendIntent = new Intent(
							Intent.ACTION_SENDTO, sendSMSTo);
					// With code 5555, days "mon,wed" and time "0830": "5555#1#mon,wed#0830#".
					sendIntent.putExtra("sms_body", accessCode+ "#1#" + days + "#" + time + "#");
					sendIntent.putExtra("exit_on_sent", true);
					startActivityForResult(sendIntent, 0);

					mToast.setText("Momentary Time Set");
					mToast.show();

					// The screen closes right after the messaging app is launched, so the toast is
					// the only feedback here.
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} // try
			}
		});

	}//end of onCreate


	/**
	 * Replaces the save listener with one that keeps the group and id from this change. The mode
	 * is fixed when the segment changes, not read again on click. An id other than the three
	 * buttons makes save do nothing.
	 */
	@Override
	public void onCheckedChanged (final RadioGroup group, final int checkedId){
		saveR1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String selectedDays = selection.toString();
				//send sms to thingy
				final String time = timeR1.getText().toString();
				String days = selectedDays.replaceAll("\\[|\\]","").replaceAll("\\s","");

				if (group == segmentText){
					if(checkedId == R.id.button_one){

						try {
							Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
							Intent sendIntent = new Intent(
									Intent.ACTION_SENDTO, sendSMSTo);
							sendIntent.putExtra("sms_body", accessCode+ "#1#" + days + "#" + time + "#");
							sendIntent.putExtra("exit_on_sent", true);
							startActivityForResult(sendIntent, 0);

							mToast.setText("Momentary Time Set");
							mToast.show();

							finish();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						} // try

					} else if(checkedId == R.id.button_two){

						try {
							Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
							Intent sendIntent = new Intent(
									Intent.ACTION_SENDTO, sendSMSTo);
							// Mode 2 with the same layout: "5555#2#mon,wed#0830#".
							sendIntent.putExtra("sms_body", accessCode+ "#2#" + days + "#" + time + "#");
							sendIntent.putExtra("exit_on_sent", true);
							startActivityForResult(sendIntent, 0);

							mToast.setText("Latch Time Set");
							mToast.show();

							finish();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						} // try
					} else if(checkedId == R.id.button_three){

						try {
							Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
							Intent sendIntent = new Intent(
									Intent.ACTION_SENDTO, sendSMSTo);
							// Mode 3: "5555#3#mon,wed#0830#".
							sendIntent.putExtra("sms_body", accessCode+ "#3#" + days + "#" + time + "#");
							sendIntent.putExtra("exit_on_sent", true);
							startActivityForResult(sendIntent, 0);

							mToast.setText("Unlatch Time Set");
							mToast.show();

							finish();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						} // try


					}
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate.
		outState.putStringArrayList("selection", selection);
	}

	/**
	 * Maps each day checkbox id to its short name. Ticking appends it, unticking removes its first
	 * occurrence, and any other view id leaves the list unchanged.
	 */
	public void selectItem(View v) {

		boolean checked = ((CheckBox) v).isChecked();

		switch (v.getId()) {

			case R.id.checkBoxMon1:
				if (checked)
					selection.add("mon");
				else selection.remove("mon");
				break;

			case R.id.checkBoxTue1:
				if (checked)
					selection.add("tue");
				else selection.remove("tue");
				break;

			case R.id.checkBoxWed1:
				if (checked)
					selection.add("wed");
				else selection.remove("wed");
				break;

			case R.id.checkBoxThur1:
				if (checked)
					selection.add("thu");
				else selection.remove("thu");
				break;

			case R.id.checkBoxFri1:
				if (checked)
					selection.add("fri");
				else selection.remove("fri");
				break;

			case R.id.checkBoxSat1:
				if (checked)
					selection.add("sat");
				else selection.remove("sat");
				break;

			case R.id.checkBoxSun1:
				if (checked)
					selection.add("sun");
				else selection.remove("sun");
				break;
		}
	}

	//text watcher for edit texts
	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {}
		@Override
		public void afterTextChanged(Editable s) {
			checkFieldsForEmptyValues();
		}
	};

	// Check Edittext;
	void checkFieldsForEmptyValues() {
		// Only trimmed length counts, not content: "0830" or "abcd" enables save, while " 12 "
		// trims to 2 and disables it.
		if (timeR1.getText().toString().trim().length()<4){
			saveR1.setEnabled(false);
		}else{
			saveR1.setEnabled(true);
		}
	}

	//Saving preferences
	private void savePrefs(String key, String value) {
		// apply() commits the edit in memory at once and writes it to disk in the background.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString(key, value);
		editor.apply();
	}


}
