/*
 * Sends delete commands by SMS: one removes the temporary code saved under NEW_ID, one the timed
 * code under TIMED_ID, one a code typed by the user, and one, after a yes/no confirmation, every
 * code. Each message has the form program#64#id#, goes to the saved NUMBER with the saved PROGRAM
 * prefix, and is handed to the phone's SMS app. Deleting the saved temporary or timed code also
 * removes its preference key and blanks its text view, so later visits no longer show it.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ProxDelID extends AppCompatActivity {

	TextView num, tvtemp, tvtime;
	EditText knownIdEdit;
	Button btndel1, btndel2, btndel3, btnall;
	/**
	 * Read once in onCreate and shared by all four senders, so preference changes made while this
	 * screen is open are not picked up.
	 */
	String number, program;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prox_del_id);

		tvtemp      = findViewById(R.id.textView_temp_id);
		tvtime      = findViewById(R.id.textView_timed_id);

		knownIdEdit       = findViewById(R.id.editText_known_id);

		btndel1     = findViewById(R.id.del_id_1);
		btndel2     = findViewById(R.id.del_id_2);
		btndel3     = findViewById(R.id.del_id_3);
		btnall      = findViewById(R.id.del_all_id);

		num         = findViewById(R.id.textView_num);
		// Read the saved number, program code and device name
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		number = prefs.getString("NUMBER", "");
		// An unset PROGRAM falls back to 9999.
		program = prefs.getString("PROGRAM", "9999");
		final String name = prefs.getString("NAME", "");
		num.setText(name);
		// grab the saved temp and timed codes and put them in the text views
		final String del_tempID = prefs.getString("NEW_ID", "");
		final String del_timeID = prefs.getString("TIMED_ID", "");
		// These views are for display only; the delete buttons re-read the keys when clicked.
		tvtemp.setText(del_tempID);
		tvtime.setText(del_timeID);
		//=======Delete Temp Code=======//
		View.OnClickListener btndel1_listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Read at click time, so a key that was already deleted yields an empty id and the
				// body becomes program#64##.
				final String tempId = prefs.getString("NEW_ID", "");
				try {
					Uri uri = Uri.parse("smsto:" + number);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					// With program 1234 and saved id 0123456789 this gives 1234#64#0123456789#.
					i.putExtra("sms_body", program + "#64#" + tempId + "#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_temp_code), Toast.LENGTH_LONG);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(22);
					toast.setMargin(0, -1);
					toast.show();
					// The key is removed only after the SMS app was started and the toast shown;
					// if either step throws, the catch skips this removal and the code stays
					// saved.
					prefs.edit().remove("NEW_ID").apply();
					tvtemp.setText("");
				} catch (Exception e1) {
					Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
					e1.printStackTrace();

				}
			}
		};
		btndel1.setOnClickListener(btndel1_listener);
		//----Delete Timed Code-----//
		View.OnClickListener btndel2_listener = new View.OnClickListener() {
			public void onClick(View v) {
				final String timedId = prefs.getString("TIMED_ID", "");
				try {
					Uri uri = Uri.parse("smsto:" + number);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					i.putExtra("sms_body", program + "#64#" + timedId + "#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_timed_code), Toast.LENGTH_LONG);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(22);
					toast.setMargin(0, -1);
					toast.show();
					// Same order as for the temporary code: TIMED_ID is dropped only when the SMS
					// step did not throw.
					prefs.edit().remove("TIMED_ID").apply();
					tvtime.setText("");
				} catch (Exception e1) {
					Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
					e1.printStackTrace();

				}
			}
		};
		btndel2.setOnClickListener(btndel2_listener);
		//=====Delete Known Code======//
		View.OnClickListener btndel3_listener = new View.OnClickListener() {
			public void onClick(View v) {
				// The typed id is sent as it stands, with no length check and no saved state to
				// clear; an empty field gives program#64##.
				final String delID = knownIdEdit.getText().toString();
				try {
					Uri uri = Uri.parse("smsto:" + number);
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					i.putExtra("sms_body", program + "#64#" + delID + "#");
					i.putExtra("exit_on_sent", true);
					startActivityForResult(i, 0);
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_code), Toast.LENGTH_LONG);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					TextView toastTV = (TextView) toastLayout.getChildAt(0);
					toastTV.setTextSize(22);
					toast.setMargin(0, -1);
					toast.show();
				} catch (Exception e1) {
					Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
					e1.printStackTrace();

				}
			}
		};
		btndel3.setOnClickListener(btndel3_listener);
		//======Delete ALL ID's=======//
		View.OnClickListener btnall_listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Deleting every code goes through a confirmation dialog instead of sending right
				// away.
				alertMessage();
			}
		};
		btnall.setOnClickListener(btnall_listener);

	}

	/**
	 * Builds and shows a yes/no dialog; one listener serves both buttons by switching on which
	 * button was pressed.
	 */
	private void alertMessage() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						try {
							Uri uri = Uri.parse("smsto:" + number);
							Intent i = new Intent(Intent.ACTION_SENDTO, uri);
							// The id slot holds * here, giving for example 1234#64#*# for program
							// 1234.
							i.putExtra("sms_body", program + "#64#" + "*" + "#");
							i.putExtra("exit_on_sent", true);
							startActivityForResult(i, 0);
							Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_all_code), Toast.LENGTH_LONG);
							LinearLayout toastLayout = (LinearLayout) toast.getView();
							TextView toastTV = (TextView) toastLayout.getChildAt(0);
							toastTV.setTextSize(22);
							toast.setMargin(0, -1);
							toast.show();
						} catch (Exception e1) {
							Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
							e1.printStackTrace();

						}
						break;
					// No sends nothing and only shows a cancellation toast; dismissing the dialog
					// any other way matches neither case and does nothing.
					case DialogInterface.BUTTON_NEGATIVE:
						Toast.makeText(ProxDelID.this, R.string.del_code_cancelled, Toast.LENGTH_LONG).show();
						break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.con_del_code).setPositiveButton(R.string.yes, dialogClickListener)
				.setNegativeButton(R.string.no, dialogClickListener).show();
	}
}
