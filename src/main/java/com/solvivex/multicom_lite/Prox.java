/*
 * Hub screen that shows the saved device name, restores and persists a 3G/4G toggle, and opens
 * ProxCode, ProxTimedID, ProxTempID or ProxDelID from four buttons. The toggle state is kept under
 * the key 4G in a private preferences file opened with getSharedPreferences, the same file
 * ProxCode reads to decide whether to show its name field.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class Prox extends AppCompatActivity {

	Button proxID, timeID, tempID, delID;
	TextView num;
	ToggleButton tb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prox);

		proxID  = findViewById(R.id.btn_prox_code_add);
		timeID  = findViewById(R.id.btn_prox_timed_code);
		tempID  = findViewById(R.id.btn_prox_temp_code);
		delID   = findViewById(R.id.btn_prox_del_code);
		num     = findViewById(R.id.textView_num);
		tb      = findViewById(R.id.toggleButton_3g4g);
		// Show the saved device name
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Prox.this);
		String name = prefs.getString("NAME", "");
		num.setText(name);
		// grab the saved 4G switch state
		SharedPreferences getPrefs = getSharedPreferences("", MODE_PRIVATE);
		// With no stored value the toggle keeps whatever checked state the layout gave it, because
		// that state is passed as the fallback.
		boolean is4G = getPrefs.getBoolean("4G", tb.isChecked());
		// set the button state
		if (is4G) {
			tb.setChecked(true);
		} else {
			tb.setChecked(false);
		}
		// save the state of the 3G/4G toggle button
		tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Checked stores true under 4G; unchecked removes the key instead of storing false, so
			// each reader falls back to its own default, which is false in ProxCode.
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (tb.isChecked()) {
					SharedPreferences get4g = getSharedPreferences("", MODE_PRIVATE);
					SharedPreferences.Editor ed = get4g.edit();
					boolean ischeck = tb.isChecked();
					ed.putBoolean("4G", ischeck);
					ed.apply();
				} else {
					tb.setText("2G/3G");
					SharedPreferences get4g = getSharedPreferences("", MODE_PRIVATE);
					SharedPreferences.Editor ed = get4g.edit();
					ed.remove("4G");
					ed.apply();
				}
			}
		});

		// Each of the four listeners starts one screen with a bare Intent that carries no extras.
		View.OnClickListener listener_ID = new View.OnClickListener(){
			public void onClick(View v) {
				Intent myIntent1=new Intent(v.getContext(), ProxCode.class);
				startActivity(myIntent1);
			}
		};
		proxID.setOnClickListener(listener_ID);

		View.OnClickListener listener_timed_ID = new View.OnClickListener(){
			public void onClick(View v) {
				Intent myIntent1=new Intent(v.getContext(), ProxTimedID.class);
				startActivity(myIntent1);
			}
		};
		timeID.setOnClickListener(listener_timed_ID);

		View.OnClickListener listener_temp_ID = new View.OnClickListener(){
			public void onClick(View v) {
				Intent myIntent1=new Intent(v.getContext(), ProxTempID.class);
				startActivity(myIntent1);
			}
		};
		tempID.setOnClickListener(listener_temp_ID);

		View.OnClickListener listener_del_ID = new View.OnClickListener(){
			public void onClick(View v) {
				Intent myIntent1=new Intent(v.getContext(), ProxDelID.class);
				startActivity(myIntent1);
			}
		};
		delID.setOnClickListener(listener_del_ID);
	}
}
