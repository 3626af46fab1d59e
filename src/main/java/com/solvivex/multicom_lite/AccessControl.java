/*
 * Lets the user send control commands to a remote unit by SMS: enable or disable "35", enable or
 * disable "36", and delete a reservation by number ("25"). Each button opens a yes/no dialog. Only
 * "yes" builds a body of the form programCode#command#value# and hands it to the device's
 * messaging app through an ACTION_SENDTO intent, so the user still sends it there. The target
 * number, program code and display name are read from default shared preferences once, in
 * onCreate, and shared by every handler through fields.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AccessControl extends AppCompatActivity {

	/**
	 * Recipient from the NUMBER preference; every handler builds its smsto URI from this field.
	 */
	String phoneNumber;
	/**
	 * Set from the text box when the delete button is tapped, then read later by the dialog's yes
	 * handler.
	 */
	String reservationNumber;
	Button enID, disID, enLat, disLat, delRes;
	/**
	 * programCode prefixes every message this screen builds; accessCode is loaded here but no body
	 * on this screen uses it.
	 */
	String programCode, accessCode;
	EditText resNum;
	TextView num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.access_control);
		//load shared preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// If no number was saved, the URI becomes "smsto:Not Programming", and the messaging app
		// opens with that text as the recipient.
		phoneNumber = prefs.getString("NUMBER","Not Programming");
		accessCode = prefs.getString("ACCESS","5555");
		// Prefs are read only here, so codes changed elsewhere are picked up only when this
		// activity is created again.
		programCode = prefs.getString("PROGRAM","9999");

		resNum = findViewById(R.id.txt_del_res_num);

		num = findViewById(R.id.textView_num);
		// Shows the saved device name in the header, or nothing if none was stored.
		String name = prefs.getString("NAME","");
		num.setText(name);

		enID = findViewById(R.id.btn_enable_id);
		// The four on/off buttons share this pattern: confirm first, then open the messaging app.
		// Only the two command digits in the body differ between them.
		enID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AccessControl.this)
						.setTitle(R.string.en_id)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");

								try {
									// smsto: fills in the recipient, and ACTION_SENDTO limits the
									// chooser to messaging apps.
									Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
									Intent sendIntent = new Intent(
											Intent.ACTION_SENDTO, sendSMSTo);
									// With the default program code the body is "9999#35#1#". Its
									// disable twin below differs only in the final 1 versus 0.
									sendIntent.putExtra("sms_body", programCode + "#35#1#");
									// Messaging apps that read this extra return here after
									// sending. Others stay open.
									sendIntent.putExtra("exit_on_sent", true);
									startActivityForResult(sendIntent, 0);
								} catch (Exception e) {
									// Reached when the intent cannot be started, for example when
									// no app handles ACTION_SENDTO. The user sees a short toast
									// and the stack trace goes to the log.
									Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								} // try

							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Declining only logs, so nothing is sent.
								Log.d("AlertDialog", "Negative");

							}
						})
						.show();
			}
		});//enID.setOnClickListener

		disID = findViewById(R.id.btn_disable_id);
		disID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AccessControl.this)
						.setTitle(R.string.dis_id)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");
								try {
									Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
									Intent sendIntent = new Intent(
											Intent.ACTION_SENDTO, sendSMSTo);
									// Same command as the enable button, with value 0:
									// "9999#35#0#" under the default code.
									sendIntent.putExtra("sms_body", programCode + "#35#0#");
									sendIntent.putExtra("exit_on_sent", true);
									startActivityForResult(sendIntent, 0);
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								} // try

							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Negative");

							}
						})
						.show();
			}
		});//disID.setOnClickListener

		enLat = findViewById(R.id.btn_enable_latch);
		enLat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AccessControl.this)
						.setTitle(R.string.en_lat)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");
								try {
									Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
									Intent sendIntent = new Intent(
											Intent.ACTION_SENDTO, sendSMSTo);
									// Command 36 with value 1, for example "9999#36#1#". The
									// button below sends the same with 0.
									sendIntent.putExtra("sms_body", programCode + "#36#1#");
									sendIntent.putExtra("exit_on_sent", true);
									startActivityForResult(sendIntent, 0);
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								} // try
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Negative");

							}
						})
						.show();
			}
		});//enLat.setOnClickListener

		disLat = findViewById(R.id.btn_disable_latch);
		disLat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AccessControl.this)
						.setTitle(R.string.dis_lat)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");
								try {
									Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
									Intent sendIntent = new Intent(
											Intent.ACTION_SENDTO, sendSMSTo);
									// Value 0 for command 36: "9999#36#0#".
									sendIntent.putExtra("sms_body", programCode + "#36#0#");
									sendIntent.putExtra("exit_on_sent", true);
									startActivityForResult(sendIntent, 0);
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								} // try

							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Negative");

							}
						})
						.show();
			}
		});//disLat.setOnClickListener

		delRes = findViewById(R.id.btn_del_res);
		delRes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is captured on the tap, before the dialog opens, so edits made while
				// the dialog is showing are not sent. The text is used unchecked: an empty box
				// yields "9999#25##".
				reservationNumber = resNum.getText().toString();
				new AlertDialog.Builder(AccessControl.this)
						.setTitle(R.string.del_res_confirm)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");
								try {
									Uri sendSMSTo = Uri.parse("smsto:" + phoneNumber);
									Intent sendIntent = new Intent(
											Intent.ACTION_SENDTO, sendSMSTo);
									// For reservation "12" and the default code this gives
									// "9999#25#12#".
									sendIntent.putExtra("sms_body", programCode + "#25#" + reservationNumber + "#");
									sendIntent.putExtra("exit_on_sent", true);
									startActivityForResult(sendIntent, 0);
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								} // try

							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Negative");

							}
						})
						.show();
			}
		});//delRes.setOnClickListener

	}//end of onCreate

	/**
	 * Sends directly through SmsManager without opening the messaging app. Null service-centre and
	 * sent/delivered intents mean no status comes back. Sending this way needs the SEND_SMS
	 * permission.
	 */
	private void sendSMS(String phoneNumber, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
	}


}// end of class
